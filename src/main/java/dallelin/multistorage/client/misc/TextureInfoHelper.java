/*
 * Builds text lines that name a textured tile's material stacks. getHUD gives each distinct
 * non-empty material one line, with duplicates judged by description id. The public addTextureInfo
 * writes one stack with its own prefix. For an empty stack it writes two warning lines, the second
 * naming the default body or edge stack.
 */
package dallelin.multistorage.client.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.tileentity.ITexturedTile;

public class TextureInfoHelper
{
	public static List<Component> getHUD(ITexturedTile texturedTile)
	{
		List<Component> lines = new ArrayList<>();

		ItemStack[] stacks = texturedTile.getMaterials();
		// Null, empty and repeated stacks are dropped, so five identical materials yield one line
		// and no materials yield an empty list.
		Arrays.stream(stacks).filter(TextureInfoHelper.distinctStack(id -> id)).forEach(texture -> addTextureInfo(lines, texture));
		return lines;
	}

	private static Predicate<ItemStack> distinctStack(Function<String, Object> function)
	{
		// A fresh map per call keeps duplicates separate for each getHUD call. putIfAbsent returns
		// null only the first time a description id appears, and only that stack passes.
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return stack -> (stack != null) && (!stack.isEmpty()) && map.putIfAbsent(function.apply(stack.getDescriptionId()), Boolean.TRUE) == null;
	}

	private static void addTextureInfo(List<Component> lines, ItemStack stack)
	{
		if (!stack.isEmpty())
			lines.add(Component.literal(" \u203A ").append(Component.translatable(stack.getDescriptionId())));
		else addTextureError(lines, false);
	}

	public static void addTextureInfo(List<Component> lines, ItemStack stack, boolean useAlt)
	{
		// useAlt picks which default the error lines name: the body stack when true, the edge
		// stack when false.
		if (!stack.isEmpty())
			lines.add(Component.literal(" * ").append(Component.translatable(stack.getDescriptionId())));
		else addTextureError(lines, useAlt);
	}

	private static void addTextureError(List<Component> lines, boolean useAlt)
	{
		lines.add(Component.literal(" * \u26A0 ").append(Component.translatable("info.dallelin.texture.invalid")).append(Component.literal(" \u26A0")));
		lines.add(Component.literal(" ** ").append(Component.translatable("info.dallelin.texture.defaulted")).append(Component.literal(" ")).append(Component.translatable((useAlt ? TextureDual.DEFAULT_STACK_BODY : TextureDual.DEFAULT_STACK_EDGE).getDescriptionId())));
	}
}
