/*
 * Shows a random view of 16 chest slots in a 4x4 grid, preferring slots that hold items, and hides
 * the rest. slotOrder maps a slot index to its grid position 0..15 and is rebuilt by setLayout or
 * changed for one position by rerollSlot. Clicks on an item slot, the shuffle button at (135, 64)
 * or a change in the used slot count while at most 16 are used pick which of the two runs. Two
 * vertical bars show used space against maximum space and used slots against chest size, with
 * tooltips giving the numbers.
 */
package dallelin.multistorage.client.gui;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import dallelin.core.client.gui.GuiHelper;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.Slots;

public class GuiJunkbox extends AbstractContainerScreen<ContainerJunkbox>
{
	private final Component TEXT_STATUS_SPACE = Component.translatable("gui.multistorage.junkbox.status.space");
	private final Component TEXT_STATUS_SLOTS = Component.translatable("gui.multistorage.junkbox.status.slots");

	/**
	 * Source of the random slot picks for the grid.
	 */
	private final Random random = new Random();
	/**
	 * Keys are slot indices, values grid positions 0..15; a slot missing from the map is hidden.
	 */
	private final Map<Integer, Byte> slotOrder = new HashMap<>();

	/**
	 * Used slot count at the last full layout, compared each frame in renderBg.
	 */
	private int previousUsedSlotCount;

	public GuiJunkbox(ContainerJunkbox screenContainer, Inventory inv, Component title)
	{
		super(screenContainer, inv, title);
		this.imageWidth = 182;
		this.imageHeight = 190;
		this.setLayout();
	}

	/**
	 * Rebuilds the whole grid: up to 16 randomly picked used slots, then free slots in ascending
	 * index order, then places or hides every hideable slot.
	 */
	private void setLayout()
	{
		this.slotOrder.clear();
		List<Integer> usedSlots = new ArrayList<>(), freeSlots = new ArrayList<>();
		for(int slotId = 0; slotId < this.menu.getChestSize(); slotId++)
			(!this.menu.getChest().getItem(slotId).isEmpty() ? usedSlots : freeSlots).add(slotId);

		// Fill the 16 visible positions with random used slots first, then with free ones
		for(byte slot = 0; slot < 16; slot++)
		{
			if(usedSlots.isEmpty())
			{
				this.slotOrder.put(freeSlots.get(0), slot);
				freeSlots.remove(0);
			}
			else
			{
				int pick = this.random.nextInt(usedSlots.size());
				this.slotOrder.put(usedSlots.get(pick), slot);
				usedSlots.remove(pick);
			}
		}

		for(Slot invSlot : this.menu.slots)
		{
			if(invSlot instanceof Slots.SlotHideable slot)
			{
				int slotId = slot.index;
				// Each hideable slot is looked up by its menu index, so chest slot numbers and
				// menu indices are taken as matching.
				this.moveSlot(slot, this.slotOrder.containsKey(slotId) ? this.slotOrder.get(slotId) : -1);
			}
		}

		this.previousUsedSlotCount = this.menu.getUsedSlots();
	}

	/**
	 * Grid position p goes to column p % 4 and row p / 4, 18 pixels apart; e.g. 5 gives x 74, y
	 * 29. Any other value hides the slot.
	 */
	private void moveSlot(Slots.SlotHideable slot, int guiSlot)
	{
		if(guiSlot >= 0 && guiSlot <= 15)
		{
			slot.setVisible(true);
			Slots.moveSlot(slot, 56 + guiSlot % 4 * 18, 11 + guiSlot / 4 * 18);
		}
		else
			slot.setVisible(false);
	}

