/*
 * Assembles the queue's baked model out of cached part models. For a placed block, edge and body
 * textures come from the TEXTURES render data, with default stacks standing in for empty entries,
 * and two body parts are added. On the translucent layer a face can also get IO overlays, chosen
 * by that face's byte in the NBT indexes array. For an item stack, the two stored materials form a
 * model key, and a combined model of all five parts is built once into CacheBuilder's ITEM_CACHE
 * and then reused.
 */
package dallelin.multistorage.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

import dallelin.core.client.model.AssembledBakedModel;
import dallelin.core.client.model.data.RenderData;
import dallelin.multistorage.common.block.BlockQueue;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.item.ITextured;

public final class ModelQueue extends BaseModel
{
	static final BakedModel INSTANCE = new ModelQueue();

	@Override
	public List<BakedModel> handleBlockState(BlockState state, Direction side, RandomSource rand, RenderData data, RenderType layer)
	{
		// Any block other than a queue yields no parts at all.
		if (!(state.getBlock() instanceof BlockQueue))
		{
			return Collections.emptyList();
		}

		// Stays null when there is no NBT or the tag lacks indexes, which turns off every overlay
		// below.
		byte[] indexes = null;

		if (data.has(ModelProperties.NBT))
		{
			CompoundTag nbtTag = data.get(ModelProperties.NBT);
			if (nbtTag != null && nbtTag.contains("indexes")) indexes = nbtTag.getByteArray("indexes");
		}

		TextureDual stacks = ModelProperties.TEXTURES.getOrElse(data, TextureDual.EMPTY);
		// The particle comes from the edge material, but an empty edge falls back to the default
		// body stack, not the default edge stack.
		String particle = CacheBuilder.INSTANCE.getTexture(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.edge());
		// A null texture key from this lookup makes add skip that part on this layer.
		String edge = getTextureForRenderLayer(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : stacks.edge(), layer);
		String body = getTextureForRenderLayer(stacks.body().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.body(), layer);

		List<BakedModel> list = new ArrayList<>();

		add(list, "queue/body_material1", edge, particle);
		add(list, "queue/body_material2", body, particle);

		// Overlays are drawn only in the translucent pass and only for quads of a specific face;
		// queries with a null side get none.
		if (layer == RenderType.translucent() && side != null && indexes != null)
		{
			// get3DDataValue runs from 0 to 5 (down, up, north, south, west, east), so the array
			// needs at least six entries.
			int value = indexes[side.get3DDataValue()];

			// A negative byte hides the face's overlays. For values of 0 and up, value % 5 above 2
			// adds the port: 3, 4, 8 and 9 do, while 0 to 2 and 5 to 7 do not.
			if (value >= 0)
			{
				add(list, "queue/overlay_io1", "default", particle);
				add(list, "queue/overlay_io2", "default", particle);
				if (value % 5 > 2) add(list, "queue/overlay_port", "default", particle);
			}
		}

		return list;
	}

	/**
	 * Skips the part when the texture key is null or the cache yields no model, so a missing part
	 * shrinks the list instead of failing.
	 */
	private static void add(List<BakedModel> list, String part, String key, String particle)
	{
		if (key == null) return;
		BakedModel model = CacheBuilder.getQueue(part, key, particle);
		if (model != null) list.add(model);
	}

	@Override
	protected BakedModel getModel(ItemStack stack, BakedModel original)
	{
		// Empty stacks and items without ITextured materials keep the model they were given.
		if (stack.isEmpty() || !(stack.getItem() instanceof ITextured)) return original;

		ItemStack front = ITextured.getMaterial(stack, 0);
		ItemStack back = ITextured.getMaterial(stack, 1);

		String edge = CacheBuilder.INSTANCE.getTexture(front.isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : front);
		String body = CacheBuilder.INSTANCE.getTexture(back.isEmpty() ? TextureDual.DEFAULT_STACK_BODY : back);
		String modelKey = "queue" + "::" + edge + "::" + body;

		// Keyed on both textures (edge a and body b give queue::a::b), so each material pair is
		// assembled once and later calls reuse it.
		if (!CacheBuilder.INSTANCE.ITEM_CACHE.containsKey(modelKey))
		{
			List<BakedModel> list = new ArrayList<>();
			// Unlike the block path, each material serves as its own particle, and all three
			// overlays, port included, are always requested.
			add(list, "queue/body_material1", edge, edge);
			add(list, "queue/body_material2", body, body);
			add(list, "queue/overlay_io1", "default", body);
			add(list, "queue/overlay_io2", "default", body);
			add(list, "queue/overlay_port", "default", body);

			CacheBuilder.INSTANCE.ITEM_CACHE.put(modelKey, new AssembledBakedModel(list, new ItemTransforms[] { TRANSFORMS }).setItemLayers(new RenderType[] { Sheets.translucentItemSheet() }));
		}

		return CacheBuilder.INSTANCE.ITEM_CACHE.get(modelKey);
	}

	private static final ItemTransforms TRANSFORMS = buildTransforms();

	private static ItemTransforms buildTransforms()
	{
		// Arguments are rotation in degrees, then translation, then scale, each as x, y, z. The
		// left and right third-person views share one setting.
		ItemTransform thirdperson_left = create(75, 45, 0, 0, 2.5F, 0, 0.375F, 0.375F, 0.375F);
		ItemTransform thirdperson_right = create(75, 45, 0, 0, 2.5F, 0, 0.375F, 0.375F, 0.375F);
		ItemTransform firstperson_left = create(0, 225, 0, 0, 0, 0, 0.4F, 0.4F, 0.4F);
		ItemTransform firstperson_right = create(0, 45, 0, 0, 0, 0, 0.4F, 0.4F, 0.4F);
		ItemTransform head = ItemTransform.NO_TRANSFORM;
		ItemTransform gui = create(30, 225, 0, 0, 0, 0, 0.625F, 0.625F, 0.625F);
		ItemTransform ground = create(0, 0, 0, 0, 3, 0, 0.25F, 0.25F, 0.25F);
		ItemTransform fixed = create(0, 0, 0, 0, 0, 0, 0.5F, 0.5F, 0.5F);

		return new ItemTransforms(thirdperson_left, thirdperson_right, firstperson_left, firstperson_right, head, gui, ground, fixed);
	}

	private static ItemTransform create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
	{
		Vector3f rotation = new Vector3f(rX, rY, rZ);

		Vector3f translation = new Vector3f(tX, tY, tZ);
		// Translation is given in sixteenths of a block: 2.5 becomes 0.15625 and 3 becomes 0.1875,
		// well inside the ±5 clamp.
		translation.mul(0.0625F);
		translation.set(Mth.clamp(translation.x, -5.0F, 5.0F), Mth.clamp(translation.y, -5.0F, 5.0F), Mth.clamp(translation.z, -5.0F, 5.0F));

		Vector3f scale = new Vector3f(sX, sY, sZ);
		// Scale is clamped to ±4; every scale used here lies between 0.25 and 0.625.
		scale.set(Mth.clamp(scale.x, -4.0F, 4.0F), Mth.clamp(scale.y, -4.0F, 4.0F), Mth.clamp(scale.z, -4.0F, 4.0F));

		return new ItemTransform(rotation, translation, scale);
	}
}
