/*
 * Acts as the single cache builder that bakes and hands out the part models for the junkbox,
 * queue, stacking and visualizer families. Each family getter passes its part list to the
 * inherited get together with part name, texture key, facing and particle texture. Before baking
 * starts, the junkbox, queue and stacking part models are requested once from the bakery.
 * setTextures sets the two texture variables each part model receives.
 */
package dallelin.multistorage.client.model;

import com.google.common.collect.ImmutableMap;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.core.Direction;

import org.slf4j.Logger;

import dallelin.core.client.model.AbstractModelCacheBuilder;
import dallelin.core.client.model.IPartData;
import dallelin.multistorage.MultiStorage;

public final class CacheBuilder extends AbstractModelCacheBuilder
{
	/**
	 * Every model class in this package reaches the cache through this one shared instance.
	 */
	public static CacheBuilder INSTANCE = new CacheBuilder(MultiStorage.LOGGER);

	private CacheBuilder(Logger logger){ super(logger); }

	@Override
	protected void onReload(){}

	static void preload()
	{
		// The returned models are discarded; the calls only make the bakery load these parts ahead
		// of use.
		Parts.JUNKBOX_MODELS.forEach(partData -> INSTANCE.BAKERY.getModel(partData.getLocation()));
		Parts.QUEUE_MODELS.forEach(partData -> INSTANCE.BAKERY.getModel(partData.getLocation()));
		Parts.STACKING_MODELS.forEach(partData -> INSTANCE.BAKERY.getModel(partData.getLocation()));
	}

	@Override
	public void preBakeSetup(ModelBaker bakery, Function<Material,TextureAtlasSprite> spriteGetter)
	{
		super.preBakeSetup(bakery, spriteGetter);
		// preload runs only after super.preBakeSetup has received the new bakery and sprite
		// getter.
		preload();
	}

	static BakedModel getJunkbox(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.JUNKBOX_MODELS);
	}

	static BakedModel getQueue(String part, String key, String particle)
	{
		// Queue parts take no facing and are always requested facing north.
		return INSTANCE.get(part, key, Direction.NORTH, particle, Parts.QUEUE_MODELS);
	}

	static BakedModel getStacking(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.STACKING_MODELS);
	}

	static BakedModel getVisualizer(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.VISUALIZER_MODELS);
	}

	protected ImmutableMap<String,String> setTextures(IPartData iPartData, String texture, String particle)
	{
		// A PartData supplies its own texture variable name; any other part data uses "texture".
		String key = iPartData instanceof PartData ? ((PartData)iPartData).getTextureKey() : "texture";
		// The map always has two entries; if the key were "particle", Guava's build would throw on
		// the duplicate key.
		return new ImmutableMap.Builder<String,String>().put(key, texture).put("particle", particle).build();
	}
}
