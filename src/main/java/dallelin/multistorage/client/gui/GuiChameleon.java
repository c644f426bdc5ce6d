/*
 * Shows a container screen that displays the block's hideable slots or, in edit mode, an editor
 * for a three-axis offset from the block's position to its cloned position. The edit button enters
 * edit mode, which hides the slots, shows the other eight buttons and seeds posShift from the
 * tile. The add and subtract buttons and right or middle clicks on the value strip change posShift
 * within -8..8, and confirm sends the tile position and posShift to the server in a
 * PacketChameleon. editMode is only ever assigned in enableButtons, so widget visibility, slot
 * visibility and mode always switch together.
 */
package dallelin.multistorage.client.gui;

import com.google.common.collect.Lists;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import dallelin.core.DalleLinCore;
import dallelin.core.client.gui.ButtonIcon;
import dallelin.core.client.gui.GuiHelper;
import dallelin.core.mixins.SPC_Accessor_Screen;
import dallelin.core.platform.Services;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.Slots;
import dallelin.multistorage.network.PacketChameleon;

public class GuiChameleon extends AbstractContainerScreen<ContainerChameleon>
{
	/**
	 * Texture coordinates (u, v) in the chameleon texture for each button look, one pair per
	 * state; EDIT is a 16x16 icon, the others 12x12.
	 */
	private enum ButtonType
	{
		EDIT(new int[] {240, 208}, new int[] {240, 224}, new int[] {240, 240}),
		ADD(new int[] {228, 220}, new int[] {228, 232}, new int[] {228, 244}),
		SUBTRACT(new int[] {216, 220}, new int[] {216, 232}, new int[] {216, 244}),
		OK(new int[] {204, 220}, new int[] {204, 232}, new int[] {204, 244}),
		CANCEL(new int[] {192, 220}, new int[] {192, 232}, new int[] {192, 244});

		private final int[] normal, hover, pressed;

		private ButtonType(int[] normal, int[] hover, int[] pressed)
		{
			this.normal = normal;
			this.hover = hover;
			this.pressed = pressed;
		}
	}

	/**
	 * Button whose behaviour is chosen by its numeric id; ids 0 to 8 are assigned in init.
	 */
	private class GuiButton extends ButtonIcon
	{
		private final int id;

		private GuiButton(int id, int x, int y, int width, int height, ButtonType type)
		{
			super(x, y, width, height, Textures.CHAMELEON.get(), type.normal, type.hover, type.pressed);
			this.id = id;
		}

