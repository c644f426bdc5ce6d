// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.TransparentBlock): plain, only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

/** Glass: sees through, skips faces against the same block. */
public class TransparentBlock extends Block
{
	public static final MapCodec<TransparentBlock> CODEC = simpleCodec(TransparentBlock::new);

	public TransparentBlock(Properties properties) { super(properties); }

	@Override protected MapCodec<? extends TransparentBlock> codec() { return CODEC; }
}
