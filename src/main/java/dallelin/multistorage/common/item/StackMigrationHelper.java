package dallelin.multistorage.common.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import dallelin.multistorage.Roster;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.component.TextureDual;

class StackMigrationHelper
{
	/**
	 * Reads an {id, tag} compound into a count-1 stack. A bad or unknown id is swallowed and gives
	 * EMPTY. The key is removed whenever it is a compound, even if parsing failed.
	 */
	private static ItemStack extractStack(CompoundTag tag, String key)
	{
		ItemStack stack = ItemStack.EMPTY;

		if (tag.contains(key, Tag.TAG_COMPOUND))
		{
			CompoundTag tagStack = tag.getCompound(key);

			if (tagStack.contains("id", Tag.TAG_STRING))
				try
				{
					Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tagStack.getString("id")));
					stack = new ItemStack(item);

					if (!stack.isEmpty() && tagStack.contains("tag", Tag.TAG_COMPOUND))
						stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tagStack.getCompound("tag")));
				} catch (Exception ignore) {}

			tag.remove(key);
		}

		return stack;
	}

	static void migrateTextures(ItemStack stack)
	{
		if (stack.has(DataComponents.CUSTOM_DATA))
		{
			// Works on a copy. The stack's custom data is dropped once the copy has been emptied,
			// else the copy without the migrated keys replaces it.
			CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

			ItemStack edge = extractStack(tag, "texture1_item");
			ItemStack body = extractStack(tag, "texture2_item");

			if (tag.contains("BlockEntityTag", Tag.TAG_COMPOUND))
			{
				// Legacy block entity data may also hold the textures
				CompoundTag blockTag = tag.getCompound("BlockEntityTag");

				// Top-level keys win. The nested key is read only when the top-level one gave
				// nothing.
				edge = edge.isEmpty() ? extractStack(blockTag, "texture1_item") : edge;
				body = body.isEmpty() ? extractStack(blockTag, "texture2_item") : body;

				// An emptied BlockEntityTag is removed so that the empty check below can succeed.
				if (blockTag.isEmpty()) tag.remove("BlockEntityTag");
			}

			// Textures are set only if at least one stack was recovered, so existing textures
			// otherwise stay.
			if (!edge.isEmpty() || !body.isEmpty())
				stack.set(Roster.Components.TEXTURE_DATA.get(), new TextureDual(edge, body));

			if (tag.isEmpty())
				stack.remove(DataComponents.CUSTOM_DATA);
			else
				stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		}
	}

	static void migrateStorageLevel(ItemStack stack)
	{
		if (stack.has(DataComponents.CUSTOM_DATA))
		{
			CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

			if (tag.contains("BlockEntityTag", Tag.TAG_COMPOUND))
			{
				// Legacy block entity data holds the storage level
				CompoundTag blockTag = tag.getCompound("BlockEntityTag");

				// The level is set only from a storage_level entry, which is then removed, so a later
				// migration of what is left keeps the current level.
				if (blockTag.contains("storage_level")) stack.set(Roster.Components.STORAGE_LEVEL_DATA.get(), EnumStorageLevel.byName(blockTag.getString("storage_level")));
				blockTag.remove("storage_level");

				if (blockTag.isEmpty()) tag.remove("BlockEntityTag");
			}

			if (tag.isEmpty())
				stack.remove(DataComponents.CUSTOM_DATA);
			else
				stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		}
	}
}
