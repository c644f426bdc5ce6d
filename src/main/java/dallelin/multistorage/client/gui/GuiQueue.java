/*
 * Draws the client screen for the queue tile's container and supplies the normal, info and config
 * views to the sided-container base. The normal view shows the texture chosen through Textures, a
 * toggle button and a scrolling QueueList that reads the tile's queue display lines on every
 * render. Clicking the toggle sends a PacketQueueChestOrder with the tile position and the
 * opposite of the client's current insertHead flag. The info and config views overlay coloured
 * guide rectangles with Roman numerals, matching the info box text. Mouse events reach the list
 * first, then the toggle check, then the base class.
 */
package dallelin.multistorage.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import dallelin.core.client.ClientStringUtil;
import dallelin.core.client.gui.GuiHelper;
import dallelin.core.client.gui.GuiSidedContainer;
import dallelin.core.client.gui.WidgetInfoBox;
import dallelin.core.platform.Services;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.network.PacketQueueChestOrder;

public class GuiQueue extends GuiSidedContainer<ContainerQueue>
{
	/**
	 * These translations are resolved once, when the screen object is built.
	 */
	private final String TEXT_HEAD_OUT = I18n.get("gui.multistorage.queue.slot.head.out.info");
	private final String TEXT_HEAD_IN = I18n.get("gui.multistorage.queue.slot.head.in.info");
	private final String TEXT_TOGGLE = I18n.get("gui.multistorage.queue.button.toggle.info");
	private final String TEXT_TAIL_IN = I18n.get("gui.multistorage.queue.slot.tail.in.info");
	private final String TEXT_TAIL_OUT = I18n.get("gui.multistorage.queue.slot.tail.out.info");
	private final String TEXT_INVENTORY = I18n.get("gui.multistorage.queue.list.inventory.info");
	
	private QueueList queueBox;

	public GuiQueue(ContainerQueue container, Inventory inventory, Component title)
	{
		super(container, false, inventory, title);
		// 212 equals the 114 rows drawn by drawCommon plus the 98 rows that drawNormal adds below
		// them; 182 is the width both draws use.
		this.imageHeight = 212;
		this.imageWidth = 182;
		// The ten names follow the side indexes coloured in renderFaceButton: 0 is head in/out, 1
		// head in, 2 to 4 the head out variants, 5 tail in/out, 6 tail in, and 7 to 9 the tail out
		// variants.
		this.invNames = ClientStringUtil.translateAll("gui.multistorage.queue.head.io", "gui.multistorage.queue.head.in", "gui.multistorage.queue.head.out", "gui.multistorage.queue.head.out.single", "gui.multistorage.queue.head.out.stack", "gui.multistorage.queue.tail.io", "gui.multistorage.queue.tail.in", "gui.multistorage.queue.tail.out", "gui.multistorage.queue.tail.out.single", "gui.multistorage.queue.tail.out.stack");
	}

	@Override
	protected List<String> getInfoBoxText()
	{
		List<String> lines = new ArrayList<>();
		lines.add("§eI:§r " + TEXT_HEAD_OUT);
		lines.add(null);
		lines.add("§9II:§r " + TEXT_HEAD_IN);
		lines.add(null);
		lines.add("§3III:§r " + TEXT_TOGGLE);
		lines.add(null);
		lines.add("§1IV:§r " + TEXT_TAIL_IN);
		lines.add(null);
		lines.add("§6V:§r " + TEXT_TAIL_OUT);
		lines.add(null);
		lines.add("§aVI:§r " + TEXT_INVENTORY);

		return lines;
	}

