/*
 * Adds a storage tier to a block through the LEVEL state property and upgrades it one tier at a
 * time while keeping its block entity's data. isUpgrade classifies a requested tier, and
 * setStorageLevel acts only when that result is SUCCESS.
 */
package dallelin.multistorage.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import dallelin.core.common.Helpers;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.IStorageBase;

public interface IStorageLevel
{
	EnumProperty<EnumStorageLevel> LEVEL = EnumProperty.create("storage", EnumStorageLevel.class);

	default EnumStorageLevel getStorageLevel(BlockState state) { return state.getValue(LEVEL); }

	default EnumStorageLevel getMaxStorageLevel() { return EnumStorageLevel.UPGRADE2; }

	/**
	 * Gives FAIL above this block's maximum, SUCCESS only for exactly the next tier, HOLD for a
	 * tier further ahead and PASS for the current or a lower tier. From UPGRADE1, asking for
	 * UPGRADE3 with a UPGRADE3 maximum gives HOLD, since 1 + 1 is not 3 but 1 is below 3.
	 */
	default UpgradeResult isUpgrade(BlockState state, EnumStorageLevel level)
	{
		if (level.ordinal() > getMaxStorageLevel().ordinal()) return UpgradeResult.FAIL; // Sorry, can't go there!

		int storageLevel = getStorageLevel(state).ordinal();
		if (storageLevel + 1 == level.ordinal()) return UpgradeResult.SUCCESS;
		if (storageLevel < level.ordinal()) return UpgradeResult.HOLD;
		return UpgradeResult.PASS;
	}

	default UpgradeResult setStorageLevel(BlockState state, Level world, BlockPos pos, EnumStorageLevel level)
	{
		final UpgradeResult upgradeResult = isUpgrade(state, level);

		if (upgradeResult == UpgradeResult.SUCCESS)
		{
			BlockEntity tile = world.getBlockEntity(pos);

			if (tile instanceof IStorageBase)
			{
				MultiStorage.CAPABILITY_DEVALID_INATOR.accept(tile); // Before anything is changed, remove the capability caches...
				// The data is saved before the block is removed, and the new block entity created
				// for the upgraded state is loaded from it. Without a storage block entity the
				// result is PASS.
				CompoundTag nbtTag = tile.saveWithoutMetadata(world.registryAccess());

				world.removeBlock(pos, true);
				Helpers.setBlock(world, pos, state.setValue(LEVEL, level), true);

				tile = world.getBlockEntity(pos);

				if (tile instanceof IStorageBase)
					tile.loadWithComponents(nbtTag, world.registryAccess());

				return UpgradeResult.SUCCESS;
			}
			else
				return UpgradeResult.PASS;
		}

		return upgradeResult;
	}

	public static enum UpgradeResult { SUCCESS, PASS, HOLD, FAIL }
}
