// Stand-in for Minecraft 1.21.1 (net.minecraft.network.protocol.PacketFlow): plain, only what the mod calls.
package net.minecraft.network.protocol;

public enum PacketFlow
{
	SERVERBOUND, CLIENTBOUND
}
