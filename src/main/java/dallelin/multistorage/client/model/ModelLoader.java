/*
 * Five geometry loaders read model JSON without looking at its contents, and each hands back one
 * shared unbaked geometry. Baking any of those geometries first calls
 * CacheBuilder.INSTANCE.preBakeSetup with the current baker and sprite getter. It then returns a
 * fixed baked model singleton, so every model file that names a given loader resolves to the same
 * baked instance. The chameleon geometry also bakes the block/chameleon model into
 * ModelChameleon.BASE_MODEL while that static field is still null.
 */
package dallelin.multistorage.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.function.Function;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.client.model.geometry.IUnbakedGeometry;

import dallelin.multistorage.MultiStorage;

public final class ModelLoader
{
	/**
	 * Public loader singletons that hold no state of their own, so one instance can serve every
	 * model file that names it.
	 */
	public static final LoaderChameleon CHAMELEON = new LoaderChameleon();
	public static final LoaderJunkbox JUNKBOX = new LoaderJunkbox();
	public static final LoaderQueue QUEUE = new LoaderQueue();
	public static final LoaderStacking STACKING = new LoaderStacking();
	public static final LoaderVisualizer VISUALIZER = new LoaderVisualizer();

	private static class LoaderChameleon implements IGeometryLoader<UnbakedChameleon>
	{
		@Override
		public UnbakedChameleon read(JsonObject modelContents, JsonDeserializationContext deserializationContext) throws JsonParseException
		{
			// The JSON object and context are ignored, so options written in the model file have
			// no effect on the result.
			return UnbakedChameleon.INSTANCE;
		}
	}

	private static class UnbakedChameleon implements IUnbakedGeometry<UnbakedChameleon>
	{
		private static final UnbakedChameleon INSTANCE = new UnbakedChameleon();

		@Override
		public BakedModel bake(IGeometryBakingContext context, ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides)
		{
			// Called first on every bake, ahead of the base-model lookup, to hand the cache this
			// bake's baker and sprite getter.
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			// The base model is baked only while the static field is null. When the lookup fails,
			// create returns null and the field stays null, so the next bake tries again.
			if (ModelChameleon.BASE_MODEL == null) ModelChameleon.BASE_MODEL = create(bakery, spriteGetter, MultiStorage.RESOURCE.apply("block/chameleon"));
			return ModelChameleon.INSTANCE;
		}

		/**
		 * Looks the model up through the baker and bakes it. An exception from the lookup is
		 * logged and turned into a null result instead of aborting the whole bake.
		 */
		private BakedModel create(ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ResourceLocation modelLocation)
		{
			UnbakedModel unbakedModel;

			try
			{
				unbakedModel = bakery.getModel(modelLocation);
			}
			catch (Exception ignored)
			{
				MultiStorage.LOGGER.error("Unable to retrieve model form the ModelLoaderRegistry, this part may not render correctly: {}", modelLocation);
				return null;
			}

			// Baked with the identity rotation X0_Y0; the modelState passed to bake is not used on
			// this path.
			return unbakedModel.bake(bakery, spriteGetter, BlockModelRotation.X0_Y0);
		}
	}

	private static class LoaderJunkbox implements IGeometryLoader<UnbakedJunkbox>
	{
		@Override
		public UnbakedJunkbox read(JsonObject modelContents, JsonDeserializationContext deserializationContext) throws JsonParseException
		{
			return UnbakedJunkbox.INSTANCE;
		}
	}

	private static class UnbakedJunkbox implements IUnbakedGeometry<UnbakedJunkbox>
	{
		private static final UnbakedJunkbox INSTANCE = new UnbakedJunkbox();

		/**
		 * No base model is needed here: baking only prepares the cache and then returns the shared
		 * junkbox model.
		 */
		@Override
		public BakedModel bake(IGeometryBakingContext context, ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides)
		{
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return ModelJunkbox.INSTANCE;
		}
	}

	private static class LoaderQueue implements IGeometryLoader<UnbakedQueue>
	{
		@Override
		public UnbakedQueue read(JsonObject modelContents, JsonDeserializationContext deserializationContext) throws JsonParseException
		{
			return UnbakedQueue.INSTANCE;
		}
	}

	private static class UnbakedQueue implements IUnbakedGeometry<UnbakedQueue>
	{
		private static final UnbakedQueue INSTANCE = new UnbakedQueue();

		/**
		 * Same pattern as the junkbox geometry: cache setup comes first, then the queue singleton
		 * is returned whatever the context or model state.
		 */
		@Override
		public BakedModel bake(IGeometryBakingContext context, ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides)
		{
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return ModelQueue.INSTANCE;
		}
	}

	private static class LoaderStacking implements IGeometryLoader<UnbakedStacking>
	{
		@Override
		public UnbakedStacking read(JsonObject modelContents, JsonDeserializationContext deserializationContext) throws JsonParseException
		{
			return UnbakedStacking.INSTANCE;
		}
	}

	private static class UnbakedStacking implements IUnbakedGeometry<UnbakedStacking>
	{
		private static final UnbakedStacking INSTANCE = new UnbakedStacking();

		/**
		 * The stacking singleton is returned after cache setup; the overrides and model state are
		 * ignored.
		 */
		@Override
		public BakedModel bake(IGeometryBakingContext context, ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides)
		{
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return ModelStacking.INSTANCE;
		}
	}

	private static class LoaderVisualizer implements IGeometryLoader<UnbakedVisualizer>
	{
		@Override
		public UnbakedVisualizer read(JsonObject modelContents, JsonDeserializationContext deserializationContext) throws JsonParseException
		{
			return UnbakedVisualizer.INSTANCE;
		}
	}

	private static class UnbakedVisualizer implements IUnbakedGeometry<UnbakedVisualizer>
	{
		private static final UnbakedVisualizer INSTANCE = new UnbakedVisualizer();

		/**
		 * The visualizer geometry follows the same two steps: set up the cache, then return the
		 * shared model.
		 */
		@Override
		public BakedModel bake(IGeometryBakingContext context, ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides)
		{
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return ModelVisualizer.INSTANCE;
		}
	}
}
