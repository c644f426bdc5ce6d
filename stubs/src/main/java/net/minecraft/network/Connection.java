// Stand-in for Minecraft 1.21.1 (net.minecraft.network.Connection): plain, only what the mod calls.
package net.minecraft.network;

/** The client's connection; in this one-process stand-in it carries nothing. */
public class Connection
{
}
