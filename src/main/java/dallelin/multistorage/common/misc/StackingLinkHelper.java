/*
 * Works out the new variant of a stacking block after the block above it (upper) or below it
 * changes, reading its neighbours' current variants; an empty result means no change. Variants
 * link SINGLE blocks into BOTTOM/TOP pairs and BOTTOM/MIDDLE/TOP columns.
 */
package dallelin.multistorage.common.misc;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;

public class StackingLinkHelper
{
	public static Optional<EnumVariant> changedLink(BlockState state, Level world, BlockPos pos, boolean upper)
	{
		EnumVariant stateLink = state.getValue(BlockStacking.VARIANT);

		switch (stateLink)
		{
			case SINGLE:
				if (upper)
				{
					EnumVariant aboveLink = getVariant(world, pos.above());
					// For example, if the block above is a BOTTOM with a TOP two above, this
					// SINGLE becomes BOTTOM. The old BOTTOM then sees TOP above and SINGLE below,
					// and becomes MIDDLE by the last case.
					if (aboveLink == EnumVariant.SINGLE || (aboveLink == EnumVariant.BOTTOM && getVariant(world, pos.above(2)) == EnumVariant.TOP))
						return Optional.of(EnumVariant.BOTTOM);
				}
				else
				{
					EnumVariant belowLink = getVariant(world, pos.below());
					if (belowLink == EnumVariant.SINGLE || (belowLink == EnumVariant.TOP && getVariant(world, pos.below(2)) == EnumVariant.BOTTOM))
						return Optional.of(EnumVariant.TOP);
				}
				break;
			case TOP:
				// A TOP whose lower neighbour changed always drops to SINGLE. From above, it
				// becomes MIDDLE only when a SINGLE lands on its BOTTOM/TOP pair.
				if (upper)
				{
					if (getVariant(world, pos.above()) == EnumVariant.SINGLE && getVariant(world, pos.below()) == EnumVariant.BOTTOM)
						return Optional.of(EnumVariant.MIDDLE);
				}
				else return Optional.of(EnumVariant.SINGLE);
				break;
			// A change on either side ends a MIDDLE: it becomes the TOP of the blocks below or the
			// BOTTOM of those above.
			case MIDDLE:
				if (upper)	return Optional.of(EnumVariant.TOP);
				else		return Optional.of(EnumVariant.BOTTOM);
			case BOTTOM:
				if (upper)
				{
					return Optional.of(EnumVariant.SINGLE);
				}
				else if (getVariant(world, pos.above()) == EnumVariant.TOP && getVariant(world, pos.below()) == EnumVariant.SINGLE)
				{
					return Optional.of(EnumVariant.MIDDLE);
				}
				break;
		}

		return Optional.empty();
	}

	private static EnumVariant getVariant(Level world, BlockPos pos)
	{
		BlockState state = world.getBlockState(pos);
		// Null for any non-stacking block, which matches none of the comparisons above.
		return state.getBlock() instanceof BlockStacking ? state.getValue(BlockStacking.VARIANT) : null;
	}
}
