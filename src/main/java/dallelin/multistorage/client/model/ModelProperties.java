/*
 * Typed keys under which render data is stored and read back, each built with Objects::nonNull as
 * its predicate.
 */
package dallelin.multistorage.client.model;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.client.model.data.DataKey;
import dallelin.multistorage.common.component.TextureDual;

public final class ModelProperties
{
	public static final DataKey<BlockState> STATE = new DataKey<>(Objects::nonNull);
	public static final DataKey<BlockPos> POS = new DataKey<>(Objects::nonNull);
	public static final DataKey<Object> CLONED_DATA = new DataKey<>(Objects::nonNull);
	/**
	 * Read as a compound tag: the queue model looks in it for an indexes byte array, and the
	 * stacking model looks for a get_door boolean.
	 */
	public static final DataKey<CompoundTag> NBT = new DataKey<>(Objects::nonNull);
	/**
	 * Read with getOrElse and TextureDual.EMPTY as the fallback, so an absent entry ends up using
	 * the default stacks.
	 */
	public static final DataKey<TextureDual> TEXTURES = new DataKey<>(Objects::nonNull);
	public static final DataKey<TextureDual> TEXTURES_LOWER = new DataKey<>(Objects::nonNull);
	public static final DataKey<TextureDual> TEXTURES_UPPER = new DataKey<>(Objects::nonNull);
	public static final DataKey<ItemStack[]> TEXTURE_STACKS = new DataKey<>(Objects::nonNull);
}
