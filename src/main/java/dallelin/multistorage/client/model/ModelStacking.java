/*
 * Assembles the stacking block's baked model out of cached part models, with the block's facing
 * passed along to each lookup. The variant and an optional get_door flag in the NBT pick one part
 * family: the body, the left door or the right door. That family's two material parts take edge
 * and body textures from the TEXTURES render data, with default stacks standing in for empty
 * entries. For item stacks, the two stored materials key a combined model of the body and both
 * doors, built once into CacheBuilder's ITEM_CACHE.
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
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.item.ITextured;

public final class ModelStacking extends BaseModel
{
	static final BakedModel INSTANCE = new ModelStacking();

	@Override
	public List<BakedModel> handleBlockState(BlockState state, Direction side, RandomSource rand, RenderData data, RenderType layer)
	{
		// Returns no parts for any block that is not a stacking block, before its facing and
		// variant properties are read.
		if (!(state.getBlock() instanceof BlockStacking))
		{
			return Collections.emptyList();
		}

		Direction facing = state.getValue(BlockStacking.FACING);
		BlockStacking.EnumVariant variant = state.getValue(BlockStacking.VARIANT);
		// Stays body when there is no NBT or the tag lacks get_door.
		String part = "body";

		if (data.has(ModelProperties.NBT))
		{
			CompoundTag nbtTag = data.get(ModelProperties.NBT);
			// A get_door value of true picks door_right and false picks door_left, so one state
			// draws either the body or one door, never both.
			if (nbtTag != null && nbtTag.contains("get_door")) part = nbtTag.getBoolean("get_door") ? "door_right" : "door_left";
		}

		TextureDual textures = ModelProperties.TEXTURES.getOrElse(data, TextureDual.EMPTY);
		// An empty edge gives a particle from the default body stack, the same fallback the queue
		// model uses.
		String particle = CacheBuilder.INSTANCE.getTexture(textures.edge().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : textures.edge());
		String edge = getTextureForRenderLayer(textures.edge().isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : textures.edge(), layer);
		// A null key from either lookup makes add drop that material part for this layer.
		String body = getTextureForRenderLayer(textures.body().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : textures.body(), layer);

		List<BakedModel> list = new ArrayList<>();
		// For example, door_left with variant single gives stacking/door_left_single_material1.
		// Material1 takes the edge texture and material2 takes the body texture.
		add(list, String.format("stacking/%s_%s_material1", part, variant.getSerializedName()), edge, facing, particle);
		add(list, String.format("stacking/%s_%s_material2", part, variant.getSerializedName()), body, facing, particle);

		return list;
	}

	/**
	 * Works like the queue helper but passes the facing on to the cache lookup; null keys and
	 * missing models are skipped.
	 */
	private static void add(List<BakedModel> list, String part, String key, Direction facing, String particle)
	{
		if (key == null) return;
		BakedModel model = CacheBuilder.getStacking(part, key, facing, particle);
		if (model != null) list.add(model);
	}

	@Override
	protected BakedModel getModel(ItemStack stack, BakedModel original)
	{
		// Items that are empty or not ITextured fall through to the original model unchanged.
		if (stack.isEmpty() || !(stack.getItem() instanceof ITextured)) return original;

		ItemStack front = ITextured.getMaterial(stack, 0);
		ItemStack back = ITextured.getMaterial(stack, 1);

		String edge = CacheBuilder.INSTANCE.getTexture(front.isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : front);
		String body = CacheBuilder.INSTANCE.getTexture(back.isEmpty() ? TextureDual.DEFAULT_STACK_BODY : back);
		// Edge a and body b give stacking::a::b, so each material pair is built once.
		String modelKey = "stacking" + "::" + edge + "::" + body;

		if (!CacheBuilder.INSTANCE.ITEM_CACHE.containsKey(modelKey))
		{
			List<BakedModel> list = new ArrayList<>();
			// The item model ignores variant and facing: it always uses the single variant facing
			// south and layers the body with both doors.
			add(list, "stacking/body_single_material1", edge, Direction.SOUTH, edge);
			add(list, "stacking/door_left_single_material1", edge, Direction.SOUTH, edge);
			add(list, "stacking/door_right_single_material1", edge, Direction.SOUTH, edge);
			add(list, "stacking/body_single_material2", body, Direction.SOUTH, body);
			add(list, "stacking/door_left_single_material2", body, Direction.SOUTH, body);
			add(list, "stacking/door_right_single_material2", body, Direction.SOUTH, body);

			// Shown on one translucent item layer, with display transforms whose values match the
			// queue item's.
			CacheBuilder.INSTANCE.ITEM_CACHE.put(modelKey, new AssembledBakedModel(list, new ItemTransforms[] { TRANSFORMS }).setItemLayers(new RenderType[] { Sheets.translucentItemSheet() }));
		}

		return CacheBuilder.INSTANCE.ITEM_CACHE.get(modelKey);
	}

	private static final ItemTransforms TRANSFORMS = buildTransforms();

	private static ItemTransforms buildTransforms()
	{
		// Rotation degrees, translation and scale as x, y, z triples; the head view keeps
		// NO_TRANSFORM.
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
		// Scaling by 0.0625 turns sixteenths into blocks, so 2.5 becomes 0.15625 before the ±5
		// clamp.
		translation.mul(0.0625F);
		translation.set(Mth.clamp(translation.x, -5.0F, 5.0F), Mth.clamp(translation.y, -5.0F, 5.0F), Mth.clamp(translation.z, -5.0F, 5.0F));

		Vector3f scale = new Vector3f(sX, sY, sZ);
		// The ±4 clamp leaves the scales used here (0.25 to 0.625) unchanged.
		scale.set(Mth.clamp(scale.x, -4.0F, 4.0F), Mth.clamp(scale.y, -4.0F, 4.0F), Mth.clamp(scale.z, -4.0F, 4.0F));

		return new ItemTransform(rotation, translation, scale);
	}
}
