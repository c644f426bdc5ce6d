// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.component.CustomData): plain, only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

/** A free-form compound tag on a stack (copied in and out). */
public final class CustomData
{
	public static final CustomData EMPTY = new CustomData(new CompoundTag());
	public static final Codec<CustomData> CODEC = CompoundTag.CODEC.xmap(CustomData::new, c -> c.tag);
	private final CompoundTag tag;

	private CustomData(CompoundTag tag) { this.tag = tag; }

	public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }
	public CompoundTag copyTag() { return this.tag.copy(); }
	public boolean isEmpty() { return this.tag.isEmpty(); }
	@Override public boolean equals(Object o) { return o instanceof CustomData c && c.tag.equals(this.tag); }
	@Override public int hashCode() { return this.tag.hashCode(); }
	@Override public String toString() { return this.tag.toString(); }
}
