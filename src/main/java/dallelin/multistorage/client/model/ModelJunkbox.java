/*
 * Builds the junkbox block and item models from cached part models. A block state's slab type
 * picks the upper half, the lower half or both, and each half adds an edge part (material1) and a
 * body part (material2) textured from that half's TextureDual. Each part is kept only in the
 * render layer that matches its material, and an NBT flag switches every part between its body and
 * door variant. The item model joins the body and door parts of the lower half with both
 * materials, caches the result by texture pair, and sets fixed display transforms built by create.
 */
package dallelin.multistorage.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.joml.Vector3f;

import dallelin.core.client.model.AssembledBakedModel;
import dallelin.core.client.model.data.RenderData;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.item.ITextured;

public final class ModelJunkbox extends BaseModel
{
	public static final BakedModel INSTANCE = new ModelJunkbox();

	@Override
	public TextureAtlasSprite getParticleIcon(RenderData data)
	{
		// The upper half's textures win, then the lower half's, then TextureDual.EMPTY, whose
		// empty body gives the default edge sprite.
		ItemStack material = ModelProperties.TEXTURES_UPPER.getOrElse(data, ModelProperties.TEXTURES_LOWER.getOrElse(data, TextureDual.EMPTY)).body();
		return material.isEmpty() ? getParticleIcon() : CacheBuilder.INSTANCE.getTextureSprite(material);
	}

	@Override
	public List<BakedModel> handleBlockState(BlockState state, Direction direction, RandomSource randomSource, RenderData data, RenderType layer)
	{
		// Other blocks yield no parts.
		if (!(state.getBlock() instanceof BlockJunkbox)) return Collections.emptyList();

		Direction facing = state.getValue(BlockJunkbox.FACING);
		SlabType type = state.getValue(BlockJunkbox.TYPE);
		String part = "body";

		if (data.has(ModelProperties.NBT))
		{
			CompoundTag nbtTag = data.get(ModelProperties.NBT);
			// Only the presence of the "render_door" key counts, not its value.
			if (nbtTag != null && nbtTag.contains("render_door"))
				part = "door";
		}

		List<BakedModel> list = new ArrayList<>();

		// BOTTOM draws only the lower half, TOP only the upper, and DOUBLE both.
		if (type != SlabType.BOTTOM)
		{
			TextureDual stacks = ModelProperties.TEXTURES_UPPER.getOrElse(data, TextureDual.EMPTY);
			// The particle texture is the edge material, or the default body stack when no edge is
			// set.
			String particle = CacheBuilder.INSTANCE.getTexture(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.edge());
			// A null texture, meaning the material belongs to another layer, makes add skip that
			// part; e.g. with a translucent edge and a solid body, the translucent pass adds only
			// the material1 part.
			String edge = getTextureForRenderLayer(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : stacks.edge(), layer);
			String body = getTextureForRenderLayer(stacks.body().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.body(), layer);
			// With the door flag set this asks for "junkbox/door_upper_material1".
			add(list, String.format("junkbox/%s_upper_material1", part), edge, facing, particle);
			add(list, String.format("junkbox/%s_upper_material2", part), body, facing, particle);
		}

		if (type != SlabType.TOP)
		{
			TextureDual stacks = ModelProperties.TEXTURES_LOWER.getOrElse(data, TextureDual.EMPTY);
			String particle = CacheBuilder.INSTANCE.getTexture(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.edge());
			String edge = getTextureForRenderLayer(stacks.edge().isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : stacks.edge(), layer);
			String body = getTextureForRenderLayer(stacks.body().isEmpty() ? TextureDual.DEFAULT_STACK_BODY : stacks.body(), layer);
			add(list, String.format("junkbox/%s_lower_material1", part), edge, facing, particle);
			add(list, String.format("junkbox/%s_lower_material2", part), body, facing, particle);
		}

		return list;
	}

	private static void add(List<BakedModel> list, String part, String key, Direction facing, String particle)
	{
		// Parts whose texture is null or whose cached model is missing are left out.
		if (key != null)
		{
			BakedModel model = CacheBuilder.getJunkbox(part, key, facing, particle);
			if (model != null) list.add(model);
		}
	}

	@Override
	protected BakedModel getModel(ItemStack stack, BakedModel original)
	{
		// Empty stacks and items that are not ITextured keep the original model.
		if (!stack.isEmpty() && stack.getItem() instanceof ITextured)
		{
			// Index 0 is the edge material and index 1 the body material, each replaced by its
			// default stack when empty.
			ItemStack item1 = ITextured.getMaterial(stack, 0);
			ItemStack item2 = ITextured.getMaterial(stack, 1);

			String texture1 = CacheBuilder.INSTANCE.getTexture(item1.isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : item1);
			String texture2 = CacheBuilder.INSTANCE.getTexture(item2.isEmpty() ? TextureDual.DEFAULT_STACK_BODY: item2);
			// The model is cached per texture pair, e.g. textures "a" and "b" give
			// "junkbox::a::b", so it is assembled once and reused.
			String modelKey = "junkbox::" + texture1 + "::" + texture2;

			if (!CacheBuilder.INSTANCE.ITEM_CACHE.containsKey(modelKey))
			{
				List<BakedModel> list = new ArrayList<>();

				// The item shows the lower half facing south with both body and door parts, and
				// uses each texture as its own particle texture.
				add(list, "junkbox/body_lower_material1", texture1, Direction.SOUTH, texture1);
				add(list, "junkbox/door_lower_material1", texture1, Direction.SOUTH, texture1);

				add(list, "junkbox/body_lower_material2", texture2, Direction.SOUTH, texture2);
				add(list, "junkbox/door_lower_material2", texture2, Direction.SOUTH, texture2);

				// Unlike the block path, no layer filtering applies; all parts go into one model
				// drawn on the translucent item sheet.
				CacheBuilder.INSTANCE.ITEM_CACHE.put(modelKey, new AssembledBakedModel(list, TRANSFORMS).setItemLayers(Sheets.translucentItemSheet()));
			}

			return CacheBuilder.INSTANCE.ITEM_CACHE.get(modelKey);
		}

		return original;
	}

