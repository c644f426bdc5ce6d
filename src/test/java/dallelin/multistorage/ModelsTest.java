package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import dallelin.core.common.inventory.PacketSideConfig;
import dallelin.multistorage.common.item.ITextured;

/**
 * Issue 15: the geometry loaders ModMainClient registered bake the mod's models from their JSON;
 * what those models give the chunk renderer and the item renderer.
 */
class ModelsTest extends PlayerTest
{
	private static final BlockPos POS = new BlockPos(0, 1, 2);
	private static final Direction[] SIDES_AND_NULL = { null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };

	/** The player, sneaking or not, places the item at pos on a stone block. */
	private BlockEntity place(ItemStack item, BlockPos pos, boolean sneak)
	{
		this.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
		use(pos.below(), Direction.UP, 1D, item, sneak);
		return this.world.clientLevel().getBlockEntity(pos);
	}

	private static ItemStack textured(ItemStack item, ItemStack edge, ItemStack body)
	{
		return ITextured.textureStack(item, edge, body);
	}

	/** What the chunk renderer gets from the state's model: "layer [side] sprite" and how many. */
	private static Map<String, Integer> quads(BlockState state, ModelData data)
	{
		BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModel(state);
		RandomSource random = RandomSource.create();
		Map<String, Integer> out = new TreeMap<>();
		for (RenderType layer : model.getRenderTypes(state, random, data))
			for (Direction side : SIDES_AND_NULL)
				for (BakedQuad quad : model.getQuads(state, side, random, data, layer))
					out.merge(layer + (side == null ? " " : " " + side + " ") + quad.getSprite().contents().name(), 1, Integer::sum);
		return out;
	}

	private static Map<String, Integer> quads(BlockEntity tile)
	{
		return quads(tile.getBlockState(), tile.getModelData());
	}

	/** The item renderer's model for the stack (after its overrides): sprite and how many. */
	private static Map<String, Integer> itemQuads(ItemStack stack)
	{
		Map<String, Integer> out = new TreeMap<>();
		for (Direction side : SIDES_AND_NULL)
			for (BakedQuad quad : Minecraft.getInstance().getItemRenderer().getModel(stack, null, null, 0).getQuads(null, side, RandomSource.create()))
				out.merge(quad.getSprite().contents().name().toString(), 1, Integer::sum);
		return out;
	}

	@Test
	void loadersBakeTheModelsFromTheirJson()
	{
		for (String id : List.of("chameleon", "junkbox", "queue", "stacking", "visualizer"))
		{
			BlockState state = BuiltInRegistries.BLOCK.get(MultiStorage.RESOURCE.apply(id)).defaultBlockState();
			String name = "Model" + Character.toUpperCase(id.charAt(0)) + id.substring(1);
			assertEquals(name, Minecraft.getInstance().getBlockRenderer().getBlockModel(state).getClass().getSimpleName());
			// Items use the same loader, but the chameleon's item is its plain block model.
			String item = Minecraft.getInstance().getItemRenderer().getItemModelShaper().getItemModel(new ItemStack(state.getBlock())).getClass().getSimpleName();
			assertEquals(id.equals("chameleon") ? "SimpleBakedModel" : name, item);
		}
		assertEquals(Map.of("multistorage:block/chameleon", 6), itemQuads(new ItemStack(Roster.Items.CHAMELEON.get())));
	}