	@Override
	protected void initSidedContainer()
	{
		// The box sits just inside the green VI guide rectangle, which spans 29,32 to 153,104.
		// queueBox stays null until this runs, which is why each mouse handler and drawNormal
		// check it first.
		this.queueBox = new QueueList(this, this.leftPos + 28, this.topPos + 33, 124, 70);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		// The list gets the first chance at a click, so clicks inside it never reach the toggle or
		// the base class.
		if (this.queueBox != null && this.queueBox.mouseClicked(mouseX, mouseY, button)) return true;

		// Any mouse button triggers the request. The click is still passed on to the base class
		// afterwards, because nothing returns early here.
		if (this.isToggleHovered(mouseX, mouseY))
			Services.NETWORK.sendToServer(new PacketQueueChestOrder(this.menu.getTile().getBlockPos(), !this.menu.getTile().insertHead));

		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		if (this.queueBox != null && this.queueBox.mouseDragged(mouseX, mouseY, button, dragX, dragY)) return true;

		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double hScroll, double vScroll)
	{
		if (this.queueBox != null && this.queueBox.mouseScrolled(mouseX, mouseY, hScroll, vScroll)) return true;

		return super.mouseScrolled(mouseX, mouseY, hScroll, vScroll);
	}

	private boolean isToggleHovered(double mX, double mY)
	{
		// The position is recomputed from the screen size instead of leftPos. Both bounds are
		// exclusive, so the hot area lies just inside the 18-pixel button drawn at offset 82,10.
		int left = ((this.width - this.imageWidth) / 2) + 82;
		int top = ((this.height - this.imageHeight) / 2) + 10;

		return mX > left && mY > top && mX < left + 17 && mY < top + 17;
	}

	private void drawCommon(GuiGraphics graphics, ResourceLocation texture)
	{
		// This draws the upper 114 rows of the frame. The toggle sprite is then taken from u=238,
		// with v=220 when insertHead is true and v=238 when it is false.
		GuiHelper.drawTexture(graphics, this.leftPos, this.topPos, 0, 44, 182, 114, texture);

		if (this.menu.getTile().insertHead) // Toggle button state depends on insert order
			GuiHelper.drawTexture(graphics, this.leftPos + 82, this.topPos + 10, 238, 220, 18, 18, texture);
		else
			GuiHelper.drawTexture(graphics, this.leftPos + 82, this.topPos + 10, 238, 238, 18, 18, texture);
	}

	@Override
	protected void drawNormal(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		ResourceLocation guiTexture = Textures.QUEUE.get();
		this.drawCommon(graphics, guiTexture);
		// This draws the lower 98 rows, placed directly under the 114 rows from drawCommon.
		GuiHelper.drawTexture(graphics, this.leftPos, this.topPos + 114, 0, 158, 182, 98, guiTexture);

		// A half-transparent white overlay marks the toggle while the mouse is over it.
		if (this.isToggleHovered(mouseX, mouseY))
			GuiHelper.drawRect(graphics, this.leftPos + 82, this.topPos + 10, this.leftPos + 100, this.topPos + 28, 0x80FFFFFF);

		if (this.queueBox != null)
			this.queueBox.render(graphics, mouseX, mouseY, partialTicks);

		// These two 5-pixel strips are drawn after the list, at its top edge (y 28) and bottom
		// edge (y 103), so they sit over whatever the list drew along those edges.
		GuiHelper.drawTexture(graphics, this.leftPos + 29, this.topPos + 28, 29, 72, 124, 5, guiTexture);
		GuiHelper.drawTexture(graphics, this.leftPos + 29, this.topPos + 103, 29, 147, 124, 5, guiTexture);
	}

	private void drawGuide(GuiGraphics graphics, boolean info)
	{
		// The four slot guides are always drawn. The toggle and list guides are added only in the
		// info view.
		GuiHelper.drawRect(graphics, this.leftPos + 29, this.topPos + 10, this.leftPos + 47, this.topPos + 28, 0x80FFFF55);
		GuiHelper.drawRect(graphics, this.leftPos + 62, this.topPos + 10, this.leftPos + 80, this.topPos + 28, 0x805555FF);
		GuiHelper.drawRect(graphics, this.leftPos + 102, this.topPos + 10, this.leftPos + 120, this.topPos + 28, 0x800000AA);
		GuiHelper.drawRect(graphics, this.leftPos + 135, this.topPos + 10, this.leftPos + 153, this.topPos + 28, 0x80FFAA00);

		if (info)
		{
			GuiHelper.drawRect(graphics, this.leftPos + 82, this.topPos + 10, this.leftPos + 100, this.topPos + 28, 0x8000AAAA);
			GuiHelper.drawRect(graphics, this.leftPos + 29, this.topPos + 32, this.leftPos + 153, this.topPos + 104, 0x8055FF55);
		}
	}

