// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.renderer.block.model.BlockModel): a JSON model (parent, textures, elements, NeoForge loader and render_type) and its bake.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.mojang.datafixers.util.Either;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.geometry.GeometryLoaderManager;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.client.model.geometry.IUnbakedGeometry;

public class BlockModel implements UnbakedModel
{
	private static final Gson GSON = new Gson();
	private static final JsonDeserializationContext CONTEXT = new JsonDeserializationContext()
	{
		@SuppressWarnings("unchecked")
		@Override
		public <T> T deserialize(JsonElement json, java.lang.reflect.Type type) throws JsonParseException
		{
			return (T)GSON.fromJson(json, type);
		}
	};
	// The root of item/generated: its layerN textures become flat quads.
	public static final BlockModel GENERATION_MARKER = fromString("{}");

	public String name = "";
	public BlockModel parent;
	private final ResourceLocation parentLocation;
	public final Map<String, Either<Material, String>> textureMap;
	private final List<BlockElement> elements;
	private final Boolean hasAmbientOcclusion;
	private String renderType;
	private IUnbakedGeometry<?> customGeometry;

	/**
	 * guiLight, transforms and overrides are dropped, so models baked here carry no display
	 * transforms or overrides; Minecraft keeps all three from the JSON and bakes them in.
	 */
	public BlockModel(ResourceLocation parentLocation, List<BlockElement> elements, Map<String, Either<Material, String>> textureMap, Boolean hasAmbientOcclusion, GuiLight guiLight, ItemTransforms transforms, List<ItemOverride> overrides)
	{
		this.parentLocation = parentLocation;
		this.elements = elements;
		this.textureMap = textureMap;
		this.hasAmbientOcclusion = hasAmbientOcclusion;
	}

	public static BlockModel fromString(String json)
	{
		return fromJson(JsonParser.parseString(json).getAsJsonObject());
	}

	private static BlockModel fromJson(JsonObject json)
	{
		Map<String, Either<Material, String>> textures = new HashMap<>();
		if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.put(e.getKey(), texture(e.getValue().getAsString())));
		List<BlockElement> elements = new ArrayList<>();

		if (json.has("elements"))
		{
			for (JsonElement e : json.getAsJsonArray("elements"))
			{
				JsonObject element = e.getAsJsonObject();
				Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
				for (Map.Entry<String, JsonElement> f : element.getAsJsonObject("faces").entrySet())
				{
					JsonObject face = f.getValue().getAsJsonObject();
					faces.put(direction(f.getKey()), new BlockElementFace(face.has("cullface") ? direction(face.get("cullface").getAsString()) : null, face.has("tintindex") ? face.get("tintindex").getAsInt() : -1, face.get("texture").getAsString()));
				}
				elements.add(new BlockElement(vector(element.getAsJsonArray("from")), vector(element.getAsJsonArray("to")), faces, !element.has("shade") || element.get("shade").getAsBoolean()));
			}
		}

		BlockModel model = new BlockModel(json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null, elements, textures, json.has("ambientocclusion") ? json.get("ambientocclusion").getAsBoolean() : null, null, ItemTransforms.NO_TRANSFORMS, List.of());
		model.renderType = json.has("render_type") ? json.get("render_type").getAsString() : null;