	/**
	 * Display transforms used by the item model
	 */
	private static final ItemTransforms TRANSFORMS = buildTransforms();

	/**
	 * Builds the display transforms for each item display context.
	 */
	private static ItemTransforms buildTransforms()
	{
		/**
		 * Left handed third person transform
		 * <pre>{
		 *   "rotation": [ 75, 45, 0 ],
		 *   "translation": [ 0, 2.5, 0],
		 *   "scale": [ 0.375, 0.375, 0.375 ]
		 * }</pre>
		 */
		final ItemTransform thirdperson_lh = create(75, 45, 0, 0, 2.5f, 0, 0.375f, 0.375f, 0.375f);

		/**
		 * Right handed third person transform
		 * <pre>{
		 *   "rotation": [ 75, 45, 0 ],
		 *   "translation": [ 0, 2.5, 0],
		 *   "scale": [ 0.375, 0.375, 0.375 ]
		 * }</pre>
		 */
		final ItemTransform thirdperson_rh = create(75, 45, 0, 0, 2.5f, 0, 0.375f, 0.375f, 0.375f);

		/**
		 * Left handed first person transform
		 * <pre>{
		 *   "rotation": [ 0, 225, 0 ],
		 *   "scale": [ 0.4, 0.4, 0.4 ]
		 * }</pre>
		 */
		final ItemTransform firstperson_lh = create(0, 225, 0, 0, 0, 0, 0.4f, 0.4f, 0.4f);

		/**
		 * Right handed first person transform
		 * <pre>{
		 *   "rotation": [ 0, 45, 0 ],
		 *   "scale": [ 0.4, 0.4, 0.4 ]
		 * }</pre>
		 */
		final ItemTransform firstperson_rh = create(0, 45, 0, 0, 0, 0, 0.4f, 0.4f, 0.4f);

		// The head context keeps the identity transform.
		final ItemTransform head = ItemTransform.NO_TRANSFORM;

		/**
		 * GUI transform
		 * <pre>{
		 *   "rotation": [ 30, 225, 0 ],
		 *   "scale": [ 0.625, 0.625, 0.625 ]
		 * }</pre>
		 */
		final ItemTransform gui = create(30, 225, 0, 0, 0, 0, 0.625f, 0.625f, 0.625f);

		/**
		 * Ground transform
		 * <pre>{
		 *   "translation": [ 0, 3, 0],
		 *   "scale": [ 0.25, 0.25, 0.25 ]
		 * }</pre>
		 */
		final ItemTransform ground = create(0, 0, 0, 0, 3, 0, 0.25f, 0.25f, 0.25f);

		/**
		 * Fixed transform
		 * <pre>{
		 *   "scale": [ 0.5, 0.5, 0.5 ]
		 * }</pre>
		 */
		final ItemTransform fixed = create(0, 0, 0, 0, 0, 0, 0.5f, 0.5f, 0.5f);

		// Argument order is third person left and right, first person left and right, head, GUI,
		// ground, fixed.
		return new ItemTransforms(thirdperson_lh, thirdperson_rh, firstperson_lh, firstperson_rh, head, gui, ground, fixed);
	}

	/**
	 * Creates an ItemTransform, clamping translation and scale to valid ranges
	 */
	private static ItemTransform create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
	{
		// Rotation is in degrees and is neither scaled nor clamped.
		Vector3f rotation = new Vector3f(rX, rY, rZ);

		Vector3f translation = new Vector3f(tX, tY, tZ);
		// Translation is given in sixteenths of a block; e.g. the ground value 3 becomes 0.1875.
		translation.mul(0.0625f);
		// The ±5 limit applies after scaling, so only inputs beyond ±80 sixteenths are cut.
		translation.set(Mth.clamp(translation.x, -5.0f, 5.0f), Mth.clamp(translation.y, -5.0f, 5.0f), Mth.clamp(translation.z, -5.0f, 5.0f));

		Vector3f scale = new Vector3f(sX, sY, sZ);
		// Every scale used here lies between 0.25 and 0.625, so the ±4 limit leaves all of them
		// unchanged.
		scale.set(Mth.clamp(scale.x, -4.0f, 4.0f), Mth.clamp(scale.y, -4.0f, 4.0f), Mth.clamp(scale.z, -4.0f, 4.0f));

		return new ItemTransform(rotation, translation, scale);
	}
}
