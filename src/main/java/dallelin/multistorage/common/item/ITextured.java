/*
 * Attaches and reads the two-part texture component on item stacks and turns it into tooltip lines
 * and tint colours. The textureStack overloads all end in the TextureDual one, which writes only
 * non-empty textures to non-empty stacks. getMaterial picks the edge or body stack for a tint, and
 * getColorFor passes that stack to the client item colours.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import dallelin.core.common.IColored;
import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.misc.TextureInfoHelper;
import dallelin.multistorage.common.component.TextureDual;

public interface ITextured extends IColored
{
	public static ItemStack textureStack(ItemStack stack, ItemStack textures)
	{
		return textureStack(stack, textures.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.EMPTY));
	}

	public static ItemStack textureStack(ItemStack stack, ItemStack texFrame, ItemStack texCover)
	{
		// Two empty inputs collapse to EMPTY, which the final overload skips, so the stack keeps
		// whatever texture component it already had.
		return textureStack(stack, texFrame.isEmpty() && texCover.isEmpty() ? TextureDual.EMPTY : new TextureDual(texFrame, texCover));
	}

	public static ItemStack textureStack(ItemStack stack, TextureDual textures)
	{
		if (!stack.isEmpty() && !textures.isEmpty())
			stack.set(Roster.Components.TEXTURE_DATA.get(), textures);

		return stack;
	}

	public static ItemStack getMaterial(ItemStack stack, int tint)
	{
		if (tint == 0 || tint == 1)
		{
			TextureDual textures = stack.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.DEFAULT);

			ItemStack texture = tint == 0 ? textures.edge() : textures.body();
			// An empty half is replaced by the matching default stack; any tint other than 0 or 1
			// gets EMPTY.
			return texture.isEmpty() ? (tint == 0 ? TextureDual.DEFAULT_STACK_EDGE : TextureDual.DEFAULT_STACK_BODY) : texture;
		}
		return ItemStack.EMPTY;
	}

	default void appendToTooltip(ItemStack stack, List<Component> tooltip, TooltipFlag flags)
	{
		if (!stack.isEmpty())
		{
			if (!flags.isAdvanced()
					&& !Screen.hasShiftDown())
				tooltip.add(Component.translatable("info.dallelin.holdshift"));
			else
			{
				TextureDual textures = stack.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.EMPTY);

				TextureInfoHelper.addTextureInfo(tooltip, textures.edge(), false);
				TextureInfoHelper.addTextureInfo(tooltip, textures.body(), true);
			}
		}
	}

	default int getColorFor(Data data, int tintIndex)
	{
		// Tint 0 gets -1, and higher indices alternate via (tintIndex - 1) % 2, so 1 and 3 read
		// the edge and 2 reads the body.
		return tintIndex > 0 ? Services.CLIENT.getItemColors().getColor(getMaterial(data.stack, (tintIndex - 1) % 2), 0) : -1;
	}
}