		// NeoForge: a "loader" hands the whole JSON to the registered geometry loader.
		if (json.has("loader"))
		{
			ResourceLocation id = ResourceLocation.parse(json.get("loader").getAsString());
			IGeometryLoader<?> loader = GeometryLoaderManager.get(id);
			if (loader == null) throw new JsonParseException("Model loader '" + id + "' not found.");
			model.customGeometry = loader.read(json, CONTEXT);
		}
		return model;
	}

	// "#name" refers to another variable; anything else names a block-atlas texture.
	private static Either<Material, String> texture(String value)
	{
		return value.startsWith("#") ? Either.right(value.substring(1)) : Either.left(new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.parse(value)));
	}

	private static Direction direction(String name)
	{
		for (Direction d : Direction.values()) if (d.getSerializedName().equals(name)) return d;
		throw new JsonParseException("Unknown face: " + name);
	}

	private static float[] vector(JsonArray array)
	{
		return new float[] { array.get(0).getAsFloat() / 16F, array.get(1).getAsFloat() / 16F, array.get(2).getAsFloat() / 16F };
	}

	/**
	 * A parent that is not a BlockModel is left unset here; Minecraft throws on it, and on a
	 * parent loop it logs and uses the missing model.
	 */
	@Override
	public void resolveParents(Function<ResourceLocation, UnbakedModel> resolver)
	{
		// Walks up the chain once; a loop of parents stops where it meets itself.
		for (BlockModel model = this; model != null && model.parent == null && model.parentLocation != null; model = model.parent)
			if (resolver.apply(model.parentLocation) instanceof BlockModel parent && parent != this) model.parent = parent;
	}

	public List<BlockElement> getElements()
	{
		return this.elements.isEmpty() && this.parent != null ? this.parent.getElements() : this.elements;
	}

	public boolean hasAmbientOcclusion()
	{
		return this.hasAmbientOcclusion != null ? this.hasAmbientOcclusion : this.parent == null || this.parent.hasAmbientOcclusion();
	}

	public IUnbakedGeometry<?> getCustomGeometry()
	{
		return this.customGeometry == null && this.parent != null ? this.parent.getCustomGeometry() : this.customGeometry;
	}

	public String getRenderTypeHint()
	{
		return this.renderType == null && this.parent != null ? this.parent.getRenderTypeHint() : this.renderType;
	}

	public BlockModel getRootModel()
	{
		return this.parent == null ? this : this.parent.getRootModel();
	}

	public boolean hasTexture(String name)
	{
		return !MissingTextureAtlasSprite.getLocation().equals(this.getMaterial(name).texture());
	}

	/**
	 * Follows "#name" references up the parent chain; an unresolved name is the missing texture.
	 */
	public Material getMaterial(String name)
	{
		// A chain of more than 16 references ends as the missing texture here; Minecraft walks
		// until a name repeats, then logs and gives the missing texture.
		for (int depth = 0; depth < 16; depth++)
		{
			if (name.startsWith("#")) name = name.substring(1);
			Either<Material, String> value = this.findTexture(name);
			if (value == null) break;
			if (value.left().isPresent()) return value.left().get();
			name = value.right().get();
		}
		return new Material(TextureAtlas.LOCATION_BLOCKS, MissingTextureAtlasSprite.getLocation());
	}

	private Either<Material, String> findTexture(String name)
	{
		Either<Material, String> value = this.textureMap.get(name);
		return value == null && this.parent != null ? this.parent.findTexture(name) : value;
	}

	@Override
	public BakedModel bake(ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState state)
	{
		IUnbakedGeometry<?> geometry = this.getCustomGeometry();
		// The geometry gets an empty baking context and no overrides; NeoForge builds the context
		// from this model, with its render type, transforms and GUI light.
		if (geometry != null) return geometry.bake(new IGeometryBakingContext() {}, baker, spriteGetter, state, ItemOverrides.EMPTY);

		// Any other ModelState bakes unrotated and uvlock is ignored; Minecraft applies the
		// state's own transformation.
		BlockModelRotation rotation = state instanceof BlockModelRotation r ? r : BlockModelRotation.X0_Y0;
		List<BakedQuad> unculled = new ArrayList<>();
		Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
		boolean generated = this.getRootModel() == GENERATION_MARKER;

		if (generated)
		{
			// Each layer is a flat sprite facing front and back, tinted by its layer number.
			for (int layer = 0; this.hasTexture("layer" + layer); layer++)
			{
				TextureAtlasSprite sprite = spriteGetter.apply(this.getMaterial("layer" + layer));
				// Minecraft's item generator also adds edge quads along each run of opaque pixels;
				// with no pixels here only the front and back exist.
				BlockElement flat = new BlockElement(new float[] { 0F, 0F, 7.5F / 16F }, new float[] { 1F, 1F, 8.5F / 16F }, Map.of(), true);
				unculled.add(flat.bakeFace(Direction.SOUTH, sprite, layer, rotation));
				unculled.add(flat.bakeFace(Direction.NORTH, sprite, layer, rotation));
			}
		}

		for (BlockElement element : this.getElements())
		{
			for (Map.Entry<Direction, BlockElementFace> entry : element.faces().entrySet())
			{
				BlockElementFace face = entry.getValue();
				BakedQuad quad = element.bakeFace(entry.getKey(), spriteGetter.apply(this.getMaterial(face.texture())), face.tintIndex(), rotation);
				if (face.cullForDirection() == null) unculled.add(quad);
				else culled.computeIfAbsent(rotation.rotate(face.cullForDirection()), d -> new ArrayList<>()).add(quad);
			}
		}

		TextureAtlasSprite particle = spriteGetter.apply(this.getMaterial("particle"));
		return new SimpleBakedModel(unculled, culled, this.hasAmbientOcclusion(), particle, ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY, this.renderTypes());
	}

	private ChunkRenderTypeSet renderTypes()
	{
		String hint = this.getRenderTypeHint();
		if (hint == null) return null;
		String path = ResourceLocation.parse(hint).getPath();
		for (RenderType type : RenderType.chunkBufferLayers()) if (type.toString().equals(path)) return ChunkRenderTypeSet.of(type);
		return null;
	}

	public enum GuiLight
	{
		FRONT, SIDE
	}
}
