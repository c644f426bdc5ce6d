/*
 * Shared constants and replaceable hooks for the rest of the mod. The four hook fields start as
 * inert lambdas (no action, false or null) and ModMain assigns NeoForge implementations to them in
 * its constructor, so a caller reaching them earlier gets those inert results.
 */
package dallelin.multistorage;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dallelin.multistorage.common.misc.IInventoryWrapper;

public final class MultiStorage
{
	public static final String MOD_ID = "multistorage";
	public static final String MOD_NAME = "MultiStorage";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

	/**
	 * RESOURCE("wrench") gives the ResourceLocation multistorage:wrench; IDSTRING("wrench") gives
	 * the same id as the plain string "multistorage:wrench".
	 */
	public static final Function<String, ResourceLocation> RESOURCE = path -> ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	public static final Function<String, String> IDSTRING = path -> String.format("%s:%s", MOD_ID, path);

	public static Consumer<BlockEntity> CAPABILITY_DEVALID_INATOR = host -> {};
	public static Consumer<Level> STOP_SNAPSHOTS = world -> {};
	public static IInventoryWrapper.Check INVENTORY_CHECKER = (world, pos, side) -> false;
	/**
	 * Returns null until replaced, so callers must treat null as no inventory at that position.
	 */
	public static IInventoryWrapper.Wrap INVENTORY_WRAPPER = (world, pos, side) -> null;
}
