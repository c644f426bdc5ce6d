/*
 * Derives the translucency and light level of textured storage from its material stacks, for both
 * placed tiles and item stacks, using BlockLightingHelper for each material.
 */
package dallelin.multistorage.common.misc;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import dallelin.core.common.BlockLightingHelper;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.tileentity.ITexturedTile;

public class TileHelper
{
	public static Optional<Boolean> isTranslucent(ITexturedTile tile)
	{
		if (tile != null) return TileHelper.isTranslucent(tile.getMaterials());
		return Optional.empty();
	}

	public static Optional<Boolean> isTranslucent(ItemStack stack)
	{
		return stack.isEmpty() || !(stack.getItem() instanceof ITextured) ? Optional.empty() : TileHelper.isTranslucent(ITextured.getMaterial(stack, 0), ITextured.getMaterial(stack, 1));
	}

	/**
	 * Any non-empty material that is not transmissive gives false. Otherwise, two or more
	 * non-empty materials give true and fewer give empty. With two materials, (transmissive,
	 * empty) gives empty because 1 > 0, while (non-transmissive, empty) gives false.
	 */
	private static Optional<Boolean> isTranslucent(ItemStack... stacks)
	{
		int emptyCount = 0;

		for (ItemStack stack : stacks)
		{
			if (stack.isEmpty()) emptyCount++;
			else if (!BlockLightingHelper.isTransmissive(stack)) return Optional.of(false);
		}

		return emptyCount > stacks.length - 2 ? Optional.empty() : Optional.of(true);
	}

	public static int getLightValue(ITexturedTile tile)
	{
		if (tile != null) return TileHelper.getMax(tile.getMaterials());
		return 0;
	}

	public static int getLightValue(ItemStack stack)
	{
		if (stack.isEmpty()) return 0;
		// Plain stacks are clamped to 0–15 directly; textured ones take the brightest of their
		// first two materials.
		return stack.getItem() instanceof ITextured ? TileHelper.getMax(ITextured.getMaterial(stack, 0), ITextured.getMaterial(stack, 1)) : Mth.clamp(BlockLightingHelper.getLuminosity(stack), 0, 15);
	}

	/**
	 * Starting at 0 keeps negative luminosity out of the result, and the early return caps it at
	 * 15.
	 */
	private static int getMax(ItemStack... stacks)
	{
		int value = 0;

		for (ItemStack stack : stacks)
		{
			value = Math.max(value, BlockLightingHelper.getLuminosity(stack));
			if (value >= 15) return 15;
		}

		return value;
	}
}