	private void drawGuideText(GuiGraphics graphics, boolean info)
	{
		// Each label is centred in its 18-pixel square, for example 29 + 9 = 38 for I.
		graphics.drawCenteredString(this.font, "I", this.leftPos + 38, this.topPos + 15, 0xFFFFFFFF);
		graphics.drawCenteredString(this.font, "II", this.leftPos + 71, this.topPos + 15, 0xFFFFFFFF);
		graphics.drawCenteredString(this.font, "IV", this.leftPos + 111, this.topPos + 15, 0xFFFFFFFF);
		graphics.drawCenteredString(this.font, "V", this.leftPos + 144, this.topPos + 15, 0xFFFFFFFF);

		if (info)
		{
			graphics.drawCenteredString(this.font, "III", this.leftPos + 91, this.topPos + 15, 0xFFFFFFFF);
			graphics.drawCenteredString(this.font, "VI", this.leftPos + 91, this.topPos + 64, 0xFFFFFFFF);
		}
	}

	@Override
	protected void drawInfo(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		ResourceLocation guiTexture = Textures.QUEUE.get();
		this.drawCommon(graphics, guiTexture);
		this.drawGuide(graphics, true);
		
		// The info box is drawn between the guide rectangles and their labels, so the numerals
		// stay on top of it.
		if (this.infoBox != null)
			this.infoBox.render(graphics, mouseX, mouseY, partialTicks);

		
		this.drawGuideText(graphics, true);
	}

	@Override
	protected void drawConfig(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		ResourceLocation guiTexture = Textures.QUEUE.get();
		this.drawCommon(graphics, guiTexture);
		// The config view passes false and so shows only the four slot guides, without the toggle,
		// the list or the info box.
		this.drawGuide(graphics, false);
		this.drawGuideText(graphics, false);
	}

	/**
	 * With no namespace in the string, parse resolves this to the default minecraft namespace,
	 * which holds the vanilla redstone item texture.
	 */
	private static final ResourceLocation REDSTONE_TEXTURE = ResourceLocation.parse("textures/item/redstone.png");

	@Override
	protected void renderFaceButton(GuiGraphics graphics, AbstractWidget button, Direction face, int mouseX, int mouseY, float partialTicks)
	{
		int buttonX = button.getX();
		int buttonY = button.getY();

		// get3DDataValue gives the face's 0-to-5 number, and indexSide maps it to the mode index
		// that picks the colours below.
		byte index = this.indexSide[face.get3DDataValue()];

		// The button is filled with the output colour first, then its left half is painted with
		// the input colour, giving a two-tone button.
		if (index == 0) // Head in/out: split colour
		{
			GuiHelper.drawRect(graphics, buttonX, buttonY, buttonX + button.getWidth(), buttonY + button.getHeight(), 0xFFFFFF55);
			GuiHelper.drawRect(graphics, buttonX, buttonY, buttonX + (button.getWidth() / 2), buttonY + button.getHeight(), 0xFF5555FF);
		}
		else if (index == 5) // Tail in/out: split colour
		{
			GuiHelper.drawRect(graphics, buttonX, buttonY, buttonX + button.getWidth(), buttonY + button.getHeight(), 0xFFFFAA00);
			GuiHelper.drawRect(graphics, buttonX, buttonY, buttonX + (button.getWidth() / 2), buttonY + button.getHeight(), 0xFF0000AA);
		}
		else
		{
			// Example: index 1 gives blue, 3 gives yellow, 6 gives dark blue and 8 gives orange.
			// Any index outside 1 to 9, apart from the 0 and 5 split cases, falls through to
			// translucent black.
			int color = index == 1 ? 0xFF5555FF : index >= 2 && index <= 4 ? 0xFFFFFF55 : ( index == 6 ? 0xFF0000AA : ( index >= 7 && index <= 9 ? 0xFFFFAA00 : 0x80000000 ) );
			GuiHelper.drawRect(graphics, buttonX, buttonY, buttonX + button.getWidth(), buttonY + button.getHeight(), color);
		}

		if (index == 3 || index == 4 || index == 8 || index == 9) // Single or stack output modes
		{
			GuiHelper.drawTextureScaled(graphics, buttonX, buttonY, 0, 0, 16, 16, 0.5, 16, 16, REDSTONE_TEXTURE);
			
			// index % 5 == 4 holds only for 4 and 9. So single-item modes 3 and 8 show one
			// redstone icon, and stack modes show three offset icons.
			if (index % 5 == 4) // Stack mode shows extra redstone
			{
				GuiHelper.drawTextureScaled(graphics, buttonX + 4, buttonY + 1, 0, 0, 16, 16, 0.5, 16, 16, REDSTONE_TEXTURE);
				GuiHelper.drawTextureScaled(graphics, buttonX + 2, buttonY + 2, 0, 0, 16, 16, 0.5, 16, 16, REDSTONE_TEXTURE);
			}
		}
	}

