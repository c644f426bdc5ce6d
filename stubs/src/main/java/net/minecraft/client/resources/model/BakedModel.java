// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.model.BakedModel), with NeoForge's extension.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.IBakedModelExtension;

public interface BakedModel extends IBakedModelExtension
{
	List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random);

	boolean useAmbientOcclusion();

	@Deprecated
	TextureAtlasSprite getParticleIcon();

	@Deprecated
	default ItemTransforms getTransforms()
	{
		// Only this stub gives getTransforms a default of no transforms; in Minecraft the method
		// is abstract, so each model supplies its own.
		return ItemTransforms.NO_TRANSFORMS;
	}

	ItemOverrides getOverrides();
}
