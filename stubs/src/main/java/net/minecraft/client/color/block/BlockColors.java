// Stand-in for Minecraft 1.21.1 (net.minecraft.client.color.block.BlockColors): the registered block colours; none registered gives -1.
package net.minecraft.client.color.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors
{
	private final Map<Block, BlockColor> blockColors = new IdentityHashMap<>();

	public int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex)
	{
		BlockColor color = this.blockColors.get(state.getBlock());
		return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
	}

	/**
	 * Vanilla's colours of the stand-in's blocks that need no biome: spruce leaves are evergreen
	 * wherever they stand (FoliageColor.getEvergreenColor()).
	 */
	public static BlockColors createDefault()
	{
		BlockColors colors = new BlockColors();
		colors.register((state, level, pos, tintIndex) -> -10380959, Blocks.SPRUCE_LEAVES);
		return colors;
	}

	public void register(BlockColor color, Block... blocks)
	{
		for (Block block : blocks) this.blockColors.put(block, color);
	}
}
