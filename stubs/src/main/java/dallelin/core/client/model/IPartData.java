// Replacement for dallelin.core (the author's core library, not served anywhere): a part model the cache builder retextures.
package dallelin.core.client.model;

import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.resources.ResourceLocation;

public interface IPartData
{
	/**
	 * One rotation per horizontal facing, indexed by Direction.get2DDataValue() (south, west,
	 * north, east), following the blockstate convention that north is unrotated.
	 */
	BlockModelRotation[] HORIZONTALS = { BlockModelRotation.X0_Y180, BlockModelRotation.X0_Y270, BlockModelRotation.X0_Y0, BlockModelRotation.X0_Y90 };
	/** A part that never turns. */
	BlockModelRotation[] NONE = { BlockModelRotation.X0_Y0 };

	/** The part's model, e.g. multistorage:block/junkbox/body_upper_material1. */
	ResourceLocation getLocation();

	String getName();

	/** The texture used for the key "default". */
	String getDefaultTexture();

	BlockModelRotation[] getRotations();
}