	@Test
	void texturedModelsCarryTheirMaterials()
	{
		assertEquals(Map.of("solid minecraft:block/oak_planks", 6, "solid minecraft:block/stone", 6), quads(place(textured(new ItemStack(Roster.Items.STACKING.get()), new ItemStack(Items.OAK_PLANKS), new ItemStack(Items.STONE)), POS, false)));
		// Each material is drawn in its own block's layer.
		assertEquals(Map.of("solid minecraft:block/oak_planks", 6, "translucent minecraft:block/lime_stained_glass", 6), quads(place(textured(new ItemStack(Roster.Items.STACKING.get()), new ItemStack(Items.OAK_PLANKS), new ItemStack(Items.LIME_STAINED_GLASS)), POS.offset(3, 0, 0), false)));
		// The item: the single body and both doors of each material; no textures, the defaults.
		assertEquals(Map.of("minecraft:block/oak_planks", 18, "minecraft:block/stone", 18), itemQuads(textured(new ItemStack(Roster.Items.STACKING.get()), new ItemStack(Items.OAK_PLANKS), new ItemStack(Items.STONE))));
		assertEquals(Map.of("minecraft:block/chiseled_stone_bricks", 18, "minecraft:block/spruce_planks", 18), itemQuads(new ItemStack(Roster.Items.STACKING.get())));
		// A visualizer frame on a chest, and a junkbox item (its lower body and drawer).
		ItemStack glassIron = textured(new ItemStack(Roster.Items.VISUALIZER.get()), new ItemStack(Items.GLASS), new ItemStack(Items.IRON_BLOCK));
		this.level.setBlock(POS.offset(0, 0, 2), Blocks.CHEST.defaultBlockState(), 3);
		use(POS.offset(0, 0, 2), Direction.NORTH, 0.5D, glassIron, true);
		assertEquals(Map.of("cutout minecraft:block/glass", 6, "solid minecraft:block/iron_block", 6), quads(this.world.clientLevel().getBlockEntity(POS.offset(0, 0, 1))));
		assertEquals(Map.of("minecraft:block/glass", 12, "minecraft:block/iron_block", 12), itemQuads(textured(new ItemStack(Roster.Items.JUNKBOX.get()), new ItemStack(Items.GLASS), new ItemStack(Items.IRON_BLOCK))));
	}

	@Test
	void chameleonGivesTheClonedBlocksQuads()
	{
		ItemStack chameleon = new ItemStack(Roster.Items.CHAMELEON.get(), 3);
		// Placed normally it clones nothing and shows itself, on the cutout layer.
		assertEquals(Map.of("cutout multistorage:block/chameleon", 6), quads(place(chameleon, POS, false)));
		// Placed sneaking against stone it clones the stone.
		assertEquals(quads(Blocks.STONE.defaultBlockState(), ModelData.EMPTY), quads(place(chameleon, POS.offset(3, 0, 0), true)));
		// Against a textured stacking chest it takes the chest's model data too.
		place(textured(new ItemStack(Roster.Items.STACKING.get()), new ItemStack(Items.OAK_PLANKS), new ItemStack(Items.STONE)), POS.offset(6, 0, 0), false);
		use(POS.offset(6, 0, 0), Direction.UP, 1D, chameleon, true);
		assertEquals(Map.of("solid minecraft:block/oak_planks", 6, "solid minecraft:block/stone", 6), quads(this.world.clientLevel().getBlockEntity(POS.offset(6, 1, 0))));
	}

	/** The overlays on the queue's north face. */
	private List<String> north(BlockEntity tile)
	{
		return quads(tile).keySet().stream().filter(k -> k.startsWith("translucent north ")).map(k -> k.substring(18)).toList();
	}

	@Test
	void queueFaceModeChangesThatFacesOverlay()
	{
		BlockEntity tile = place(new ItemStack(Roster.Items.QUEUE.get()), POS, false);
		Map<String, Integer> before = quads(tile);
		List<String> io = List.of("multistorage:block/queue_overlay_io1", "multistorage:block/queue_overlay_io2");
		assertEquals(io, north(tile));
		// The player opens the queue and sets its north face to the head's eject mode (3): the port shows.
		use(POS, Direction.NORTH, 0.5D, ItemStack.EMPTY, false);
		PacketDistributor.sendToServer(new PacketSideConfig(this.world.clientPlayer().containerMenu.containerId, (byte)Direction.NORTH.get3DDataValue(), (byte)3));
		assertEquals(List.of(io.get(0), io.get(1), "multistorage:block/queue_overlay_port"), north(tile));
		assertEquals(0xFFFFFF55, Minecraft.getInstance().getBlockColors().getColor(tile.getBlockState(), this.world.clientLevel(), POS, 11 + Direction.NORTH.get3DDataValue()));
		// No group: no overlay; the other faces keep theirs.
		PacketDistributor.sendToServer(new PacketSideConfig(this.world.clientPlayer().containerMenu.containerId, (byte)Direction.NORTH.get3DDataValue(), (byte)-1));
		assertEquals(List.of(), north(tile));
		before.keySet().removeIf(k -> k.startsWith("translucent north "));
		assertEquals(before, quads(tile));
	}
}
