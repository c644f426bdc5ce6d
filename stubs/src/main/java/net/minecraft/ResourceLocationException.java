// Stand-in for Minecraft 1.21.1 (net.minecraft.ResourceLocationException): plain, only what the mod calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException
{
	public ResourceLocationException(String message) { super(message); }
}
