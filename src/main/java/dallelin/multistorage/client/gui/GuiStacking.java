/*
 * Shows a container whose slots are SlotHideable instances, laid out in a grid nine columns wide
 * and at most six rows tall. currentScroll runs from 0 to 1 and picks the first visible row.
 * moveSlots hides every slot outside the 54-slot window and moves the rest into place, and both
 * the mouse wheel and dragging the thumb call it after changing currentScroll. Below 28 slots a
 * short frame is used and above 54 a scroll bar is added.
 */
package dallelin.multistorage.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import dallelin.core.client.gui.GuiHelper;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.inventory.Slots;

public class GuiStacking extends AbstractContainerScreen<ContainerStacking>
{
	/**
	 * Field initialisers run after the super constructor has stored the menu, so menu is available
	 * here. The 36 subtracted slots are excluded from slotCount, which stays fixed for the life of
	 * the screen.
	 */
	private final int slotCount = this.menu.slots.size() - 36;
	private float currentScroll;
	private boolean isScrolling, wasClicking;

	public GuiStacking(ContainerStacking screenContainer, Inventory inv, Component title)
	{
		super(screenContainer, inv, title);
		// 27 slots or fewer fit the short frame of 177 pixels; larger containers use 233.
		this.imageHeight = slotCount < 28 ? 177 : 233;
		this.imageWidth = 201;
		this.moveSlots();
	}

	private void moveSlots()
	{
		// The first visible row is currentScroll times the number of rows beyond six, rounded.
		// Example: 100 slots make 12 rows, 6 beyond six, and a scroll of 0.5 gives row 3.
		int position = (int)((this.currentScroll * (( (this.slotCount + 8 ) / 9) - 6)) + 0.5);

		for (Slot invSlot : this.menu.slots)
		{
			if (invSlot instanceof Slots.SlotHideable)
			{
				Slots.SlotHideable slot = (Slots.SlotHideable)invSlot;
				// group is the slot's place relative to the first visible row. Values 0 to 53 fill
				// six rows of nine, each cell 18 pixels apart from 20,18.
				int group = slot.index - (position * 9);

				if (group < 0 || group > 53)
				{
					slot.setVisible(false);
				}
				else
				{
					slot.setVisible(true);
					Slots.moveSlot(slot, 20 + ( group % 9 * 18 ), 18 + ( group / 9 * 18 ) );
				}
			}
		}
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		ResourceLocation guiTexture = Textures.STACKING.get();
		int winLeft = ((this.width - this.imageWidth) / 2) + 9;
		int winTop = ((this.height - this.imageHeight) / 2) + 7;
		int ypos = 0;

		if (this.slotCount < 28)
		{
			GuiHelper.drawTexture(graphics, winLeft, winTop + ypos, 0, 30, 182, 64, guiTexture);
			ypos += 64;
			GuiHelper.drawTexture(graphics, winLeft, winTop + ypos, 0, 148, 182, 10, guiTexture);
			ypos += 10;
		}
		else
		{
			// The scroll bar appears only above 54 slots. The thumb travels 108 − 17 = 91 pixels,
			// so a scroll of 1 puts its top 91 pixels below the track top.
			boolean scroll = this.slotCount > 54;
			GuiHelper.drawTexture(graphics, winLeft, winTop + ypos, 0, 30, scroll ? 172 : 182, 128, guiTexture);
			
			if (scroll)
			{
				GuiHelper.drawTexture(graphics, winLeft + 172, winTop + ypos, 182, 30, 28, 128, guiTexture);

				int bar_left = this.leftPos + 186;
				int bar_top = this.topPos + 18;
				int bar_bottom = bar_top + 108;
				int button_top = bar_top + (int)((bar_bottom - bar_top - 17) * this.currentScroll);

				GuiHelper.drawTexture(graphics, bar_left, button_top, 244, 241, 12, 15, guiTexture);
			}

			ypos += 128;
		}

		GuiHelper.drawTexture(graphics, winLeft, winTop + ypos, 0, 158, 182, 98, guiTexture);
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY)
	{
		// Overrides to do nothing
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double hScroll, double vScroll)
	{
		// Each wheel notch, clamped to one step, moves by one row's share of the scroll. With 6
		// rows beyond six, one notch moves 1/6, which is exactly one row.
		if (vScroll != 0 && this.slotCount > 54)
		{
			int rows = ((this.slotCount + 8) / 9 - 6);
			vScroll = Mth.clamp(vScroll, -1d, 1d);
			this.currentScroll = (float)(this.currentScroll - vScroll / rows);
			this.currentScroll = Mth.clamp(this.currentScroll, 0.0F, 1.0F);
			this.moveSlots();
		}

		return super.mouseScrolled(mouseX, mouseY, hScroll, vScroll);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		// A click on the thumb starts a drag and is kept from the slots beneath it.
		if (this.isMouseOverScrollbar(mouseX, mouseY))
		{
			this.setDragging(true);
			return true;
		}
		else
		{
			return super.mouseClicked(mouseX, mouseY, button);
		}
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button)
	{
		if (this.isDragging())
		{
			this.setDragging(false);
			return true;
		}
		else
		{
			return super.mouseReleased(mouseX, mouseY, button);
		}
	}

	private boolean isMouseOverScrollbar(double mouseX, double mouseY)
	{
		if (this.slotCount > 54)
		{
			int bar_left = this.leftPos + 186;
			int bar_top = this.topPos + 18;
			int bar_bottom = bar_top + 108;
			int button_top = bar_top + (int)((bar_bottom - bar_top - 17) * this.currentScroll);

			return mouseX >= bar_left && mouseY >= button_top && mouseX < bar_left + 12 && mouseY < button_top + 15;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
	{
		boolean dragging = this.isDragging();

		// Scrolling latches only on the first frame of a drag that began over the thumb, and ends
		// when the drag ends.
		if (!this.wasClicking && dragging && this.isMouseOverScrollbar(mouseX, mouseY)) this.isScrolling = this.slotCount > 54;
		if (!dragging) this.isScrolling = false;

		this.wasClicking = dragging;

		if (this.isScrolling)
		{
			// The mouse is mapped so that the thumb centre follows it. A mouseY of topPos + 24.5
			// gives 0 and topPos + 117.5 gives 1, clamped to that range.
			this.currentScroll = ( (mouseY - (this.topPos + 17)) - 7.5f ) / 93.0f;
			this.currentScroll = Mth.clamp(this.currentScroll, 0.0f, 1.0f);
			this.moveSlots();
		}

		// Slots are moved before the base render, so they appear at their new places in the same
		// frame.
		super.render(graphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(graphics, mouseX, mouseY);
	}
}
