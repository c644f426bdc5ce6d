/*
 * Supplies the baked models for the visualizer block and its item. For a placed block,
 * handleBlockState reads up to twelve material stacks from the render data, two per face. For each
 * face that has a frame, it collects that face's two part models, retextured for the current
 * render layer. For an item, getModel resolves the stack's two materials and assembles the
 * down-facing parts once per texture pair, then caches them. Both paths go through add, which
 * drops a part when its texture or cached model is null. The item model's display poses come from
 * one ItemTransforms built when the class initializes.
 */
package dallelin.multistorage.client.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

import dallelin.core.client.model.AssembledBakedModel;
import dallelin.core.client.model.data.RenderData;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.item.ITextured;

@SuppressWarnings("null")
public final class ModelVisualizer extends BaseModel
{
	static final BakedModel INSTANCE = new ModelVisualizer();

	public List<BakedModel> handleBlockState(BlockState state, Direction side, RandomSource rand, RenderData data, RenderType layer)
	{
		if (state.getBlock() instanceof BlockVisualizer && data.has(ModelProperties.TEXTURE_STACKS))
		{
			List<BakedModel> list = new ArrayList<>();
			// Arrays.copyOf pads with nulls or truncates to exactly twelve slots, two per face, so
			// indices up to 11 are always readable. Missing data gives an empty array and
			// therefore all-null slots, which then fall back to the default stacks below.
			ItemStack[] textures = Arrays.copyOf(ModelProperties.TEXTURE_STACKS.getOrElse(data, new ItemStack[0]), 12);

			for (Direction face : Direction.values())
			{
				if (BlockVisualizer.hasFrameOn(state, face))
				{
					// Each face owns two consecutive slots. For example, north has 3D data value
					// 2, so it reads textures[4] for the first material and textures[5] for the
					// second.
					int idx = face.get3DDataValue() * 2;
					ItemStack mat1 = textures[idx];
					ItemStack mat2 = textures[idx + 1];
					// The particle always comes from the first material. When that slot is empty,
					// the particle uses the default body stack, while tex1 on the next line uses
					// the default edge stack.
					String particle = CacheBuilder.INSTANCE.getTexture(mat1 == null || mat1.isEmpty() ? TextureDual.DEFAULT_STACK_BODY : mat1);
					// A null texture for this layer makes add skip the part, so a face can
					// contribute zero, one or two models per layer.
					String tex1 = getTextureForRenderLayer(mat1 == null || mat1.isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : mat1, layer);
					String tex2 = getTextureForRenderLayer(mat2 == null || mat2.isEmpty() ? TextureDual.DEFAULT_STACK_BODY : mat2, layer);
					add(list, String.format("visualizer/%s_material1", face), tex1, particle);
					add(list, String.format("visualizer/%s_material2", face), tex2, particle); // Both parts share this particle texture
				}
			}

			return list;
		}

		return Collections.emptyList();
	}

	/**
	 * Every part is fetched with NORTH rotation from CacheBuilder. A null texture or a null model
	 * leaves the list unchanged instead of adding a null entry.
	 */
	private static void add(List<BakedModel> list, String modelName, String texture, String particle)
	{
		if (texture != null)
		{
			BakedModel model = CacheBuilder.getVisualizer(modelName, texture, Direction.NORTH, particle);
			if (model != null) list.add(model);
		}
	}

	@Override
	protected BakedModel getModel(ItemStack stack, BakedModel fallback)
	{
		// Empty stacks and items that are not ITextured keep the model they were given.
		if ( stack.isEmpty() || !(stack.getItem() instanceof ITextured) ) return fallback;
		ItemStack mat1 = ITextured.getMaterial(stack, 0);
		ItemStack mat2 = ITextured.getMaterial(stack, 1);
		String tex1 = CacheBuilder.INSTANCE.getTexture(mat1.isEmpty() ? TextureDual.DEFAULT_STACK_EDGE : mat1);
		String tex2 = CacheBuilder.INSTANCE.getTexture(mat2.isEmpty() ? TextureDual.DEFAULT_STACK_BODY : mat2);

		// The key is built from resolved texture names rather than the stacks themselves. Two
		// stacks that resolve to the same pair, for example "visualizer::a::b", share one cached
		// model.
		String cacheID = "visualizer::" + tex1 + "::" + tex2;

		if (!CacheBuilder.INSTANCE.ITEM_CACHE.containsKey(cacheID))
		{
			List<BakedModel> list = new ArrayList<>();

			// The item shows only the down-facing parts, and each part uses its own texture as its
			// particle.
			add(list, "visualizer/down_material1", tex1, tex1);
			add(list, "visualizer/down_material2", tex2, tex2);

			// The assembled model gets the shared TRANSFORMS and renders in the single translucent
			// item layer.
			CacheBuilder.INSTANCE.ITEM_CACHE.put(cacheID, new AssembledBakedModel(list, new ItemTransforms[] { TRANSFORMS })
					.setItemLayers(new RenderType[] { Sheets.translucentItemSheet() }) );
		}

		return CacheBuilder.INSTANCE.ITEM_CACHE.get(cacheID);
	}

	private static final ItemTransforms TRANSFORMS = buildTransforms();

	private static ItemTransforms buildTransforms()
	{

		ItemTransform thirdperson = create(   90,   180, 0,  0,  2,   3.75F,  0.375F, 0.375F, 0.375F );
		ItemTransform firstperson = create( -120,     0,    115,  0.05F,  2.5F,  0,  0.8F, 0.8F, 0.8F );
		ItemTransform head        = create(   90,  180,   0,  0,  0,  15,  1, 1, 1 );
      ItemTransform gui         = create(   90,   180,   0,  0,  0,  0,   1, 1, 1 );
      ItemTransform ground      = create(   90, 180,  0,  0,  3,  2,  0.25F,  0.25F, 0.25F );
      ItemTransform fixed       = create(   90, 180,180,  0,  0,  -3.75F,    0.6F, 0.6F, 0.6F );

		// In ItemTransforms the left and right hands come in pairs, so both third-person hands
		// share one pose and both first-person hands share another.
		return new ItemTransforms(thirdperson, thirdperson, firstperson, firstperson, head, gui, ground, fixed);
	}
	
	/**
	 * Rotations are in degrees and pass through unchanged. Translations are given in sixteenths of
	 * a block, scaled by 0.0625, then clamped to plus or minus 5; for example, a third-person z of
	 * 3.75 becomes 0.234375. Scales are clamped to plus or minus 4.
	 */
	private static ItemTransform create(float rotX, float rotY, float rotZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
	{
		Vector3f rotation = new Vector3f(rotX, rotY, rotZ);

		Vector3f translation = new Vector3f(tX, tY, tZ);
		translation.mul(0.0625F);
		translation.set(Mth.clamp(translation.x, -5.0F, 5.0F), Mth.clamp(translation.y, -5.0F, 5.0F), Mth.clamp(translation.z, -5.0F, 5.0F));
		
		Vector3f scale = new Vector3f(sX, sY, sZ);
		scale.set(Mth.clamp(scale.x, -4.0F, 4.0F), Mth.clamp(scale.y, -4.0F, 4.0F), Mth.clamp(scale.z, -4.0F, 4.0F));
		
		return new ItemTransform(rotation, translation, scale);
	}
}
