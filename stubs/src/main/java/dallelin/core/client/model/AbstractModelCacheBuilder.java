// Replacement for dallelin.core (the author's core library, not served anywhere): bakes retextured, rotated part models on demand.
package dallelin.core.client.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.slf4j.Logger;

import dallelin.core.common.UseContext;

/**
 * Part models are found by location through the baker captured in preBakeSetup (which loads a
 * model JSON the first time it is asked for). A part is baked as a child model of its JSON whose
 * texture variables come from setTextures, rotated for the facing, and cached per part, texture,
 * facing and particle until the next bake.
 */
public abstract class AbstractModelCacheBuilder
{
	private final Logger logger;
	/** The baker of the last bake; null before the first one. */
	public ModelBaker BAKERY;
	private Function<Material, TextureAtlasSprite> spriteGetter;
	/** Item models assembled by the users, by their own keys; emptied on reload. */
	public final Map<String, BakedModel> ITEM_CACHE = new ConcurrentHashMap<>();
	private final Map<String, Optional<BakedModel>> partCache = new ConcurrentHashMap<>();
	private final Map<Item, TextureAtlasSprite> spriteCache = new ConcurrentHashMap<>();

	protected AbstractModelCacheBuilder(Logger logger)
	{
		this.logger = logger;
	}

	/**
	 * Called when a new bake empties the caches.
	 */
	protected abstract void onReload();

	/**
	 * Called by the geometries' bake; a different baker means a reload.
	 */
	public void preBakeSetup(ModelBaker bakery, Function<Material, TextureAtlasSprite> spriteGetter)
	{
		if (bakery == this.BAKERY) return;
		this.BAKERY = bakery;
		this.spriteGetter = spriteGetter;
		this.ITEM_CACHE.clear();
		this.partCache.clear();
		this.spriteCache.clear();
		this.onReload();
	}

	/**
	 * The texture variables of a part: by default "texture" and "particle".
	 */
	protected ImmutableMap<String, String> setTextures(IPartData part, String texture, String particle)
	{
		return ImmutableMap.of("texture", texture, "particle", particle);
	}

	public ModelBaker getModelBaker()
	{
		return this.BAKERY;
	}

	/**
	 * The named part of the list with the texture ("default" keeps the part's own), turned to the
	 * facing; null before the first bake, for an unknown part or when baking fails.
	 */
	@Nullable
	public BakedModel get(String partName, String textureKey, Direction facing, String particle, List<IPartData> parts)
	{
		if (this.BAKERY == null) return null;
		String key = partName + ";" + textureKey + ";" + facing + ";" + particle;
		Optional<BakedModel> model = this.partCache.get(key);

		if (model == null)
		{
			model = Optional.ofNullable(this.bake(partName, textureKey, facing, particle, parts));
			this.partCache.put(key, model);
		}

		return model.orElse(null);
	}

	@Nullable
	private BakedModel bake(String partName, String textureKey, Direction facing, String particle, List<IPartData> parts)
	{
		IPartData part = null;
		for (IPartData candidate : parts) if (candidate.getName().equals(partName)) part = candidate;

		if (part == null)
		{
			this.logger.error("Unknown part model {}", partName);
			return null;
		}

		String texture = "default".equals(textureKey) ? part.getDefaultTexture() : textureKey;
		BlockModelRotation[] rotations = part.getRotations();
		BlockModelRotation rotation = rotations.length == 4 && facing.getAxis().isHorizontal() ? rotations[facing.get2DDataValue()] : rotations[0];

		try
		{
			Map<String, Either<Material, String>> textures = new HashMap<>();
			this.setTextures(part, texture, particle).forEach((name, id) -> textures.put(name, Either.left(new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.parse(id)))));
			BlockModel model = new BlockModel(part.getLocation(), List.of(), textures, null, null, ItemTransforms.NO_TRANSFORMS, List.of());
			model.resolveParents(this.BAKERY::getModel);
			return model.bake(this.BAKERY, this.spriteGetter, rotation);
		}
		catch (RuntimeException e)
		{
			this.logger.error("Unable to bake part model {} with {}", part.getLocation(), texture, e);
			return null;
		}
	}

	/**
	 * The id of the sprite that stands for the stack, e.g. "minecraft:block/stone".
	 */
	public String getTexture(ItemStack stack)
	{
		return this.getTextureSprite(stack).contents().name().toString();
	}

	/**
	 * The particle sprite of the block the stack places, or of the item model for other items.
	 */
	public TextureAtlasSprite getTextureSprite(ItemStack stack)
	{
		return this.spriteCache.computeIfAbsent(stack.getItem(), item ->
		{
			Minecraft minecraft = Minecraft.getInstance();
			BlockState state = UseContext.getBlockPlacementStateFor(stack, minecraft.level);
			if (!state.isAir()) return minecraft.getBlockRenderer().getBlockModel(state).getParticleIcon(ModelData.EMPTY);
			return minecraft.getItemRenderer().getModel(stack, null, null, 0).getParticleIcon();
		});
	}

	public TextureAtlasSprite getTextureSprite(ResourceLocation location)
	{
		return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(location);
	}
}
