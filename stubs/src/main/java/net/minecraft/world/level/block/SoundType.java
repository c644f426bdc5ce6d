// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.SoundType): plain, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType
{
	public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
	public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_PLACE);
	public static final SoundType GLASS = new SoundType(SoundEvents.GLASS_PLACE);
	public static final SoundType METAL = new SoundType(SoundEvents.METAL_PLACE);
	public static final SoundType GRASS = new SoundType(SoundEvents.GRASS_PLACE);
	private final SoundEvent placeSound;

	/**
	 * Vanilla SoundType also holds volume, pitch and break, step, hit and fall sounds.
	 */
	public SoundType(SoundEvent placeSound) { this.placeSound = placeSound; }

	public SoundEvent getPlaceSound() { return this.placeSound; }
}
