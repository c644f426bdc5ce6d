// Stand-in for Minecraft 1.21.1 (net.minecraft.network.codec.StreamMemberEncoder): plain, only what the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T>
{
	void encode(T value, O buf);
}
