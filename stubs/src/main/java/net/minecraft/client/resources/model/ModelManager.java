// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.resources.model.ModelManager): loads blockstate and model JSON from the classpath and bakes them, as a resource reload does.
package net.minecraft.client.resources.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager
{
	private static final Logger LOGGER = LoggerFactory.getLogger("ModelManager");
	private static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("builtin/missing");
	// A full cube with one texture: the missing model, and the model of a block whose blockstate file is absent.
	private static final String CUBE = "{\"textures\":{\"all\":\"%s\",\"particle\":\"#all\"},\"elements\":[{\"from\":[0,0,0],\"to\":[16,16,16],\"faces\":{"
		+ "\"down\":{\"texture\":\"#all\",\"cullface\":\"down\"},\"up\":{\"texture\":\"#all\",\"cullface\":\"up\"},\"north\":{\"texture\":\"#all\",\"cullface\":\"north\"},"
		+ "\"south\":{\"texture\":\"#all\",\"cullface\":\"south\"},\"west\":{\"texture\":\"#all\",\"cullface\":\"west\"},\"east\":{\"texture\":\"#all\",\"cullface\":\"east\"}}}]}";

	private final TextureAtlas blockAtlas = new TextureAtlas(TextureAtlas.LOCATION_BLOCKS);
	private final Map<ResourceLocation, UnbakedModel> unbakedCache = new HashMap<>();
	private final Map<String, BakedModel> bakedCache = new HashMap<>();
	private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
	private final BlockModelShaper blockModelShaper = new BlockModelShaper(this);
	private final ModelBaker baker = new Baker();
	private BakedModel missingModel;

	public BakedModel getModel(ModelResourceLocation location)
	{
		return this.bakedRegistry.getOrDefault(location, this.missingModel);
	}

	public BakedModel getMissingModel()
	{
		return this.missingModel;
	}

	public BlockModelShaper getBlockModelShaper()
	{
		return this.blockModelShaper;
	}

	public TextureAtlas getAtlas(ResourceLocation location)
	{
		// The location argument is ignored, so every material resolves on the block atlas here;
		// Minecraft returns the atlas registered for that location.
		return this.blockAtlas;
	}

	/**
	 * Bakes the model of every block state and item in the registries.
	 * Vanilla's own assets are not on the classpath: a block without a blockstate file gets a cube
	 * textured "ns:block/path", an item without a model file its block's model or a flat
	 * "ns:item/path".
	 */
	public void reload()
	{
		this.unbakedCache.clear();
		this.bakedCache.clear();
		this.bakedRegistry.clear();
		this.missingModel = this.baker.bake(MISSING, BlockModelRotation.X0_Y0);
		Map<BlockState, BakedModel> byState = new HashMap<>();

		for (Block block : BuiltInRegistries.BLOCK)
		{
			ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
			JsonObject variants = readJson("blockstates/" + id.getPath(), id.getNamespace());
			// A multipart blockstate file has no variants object, so its block gets the fallback
			// cube here, whereas Minecraft bakes its parts.
			if (variants != null) variants = variants.getAsJsonObject("variants");

			for (BlockState state : block.getStateDefinition().getPossibleStates())
			{
				BakedModel model = variants == null ? this.fallback(id, "block") : this.bakeVariant(variants, state);
				byState.put(state, model);
				this.bakedRegistry.put(BlockModelShaper.stateToModelLocation(id, state), model);
			}
		}

		this.blockModelShaper.replaceCache(byState);

		for (Item item : BuiltInRegistries.ITEM)
		{
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
			BakedModel model;
			if (readJson("models/item/" + id.getPath(), id.getNamespace()) != null) model = this.baker.bake(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()), BlockModelRotation.X0_Y0);
			else if (item instanceof BlockItem blockItem) model = this.blockModelShaper.getBlockModel(blockItem.getBlock().defaultBlockState());
			else model = this.fallback(id, "item");
			this.bakedRegistry.put(ModelResourceLocation.inventory(id), model);
		}

	}

	/**
	 * The first variant whose "prop=value" pairs all hold for the state ("" holds for all); a list
	 * of choices takes its first.
	 */
	private BakedModel bakeVariant(JsonObject variants, BlockState state)
	{
		Map<String, String> values = new TreeMap<>();
		String[] pairs = BlockModelShaper.stateToModelLocation(ResourceLocation.withDefaultNamespace("any"), state).variant().split(",");
		for (String pair : pairs) if (pair.contains("=")) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));

		for (Map.Entry<String, JsonElement> entry : variants.entrySet())
		{
			boolean matches = true;
			for (String pair : entry.getKey().split(","))
				if (!pair.isEmpty() && !pair.substring(pair.indexOf('=') + 1).equals(values.get(pair.substring(0, Math.max(0, pair.indexOf('=')))))) matches = false;
			if (!matches) continue;

			JsonElement value = entry.getValue();
			// A weighted list bakes only its first entry here; Minecraft bakes every entry into
			// one model that picks among them by weight.
			JsonObject variant = value.isJsonArray() ? value.getAsJsonArray().get(0).getAsJsonObject() : value.getAsJsonObject();
			// Only x and y are read, so uvlock is ignored here, while Minecraft keeps face
			// textures fixed to the world when it is true.
			int x = variant.has("x") ? variant.get("x").getAsInt() : 0, y = variant.has("y") ? variant.get("y").getAsInt() : 0;
			return this.baker.bake(ResourceLocation.parse(variant.get("model").getAsString()), BlockModelRotation.by(x, y));
		}

		return this.missingModel;
	}

	private BakedModel fallback(ResourceLocation id, String kind)
	{
		String texture = id.getNamespace() + ":" + kind + "/" + id.getPath();
		String json = kind.equals("item") ? "{\"parent\":\"minecraft:item/generated\",\"textures\":{\"layer0\":\"" + texture + "\"}}" : String.format(CUBE, texture);
		return this.bakedCache.computeIfAbsent("fallback:" + texture, k -> this.bakeUnbaked(this.resolve(BlockModel.fromString(json), k), BlockModelRotation.X0_Y0, this.baker.getModelTextureGetter()));
	}

	private static JsonObject readJson(String path, String namespace)
	{
		InputStream in = ModelManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/" + path + ".json");
		if (in == null) return null;
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
		catch (Exception e)
		{
			LOGGER.error("Unreadable {}:{}", namespace, path, e);
			return null;
		}
	}

	private UnbakedModel getUnbaked(ResourceLocation location)
	{
		UnbakedModel model = this.unbakedCache.get(location);
		if (model != null) return model;

		if (location.equals(ResourceLocation.withDefaultNamespace("builtin/generated"))) model = BlockModel.GENERATION_MARKER;
		else if (location.equals(MISSING)) model = BlockModel.fromString(String.format(CUBE, "minecraft:missingno"));
		else
		{
			try
			{
				JsonObject json = readJson("models/" + location.getPath(), location.getNamespace());
				if (json == null && location.equals(ResourceLocation.withDefaultNamespace("item/generated"))) json = JsonParser.parseString("{\"parent\":\"builtin/generated\"}").getAsJsonObject();
				if (json == null) LOGGER.warn("Missing model {}", location);
				model = json == null ? this.getUnbaked(MISSING) : BlockModel.fromString(json.toString());
			}
			catch (RuntimeException e)
			{
				LOGGER.error("Unable to load model {}", location, e);
				model = this.getUnbaked(MISSING);
			}
		}

		this.unbakedCache.put(location, model);
		return this.resolve(model, location.toString());
	}

	private UnbakedModel resolve(UnbakedModel model, String name)
	{
		if (model instanceof BlockModel blockModel && blockModel.name.isEmpty()) blockModel.name = name;
		model.resolveParents(this::getUnbaked);
		return model;
	}

	private BakedModel bakeUnbaked(UnbakedModel model, ModelState state, Function<Material, TextureAtlasSprite> sprites)
	{
		BakedModel baked = model.bake(this.baker, sprites, state);
		return baked == null ? this.missingModel : baked;
	}

	private class Baker implements ModelBaker
	{
		private final Function<Material, TextureAtlasSprite> sprites = m -> ModelManager.this.getAtlas(m.atlasLocation()).getSprite(m.texture());

		@Override
		public UnbakedModel getModel(ResourceLocation location)
		{
			return ModelManager.this.getUnbaked(location);
		}

		@Override
		public BakedModel bake(ResourceLocation location, ModelState state)
		{
			// One bake per model and rotation.
			String key = location + "|" + state;
			BakedModel baked = ModelManager.this.bakedCache.get(key);
			if (baked == null) ModelManager.this.bakedCache.put(key, baked = ModelManager.this.bakeUnbaked(this.getModel(location), state, this.sprites));
			return baked;
		}

		@Override
		public Function<Material, TextureAtlasSprite> getModelTextureGetter()
		{
			return this.sprites;
		}
	}
}
