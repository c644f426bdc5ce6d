// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.BlockState): plain, only what the mod calls.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

public class BlockState extends BlockBehaviour.BlockStateBase implements IBlockStateExtension
{
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, MapCodec<BlockState> codec) { super(owner, values, codec); }

	@Override protected BlockState asState() { return this; }
}
