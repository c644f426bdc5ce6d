// Stand-in for Minecraft 1.21.1 (net.minecraft.network.protocol.game.ClientGamePacketListener): plain, only what the mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener
{
}
