// Replacement for dallelin.core (the author's core library, not served anywhere): tag lookups by string id.
package dallelin.core.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Tags are only bound after the server has loaded its data packs (TagsUpdatedEvent); before
 * that every tag reads as empty.
 */
public final class TagHelper
{
	public static final Tags<Item> ITEMS = new Tags<>(BuiltInRegistries.ITEM);

	private TagHelper() {}

	/**
	 * @param tagId a tag id without '#', such as "c:storage_blocks"
	 */
	public static boolean isInTag(ItemStack stack, String tagId)
	{
		return stack.is(ITEMS.key(tagId));
	}

	public static class Tags<T>
	{
		private final Registry<T> registry;

		private Tags(Registry<T> registry)
		{
			this.registry = registry;
		}

		TagKey<T> key(String tagId)
		{
			return TagKey.create(this.registry.key(), ResourceLocation.parse(tagId));
		}

		/**
		 * The entries of the tag, in tag order; empty for an unknown tag.
		 */
		public List<T> getCollection(String tagId)
		{
			List<T> list = new ArrayList<>();
			for (Holder<T> holder : this.registry.getTagOrEmpty(this.key(tagId))) list.add(holder.value());
			return list;
		}
	}
}
