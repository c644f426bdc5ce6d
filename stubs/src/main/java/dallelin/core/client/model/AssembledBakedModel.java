// Replacement for dallelin.core (the author's core library, not served anywhere): a static model made of several baked parts.
package dallelin.core.client.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * All parts' quads together. The display transforms are the first given, the particle is the
 * first part's, and items draw in the layers set by setItemLayers.
 */
public class AssembledBakedModel implements BakedModel
{
	private final List<BakedModel> parts;
	private final ItemTransforms transforms;
	private List<RenderType> itemLayers = List.of();

	public AssembledBakedModel(List<BakedModel> parts, ItemTransforms... transforms)
	{
		this.parts = List.copyOf(parts);
		this.transforms = transforms.length > 0 && transforms[0] != null ? transforms[0] : ItemTransforms.NO_TRANSFORMS;
	}

	public AssembledBakedModel setItemLayers(RenderType... layers)
	{
		this.itemLayers = List.of(layers);
		return this;
	}

	@Override
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random)
	{
		List<BakedQuad> quads = new ArrayList<>();
		for (BakedModel part : this.parts) quads.addAll(part.getQuads(state, side, random));
		return quads;
	}

	@Override
	public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous)
	{
		return this.itemLayers.isEmpty() ? BakedModel.super.getRenderTypes(stack, fabulous) : this.itemLayers;
	}

	@Override
	public boolean useAmbientOcclusion()
	{
		return true;
	}

	@Override
	public TextureAtlasSprite getParticleIcon()
	{
		if (!this.parts.isEmpty()) return this.parts.get(0).getParticleIcon();
		return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(MissingTextureAtlasSprite.getLocation());
	}

	@Override
	public ItemTransforms getTransforms()
	{
		return this.transforms;
	}

	@Override
	public ItemOverrides getOverrides()
	{
		return ItemOverrides.EMPTY;
	}
}