	/**
	 * Gives the clicked slot's grid position to another slot that is not shown, leaving the other
	 * 15 positions untouched.
	 */
	private void rerollSlot(Slots.SlotHideable slot)
	{
		int index = slot.index;
		// A slot that is not in the grid has no position to hand over.
		if(!this.slotOrder.containsKey(index)) return;

		final byte guiSlot = this.slotOrder.get(index);
		this.slotOrder.remove(index);
		this.moveSlot(slot, -1);

		// The clicked slot was just removed from slotOrder, so it is also a candidate and may be
		// picked again.
		List<Integer> hiddenUsedSlots = new ArrayList<>(), hiddenFreeSlots = new ArrayList<>();
		for(int slotId = 0; slotId < this.menu.getChestSize(); slotId++)
		{
			if(!this.slotOrder.containsKey(slotId))
			{
				if(this.menu.getChest().getItem(slotId).isEmpty())
					hiddenFreeSlots.add(slotId);
				else
					hiddenUsedSlots.add(slotId);
			}
		}

		// A hidden slot holding items is preferred; a free one is used only when none is left.
		if(hiddenUsedSlots.isEmpty())
		{
			int pick = this.random.nextInt(hiddenFreeSlots.size());
			this.slotOrder.put(hiddenFreeSlots.get(pick), guiSlot);
			index = hiddenFreeSlots.get(pick);
		}
		else
		{
			int pick = this.random.nextInt(hiddenUsedSlots.size());
			this.slotOrder.put(hiddenUsedSlots.get(pick), guiSlot);
			index = hiddenUsedSlots.get(pick);
		}

		// Finds the menu slot with the picked index and shows it at the freed position.
		for(Slot invSlot : this.menu.slots)
		{
			if(invSlot instanceof Slots.SlotHideable && invSlot.index == index)
			{
				this.moveSlot((Slots.SlotHideable) invSlot , guiSlot);
				return;
			}
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int mouseButton)
	{
		boolean result = super.mouseClicked(mouseX, mouseY, mouseButton);
		// The button is handled after super.mouseClicked, so the shuffle happens after any click
		// the base class processed.
		if(this.isHovered(mouseX, mouseY, 135, 64, 17, 17)) this.setLayout();
		return result;
	}

	@Override
	protected void slotClicked(Slot slot, int slotId, int clickedButton, ClickType clickType)
	{
		// Read before super.slotClicked, because the click may empty the slot.
		boolean reroll = slot != null && slot.hasItem();
		super.slotClicked(slot, slotId, clickedButton, clickType);

		if(slot != null && reroll)
		{
			if(slot instanceof Slots.SlotHideable)
			{
				// With more than 16 used slots only the clicked position changes; otherwise
				// everything fits and the full layout is rebuilt.
				if(this.menu.getUsedSlots() > 16)
					this.rerollSlot((Slots.SlotHideable) slot);
				else
					this.setLayout();
			}
			else if(this.hasShiftDown())
			{
				// A shift-click on a slot outside the grid, holding an item, also rebuilds the
				// layout.
				this.setLayout();
			}
		}
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
	{
		super.render(graphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		ResourceLocation guiTexture = Textures.JUNKBOX.get();
		int ypos = 0;
		GuiHelper.drawTexture(graphics, this.leftPos, this.topPos + ypos, 0, 66, 182, 92, guiTexture);
		ypos += 92;
		GuiHelper.drawTexture(graphics, this.leftPos, this.topPos + ypos, 0, 158, 182, 98, guiTexture);
		GuiHelper.drawTextureScaled(graphics, this.leftPos + 30, this.topPos + 10, 208, 224, 16, 16, 0.5, guiTexture);
		GuiHelper.drawTextureScaled(graphics, this.leftPos + 41, this.topPos + 10, 208, 240, 16, 16, 0.5, guiTexture);
		// Fill height out of 61 pixels; e.g. 30 used of 60 gives 30, drawn upward from y 82 with
		// the texture's bottom 30 rows.
		int progress = (int) (((double) this.menu.getUsedSpace() / this.menu.getMaxSpace()) * 61);
		GuiHelper.drawTexture(graphics, this.leftPos + 30, this.topPos + 82 - progress, 224, 256 - progress, 8, progress, guiTexture);
		// Same 61-pixel scale for used slots against chest size.
		progress = (int) (((double) this.menu.getUsedSlots() / this.menu.getChestSize()) * 61);
		GuiHelper.drawTexture(graphics, this.leftPos + 41, this.topPos + 82 - progress, 232, 256 - progress, 8, progress, guiTexture);
		// Frames are drawn over both filled bars.
		GuiHelper.drawTexture(graphics, this.leftPos + 30, this.topPos + 21, 240, 195, 8, 61, guiTexture);
		GuiHelper.drawTexture(graphics, this.leftPos + 41, this.topPos + 21, 248, 195, 8, 61, guiTexture);
		// The shuffle button switches texture rows when hovered, using the same 17x17 area that
		// mouseClicked checks.
		GuiHelper.drawTexture(graphics, this.leftPos + 136, this.topPos + 65, 192, this.isHovered(mouseX, mouseY, 135, 64, 17, 17) ? 240 : 224, 16, 16, guiTexture);

		int currentUsedSlots = this.menu.getUsedSlots();
		// Up to 16 used slots the layout follows every change in content; above 16 it changes
		// only on clicks.
		if(currentUsedSlots <= 16 && currentUsedSlots != this.previousUsedSlotCount) this.setLayout();
	}

	/**
	 * Keeps at most two decimals, e.g. 33.3333 becomes 33.33.
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("0.##");

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY)
	{
		List<Component> text = new ArrayList<>();
		if(this.isHovered(mouseX, mouseY, 30, 21, 8, 61))
		{
			// Percentage of used space; the tooltip reads e.g. "33.33% [40]" with the raw used
			// amount in brackets.
			double progress = (((double) this.menu.getUsedSpace() / this.menu.getMaxSpace()) * 100D);
			text.add(this.TEXT_STATUS_SPACE);
			text.add(Component.literal(String.format("%s%% [%d]", this.decimalFormat.format(progress), this.menu.getUsedSpace())));
		}
		else if(this.isHovered(mouseX, mouseY, 41, 21, 8, 61))
		{
			text.add(this.TEXT_STATUS_SLOTS);
			text.add(Component.literal(this.menu.getUsedSlots() + " / " + this.menu.getChestSize()));
		}

		// Labels are drawn relative to the window, so the mouse position is shifted by leftPos and
		// topPos to place the tooltip at the cursor.
		if(!text.isEmpty()) graphics.renderTooltip(this.font, text, Optional.empty(), mouseX - this.leftPos, mouseY - this.topPos);
	}

	/**
	 * Window-relative hover test; all four edges are exclusive, so a point exactly on the border
	 * is not inside.
	 */
	private boolean isHovered(double mX, double mY, int wX, int wY, int width, int height)
	{
		int left = ((this.width - this.imageWidth) / 2) + wX;
		int top = ((this.height - this.imageHeight) / 2) + wY;
		return mX > left && mY > top && mX < left + width && mY < top + height;
	}
}