	/**
	 * A scrolling box that draws the tile's queue lines as its header. The header height is
	 * recomputed only when the number of lines changes.
	 */
	private static class QueueList extends WidgetInfoBox
	{
		private final GuiQueue parent;
		private final Font fontRenderer;
		/**
		 * This starts at 0. An empty queue therefore never triggers a resize, and the header keeps
		 * the height of 10 set in the constructor.
		 */
		private int lastSize;

		private QueueList(GuiQueue parent, int x, int y, int width, int height)
		{
			super(parent.minecraft, x, y, width, height);
			this.parent = parent;
			this.fontRenderer = parent.minecraft.font;
			this.setRenderHeader(true, 10);
		}

		@Override
		protected void renderHeader(GuiGraphics graphics, int relativeX, int relativeY)
		{
			List<Component> lines = this.parent.menu.getTile().getListQueueDisplay();

			if (lines.size() != this.lastSize)
			{
				// Each line takes 9 pixels, but the header is never shorter than the visible area.
				// Example: three lines give 27, and a box 70 pixels tall raises this to 62.
				int height = 0;
				// Height per listed line
				height += lines.size() * 9;
				// At least fill the visible area
				if (height < this.getBottom() - this.getY() - 8) height = this.getBottom() - this.getY() - 8;
				this.setRenderHeader(true, height);
				this.lastSize = lines.size();
			}

			// top advances for every entry, but counter only for non-null entries. A null entry
			// leaves an empty row and does not use up a number.
			int top = relativeY;
			int counter = 0;

			graphics.pose().pushPose();
			// Text is drawn at three-quarter size, so positions and the width limit are multiplied
			// by 1.333 to land on the unscaled box coordinates.
			graphics.pose().scale(0.75f, 0.75f, 0.75f);

			for (Component line : lines)
			{
				if (line != null)
				{
					counter++;
					// Lines whose text would fall outside y0 to y1 are skipped.
					if (top + 5 >= this.y0 && top + 2 <= this.y1)
					{
						// The number is zero-padded to four digits, so 7 becomes 0007 and 42
						// becomes 0042. Values of 10000 and above are printed unpadded.
						String slot = "§o" + (counter < 10 ? "000" : (counter < 100 ? "00" : (counter < 1000 ? "0" : ""))) + counter + "§r";
						// The numbered line is cut to the box width, so a long entry is truncated
						// rather than wrapped.
						String text = this.fontRenderer.plainSubstrByWidth(slot + ": "+ line.getString(), (int)((this.x1 - this.x0) * 1.333f));
						GuiHelper.drawString(graphics, this.fontRenderer, text, (this.x0 + 4) * 1.333f, top * 1.333f, 0xFFFFFF, true);
					}
				}
				
				top += 9;
			}

			graphics.pose().popPose();
		}
	}
}
