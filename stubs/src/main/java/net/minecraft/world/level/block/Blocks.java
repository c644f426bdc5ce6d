// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.Blocks): plain, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The vanilla blocks the jobs touch. */
public class Blocks
{
	public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
	/**
	 * Stone, cobblestone, chiseled stone bricks and the metal blocks here lack the game's
	 * requiresCorrectToolForDrops.
	 */
	public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6)));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6F).sound(SoundType.GRASS)));
	/**
	 * Grass sound here; the game gives dirt the gravel sound.
	 */
	public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F).sound(SoundType.GRASS)));
	public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().strength(2, 6)));
	public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6)));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(BlockBehaviour.Properties.of().strength(2, 3).sound(SoundType.WOOD)));
	public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(BlockBehaviour.Properties.of().strength(2, 3).sound(SoundType.WOOD)));
	/**
	 * A plain block here, where the game uses a leaves block that decays.
	 */
	public static final Block SPRUCE_LEAVES = register("spruce_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F).sound(SoundType.GRASS).noOcclusion()));
	public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofLegacyCopy(OAK_PLANKS)));
	public static final Block GLASS = register("glass", new TransparentBlock(glass()));
	/**
	 * Stained glass is a TransparentBlock here with no colour; the game uses a stained glass block
	 * carrying its dye colour.
	 */
	public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new TransparentBlock(glass()));
	public static final Block ORANGE_STAINED_GLASS = register("orange_stained_glass", new TransparentBlock(glass()));
	public static final Block LIGHT_BLUE_STAINED_GLASS = register("light_blue_stained_glass", new TransparentBlock(glass()));
	public static final Block YELLOW_STAINED_GLASS = register("yellow_stained_glass", new TransparentBlock(glass()));
	public static final Block LIME_STAINED_GLASS = register("lime_stained_glass", new TransparentBlock(glass()));
	public static final Block GRAY_STAINED_GLASS = register("gray_stained_glass", new TransparentBlock(glass()));
	public static final Block CYAN_STAINED_GLASS = register("cyan_stained_glass", new TransparentBlock(glass()));
	public static final Block RED_STAINED_GLASS = register("red_stained_glass", new TransparentBlock(glass()));
	public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().strength(5, 6).sound(SoundType.METAL)));
	public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of().strength(3, 6).sound(SoundType.METAL)));
	public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(BlockBehaviour.Properties.of().strength(5, 6).sound(SoundType.METAL)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(BlockBehaviour.Properties.of().strength(5, 6).sound(SoundType.METAL).isRedstoneConductor(Blocks::never)));
	public static final Block GLOWSTONE = register("glowstone", new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)));
	public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD)));
	public static final Block LEVER = register("lever", new LeverBlock(BlockBehaviour.Properties.of().noCollission().strength(0.5F).sound(SoundType.STONE)));

	private static BlockBehaviour.Properties glass() { return BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion().isRedstoneConductor(Blocks::never); }
	private static boolean never(BlockState state, BlockGetter level, BlockPos pos) { return false; }
	private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
