/*
 * Supplies the shared behaviour of the block and item models whose look comes from material item
 * stacks, on top of the composite baked model base. It fixes the render layers, works out the
 * particle sprite from the body material, and decides in which single layer a material's texture
 * is drawn. Item rendering is sent through an override resolver to the subclass's getModel, so
 * each subclass builds its own item model from the stack.
 */
package dallelin.multistorage.client.model;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.client.ClientHelpers;
import dallelin.core.client.model.CompositeBakedModel;
import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.UseContext;
import dallelin.multistorage.common.component.TextureDual;

@SuppressWarnings ("deprecation")
abstract class BaseModel extends CompositeBakedModel
{
	BaseModel()
	{
		// These three layers are the only ones getTextureForRenderLayer can pick, so every
		// material texture has a layer in which it is requested.
		super.setBlockLayers(new RenderType[] { RenderType.translucent(), RenderType.cutout(), RenderType.solid() });
	}

	@Override
	public boolean useAmbientOcclusion(){ return false; }

	@Override
	public TextureAtlasSprite getParticleIcon(){ return CacheBuilder.INSTANCE.getTextureSprite(TextureDual.DEFAULT_STACK_EDGE); }

	@Override
	public TextureAtlasSprite getParticleIcon(RenderData data)
	{
		ItemStack material = ModelProperties.TEXTURES.getOrElse(data, TextureDual.EMPTY).body();
		// An empty body stack, including the TextureDual.EMPTY fallback when no textures are
		// present, gives the default edge sprite.
		return material.isEmpty() ? getParticleIcon() : CacheBuilder.INSTANCE.getTextureSprite(material);
	}

	static String getTextureForRenderLayer(ItemStack stack, RenderType layer)
	{
		// A null result means nothing is drawn for this stack in this layer; callers skip null
		// textures.
		if (layer == null || stack.isEmpty()) return null;
		BlockState blockState = UseContext.getBlockPlacementStateFor(stack, Minecraft.getInstance().level);
		// Translucent is tested before cutout, so a block matching both counts as translucent;
		// anything else is solid.
		RenderType materialLayer = ClientHelpers.isTranslucent(blockState) ? RenderType.translucent() : ClientHelpers.isCutout(blockState) ? RenderType.cutout() : RenderType.solid();
		// Each material is drawn in exactly one of the three layers, so it is never drawn twice.
		return layer == materialLayer ? CacheBuilder.INSTANCE.getTexture(stack) : null;
	}

	@Override
	public ItemOverrides getOverrides()
	{
		// A new resolver with no override entries is made on each call, and it ignores world,
		// entity and seed.
		return new ItemOverrides(CacheBuilder.INSTANCE.getModelBaker(), null, Collections.emptyList())
		{
			@Override
			public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel world, LivingEntity entity, int seed)
			{
				return BaseModel.this.getModel(stack, model);
			}
		};
	}

	// Must return the model to show for the stack, or the original when the stack has no usable
	// materials.
	protected abstract BakedModel getModel(ItemStack stack, BakedModel original);
}