		/**
		 * Left and right clicks both count; outside edit mode only id 0 reacts, by entering edit
		 * mode, and any other id just consumes the click.
		 */
		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button)
		{
			if(this.clicked(mouseX, mouseY) && (button == 0 || button == 1))
			{
				this.playDownSound(Minecraft.getInstance().getSoundManager());
				if(!GuiChameleon.this.editMode)
				{
					if(this.id == 0) GuiChameleon.this.enableButtons(true);
					return true;
				}

				// 1 = cancel, 2 = confirm, 3-5 = increase X/Y/Z, 6-8 = decrease X/Y/Z
				if(this.id == 1)
					GuiChameleon.this.enableButtons(false);
				else if(this.id == 2)
				{
					// The server receives the absolute tile position together with the relative
					// shift, not the resulting cloned position.
					Services.NETWORK.sendToServer(new PacketChameleon(GuiChameleon.this.menu.getTile().getBlockPos(), GuiChameleon.this.posShift));
					GuiChameleon.this.enableButtons(false);
				}
				else if(this.id > 2 && this.id < 6)
				{
					// Ids 3, 4, 5 map to posShift indices 0, 1, 2; a right click zeroes that axis,
					// a left click raises it up to 8.
					int pointer = this.id - 3;
					if(button == 1) GuiChameleon.this.posShift[pointer] = 0;
					else if(GuiChameleon.this.posShift[pointer] < 8) GuiChameleon.this.posShift[pointer]++;
				}
				else if(this.id > 5 && this.id < 9)
				{
					// Same mapping for ids 6 to 8, lowering the axis down to -8.
					int pointer = this.id - 6;
					if(button == 1) GuiChameleon.this.posShift[pointer] = 0;
					else if(GuiChameleon.this.posShift[pointer] > -8) GuiChameleon.this.posShift[pointer]--;
				}

				return true;
			}

			return false;
		}
	}

	/**
	 * Menu slot count minus 36; renderBg picks its background from this value: exactly 12, up to
	 * 24, or above 24.
	 */
	private final int slotCount;
	private boolean editMode;
	/**
	 * Offset being edited, indexed X, Y, Z; it stays between -8 and 8 through the buttons.
	 */
	private final byte[] posShift = new byte[3];
	/**
	 * The screen's own drawable list, read so enableButtons can reach the buttons added with
	 * addRenderableWidget.
	 */
	private final List<Renderable> renderables;

	public GuiChameleon(ContainerChameleon screenContainer, Inventory playerInv, Component title)
	{
		super(screenContainer, playerInv, title);
		this.slotCount = screenContainer.slots.size() - 36;
		this.imageWidth = 182;
		this.imageHeight = 195;

		if(this instanceof SPC_Accessor_Screen accessorScreen) this.renderables = accessorScreen.getDrawables();
		else
		{
			this.renderables = Lists.newArrayList();
			// With the empty fallback list enableButtons finds no buttons, so they are never shown
			// or hidden.
			DalleLinCore.LOGGER.error("Mixin Accessor failed to load. GUI will not render or function correctly");
		}
	}

	@Override
	public void init()
	{
		super.init();
		// Clears any buttons from an earlier init so the nine buttons are never added twice.
		this.clearWidgets();
		this.addRenderableWidget(new GuiButton(0, this.leftPos + 3, this.topPos + 82, 16, 16, ButtonType.EDIT));
		this.addRenderableWidget(new GuiButton(1, this.leftPos + 39, this.topPos + 68, 12, 12, ButtonType.CANCEL));
		this.addRenderableWidget(new GuiButton(2, this.leftPos + 131, this.topPos + 68, 12, 12, ButtonType.OK));
		this.addRenderableWidget(new GuiButton(3, this.leftPos + 59, this.topPos + 22, 12, 12, ButtonType.ADD));
		this.addRenderableWidget(new GuiButton(4, this.leftPos + 85, this.topPos + 22, 12, 12, ButtonType.ADD));
		this.addRenderableWidget(new GuiButton(5, this.leftPos + 111, this.topPos + 22, 12, 12, ButtonType.ADD));
		this.addRenderableWidget(new GuiButton(6, this.leftPos + 59, this.topPos + 54, 12, 12, ButtonType.SUBTRACT));
		this.addRenderableWidget(new GuiButton(7, this.leftPos + 85, this.topPos + 54, 12, 12, ButtonType.SUBTRACT));
		this.addRenderableWidget(new GuiButton(8, this.leftPos + 111, this.topPos + 54, 12, 12, ButtonType.SUBTRACT));
		// Every init ends outside edit mode, so re-initialising the screen drops an unconfirmed
		// edit.
		this.enableButtons(false);
	}

	/**
	 * Switches edit mode on or off, toggles the buttons and the hideable slots, and on entering
	 * reloads posShift from the tile.
	 */
	private void enableButtons(boolean enable)
	{
		this.editMode = enable;
		for(Renderable widget : this.renderables)
		{
			if(widget instanceof GuiButton button)
			{
				// Outside edit mode only the edit button is shown, inside it all others
				button.active = (button.id == 0) == !enable;
				button.visible = button.active;
			}
		}

		for(Slot invSlot : this.menu.slots)
		{
			// Slots are hidden while editing so they cannot be clicked under the edit panel.
			if(invSlot instanceof Slots.SlotHideable slot) slot.setVisible(!enable);
		}

		if(enable)
		{
			BlockPos tilePos = this.menu.getTile().getBlockPos();
			BlockPos clonedPos = this.menu.getTile().getClonedPos();
			// Each axis is the cloned position minus the tile position cast to byte, e.g. tile x
			// 100 and clone x 103 gives 3.
			this.posShift[0] = (byte) (clonedPos.getX() - tilePos.getX());
			this.posShift[1] = (byte) (clonedPos.getY() - tilePos.getY());
			this.posShift[2] = (byte) (clonedPos.getZ() - tilePos.getZ());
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
		ResourceLocation guiTexture = Textures.CHAMELEON.get();
		int winLeft = (this.width - this.imageWidth) / 2;
		int winTop = (this.height - this.imageHeight) / 2;

		// Edit mode draws a single 128-wide panel at x 27; otherwise the top strip is built from
		// pieces sized by slotCount.
		if(this.editMode)
			GuiHelper.drawTexture(graphics, winLeft + 27, winTop, 27, 66, 128, 92, guiTexture);
		else
		{
			// Exactly 12 slots: one 74-wide piece centred at x 54.
			if(this.slotCount == 12)
				GuiHelper.drawTexture(graphics, winLeft + 54, winTop, 182, 66, 74, 92, guiTexture);
			else
			{
				// Above 24 slots the pieces 64 + 54 + 64 fill x 0 to 182; otherwise two 64-wide
				// pieces span x 27 to 155.
				int left = this.slotCount > 24 ? 0 : 27;
				GuiHelper.drawTexture(graphics, winLeft + left, winTop, 182, 66, 64, 92, guiTexture);
				left += 64;

				if(this.slotCount > 24)
				{
					GuiHelper.drawTexture(graphics, winLeft + left, winTop, 192, 66, 54, 92, guiTexture);
					left += 54;
				}

				GuiHelper.drawTexture(graphics, winLeft + left, winTop, 192, 66, 64, 92, guiTexture);
			}
		}

		// The lower 182x98 part is drawn below the strip in every mode.
		GuiHelper.drawTexture(graphics, winLeft, winTop + 92, 0, 158, 182, 98, guiTexture);
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY)
	{
		if(this.editMode)
		{
			// Label x values 65, 91 and 117 are the centres of the 12-wide add buttons at 59, 85
			// and 111.
			graphics.drawCenteredString(this.font, "X:"+this.posShift[0], 65, 40, 0xFFFFFFFF);
			graphics.drawCenteredString(this.font, "Y:"+this.posShift[1], 91, 40, 0xFFFFFFFF);
			graphics.drawCenteredString(this.font, "Z:"+this.posShift[2], 117, 40, 0xFFFFFFFF);
		}
	}

	/**
	 * Right and middle clicks on the value strip in edit mode are handled here; every other click
	 * goes to the widgets and slots.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		if(this.editMode && (button == 1 || button == 2))
		{
			// Mouse position relative to the window's top-left corner.
			double mX = mouseX - ((this.width - this.imageWidth) / 2D),
					mY = mouseY - ((this.height - this.imageHeight) / 2D);

			if(mX >= 54 && mX <= 128 && mY >= 36 && mY <= 52)
			{
				// Middle click resets all axes, right click only the axis under the cursor
				if(button == 2)
					this.posShift[0] = this.posShift[1] = this.posShift[2] = 0;
				else
					this.posShift[mX > 104 ? 2 : mX > 78 ? 1 : 0] = 0;

				return true;
			}
		}

		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers)
	{
		// In edit mode, Escape leaves edit mode instead of closing the screen.
		if(this.editMode && keyCode == InputConstants.KEY_ESCAPE)
		{
			this.enableButtons(false);
			return true;
		}

		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean shouldCloseOnEsc()
	{
		// Complements keyPressed so the screen does not close on Escape while editing.
		return !this.editMode;
	}
}
