// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.screens.inventory.AbstractContainerScreen): window placement, hovered slot and slot clicks as vanilla, sent through the game mode.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/**
 * Centres the window in init, finds the hovered slot on each render and sends left and right slot
 * clicks through the game mode. Unlike vanilla, render draws only the labels: no slots, items,
 * slot highlight or carried stack.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T>
{
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX;
	protected int titleLabelY;
	protected int inventoryLabelX;
	protected int inventoryLabelY;
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected Slot hoveredSlot;
	protected int leftPos;
	protected int topPos;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title)
	{
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = Component.translatable("container.inventory");
		this.titleLabelX = 8;
		this.titleLabelY = 6;
		this.inventoryLabelX = 8;
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	protected void init()
	{
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;
	}

	/**
	 * Background, widgets, then (in window coordinates) the hovered slot and the labels.
	 */
	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.pose().pushPose();
		graphics.pose().translate((float)this.leftPos, (float)this.topPos, 0.0F);
		this.hoveredSlot = null;
		for (Slot slot : this.menu.slots) if (slot.isActive() && this.isHovering(slot, mouseX, mouseY)) this.hoveredSlot = slot;
		this.renderLabels(graphics, mouseX, mouseY);
		graphics.pose().popPose();
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		this.renderBg(graphics, partialTick, mouseX, mouseY);
	}

	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY)
	{
		graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 4210752, false);
		graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 4210752, false);
	}

	protected void renderTooltip(GuiGraphics graphics, int x, int y)
	{
		if (this.menu.getCarried().isEmpty() && this.hoveredSlot != null && this.hoveredSlot.hasItem()) graphics.renderTooltip(this.font, this.hoveredSlot.getItem(), x, y);
	}

	protected boolean isHovering(Slot slot, double mouseX, double mouseY)
	{
		return this.isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY);
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY)
	{
		mouseX -= this.leftPos;
		mouseY -= this.topPos;
		return mouseX >= x - 1 && mouseX < x + width + 1 && mouseY >= y - 1 && mouseY < y + height + 1;
	}

	private Slot findSlot(double mouseX, double mouseY)
	{
		for (Slot slot : this.menu.slots) if (slot.isActive() && this.isHovering(slot, mouseX, mouseY)) return slot;
		return null;
	}

	protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button)
	{
		return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + this.imageWidth || mouseY >= guiTop + this.imageHeight;
	}

	/**
	 * Widgets first; then a slot (shift for quick move), or -999 outside the window (drops the
	 * carried stack).
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		if (super.mouseClicked(mouseX, mouseY, button)) return true;
		// Only the left and right buttons reach slots here. Vanilla also handles middle clicks and
		// drag-splitting, which this stub never sends.
		if (button != 0 && button != 1) return false;
		Slot slot = this.findSlot(mouseX, mouseY);
		int slotId = slot != null ? slot.index : this.hasClickedOutside(mouseX, mouseY, this.leftPos, this.topPos, button) ? -999 : -1;
		if (slotId != -1) this.slotClicked(slot, slotId, button, slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
		return true;
	}

	protected void slotClicked(Slot slot, int slotId, int mouseButton, ClickType type)
	{
		if (slot != null) slotId = slot.index;
		this.minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, slotId, mouseButton, type, this.minecraft.player);
	}

	@Override
	public void onClose()
	{
		this.minecraft.player.closeContainer();
		super.onClose();
	}

	@Override
	public void removed()
	{
		if (this.minecraft.player != null) this.menu.removed(this.minecraft.player);
	}

	public T getMenu()
	{
		return this.menu;
	}
}
