/*
 * Holds static tables of part models for each storage block family, plus the queue overlay
 * textures, all built once when the class initializes. Every family lists its parts in pairs: a
 * material1 entry with the trim (oak log) default followed by a material2 entry with the stone
 * default. The visualizer names must match the strings ModelVisualizer formats from a face, which
 * is Direction's lowercase name, so renaming either side breaks the lookup.
 */
package dallelin.multistorage.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import dallelin.core.client.model.IPartData;
import dallelin.multistorage.MultiStorage;

@SuppressWarnings("deprecation")
final class Parts
{
	/**
	 * These are the same three textures that the queue overlay parts below use as defaults.
	 */
	static final List<ResourceLocation> QUEUE_TEXTURES = getQueueTextures();
	static final List<IPartData> JUNKBOX_MODELS = getJunkboxModels();
	static final List<IPartData> QUEUE_MODELS = getQueueModels();
	static final List<IPartData> STACKING_MODELS = getStackingModels();
	static final List<IPartData> VISUALIZER_MODELS = getVisualizerModels();

	private static List<ResourceLocation> getQueueTextures()
	{
		List<ResourceLocation> list = new ArrayList<>();
		
		list.add(MultiStorage.RESOURCE.apply("block/queue_overlay_io1"));
		list.add(MultiStorage.RESOURCE.apply("block/queue_overlay_io2"));
		list.add(MultiStorage.RESOURCE.apply("block/queue_overlay_port"));

		return list;
	}

	private static List<IPartData> getJunkboxModels()
	{
		List<IPartData> list = new ArrayList<>();

		// Two halves times four parts gives eight junkbox entries, with body and door kept
		// separate so the door can be drawn on its own.
		String[] positions = new String[] { "upper", "lower" };

		for (String side: positions)
		{
			list.add(new PartData(String.format("junkbox/body_%s_material1", side), true));
			list.add(new PartData(String.format("junkbox/body_%s_material2", side), false));
			list.add(new PartData(String.format("junkbox/door_%s_material1", side), true));
			list.add(new PartData(String.format("junkbox/door_%s_material2", side), false));
		}

		return list;
	}

	private static List<IPartData> getQueueModels()
	{
		List<IPartData> list = new ArrayList<>();

		// Every queue part is registered without the horizontal rotations.
		list.add(new PartData("queue/body_material1", true).noRotations());
		list.add(new PartData("queue/body_material2", false).noRotations());
		// Overlay parts fill the "texture" key rather than "material", and default to the mod's
		// overlay sprites.
		list.add(new PartData("queue/overlay_io1", "multistorage:block/queue_overlay_io1", "texture").noRotations());
		list.add(new PartData("queue/overlay_io2", "multistorage:block/queue_overlay_io2", "texture").noRotations());
		list.add(new PartData("queue/overlay_port", "multistorage:block/queue_overlay_port", "texture").noRotations());

		return list;
	}

	private static List<IPartData> getStackingModels()
	{
		List<IPartData> list = new ArrayList<>();

		// Four stacking positions times six parts gives twenty-four entries, covering the body and
		// the left and right doors for each position.
		String[] types = new String[] { "single", "top", "middle", "bottom" };

		for (String type: types)
		{
			list.add(new PartData(String.format("stacking/body_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/body_%s_material2", type), false));
			list.add(new PartData(String.format("stacking/door_left_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/door_left_%s_material2", type), false));
			list.add(new PartData(String.format("stacking/door_right_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/door_right_%s_material2", type), false));
		}

		return list;
	}

	private static List<IPartData> getVisualizerModels()
	{
		List<IPartData> list = new ArrayList<>();

		// Six faces times two materials gives twelve entries, the same count as the texture slots
		// ModelVisualizer pads its data to.
		String[] types = new String[] { "down", "up", "north", "south", "west", "east" };

		for (String type: types)
		{
			list.add(new PartData(String.format("visualizer/%s_material1", type), true));
			list.add(new PartData(String.format("visualizer/%s_material2", type), false));
		}

		return list;
	}
}
