package dallelin.multistorage.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;

import dallelin.core.client.ClientStringUtil;
import dallelin.core.client.gui.EntityGuiItem;
import dallelin.core.client.gui.GuiHelper;
import dallelin.core.client.gui.GuiSidedContainer;
import dallelin.core.client.gui.RenderGuiItem;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EnumAssemblerOption;

public class GuiAssembler extends GuiSidedContainer<ContainerAssembler>
{
	/**
	 * Translated when the screen is constructed, once per screen instance.
	 */
	private final String
		TEXT_STORAGE =         I18n.get("gui.multistorage.assembler.slot.storage.info"),
		TEXT_CRAFT =           I18n.get("gui.multistorage.assembler.slot.craft.info"),
		TEXT_DECON =           I18n.get("gui.multistorage.assembler.slot.decon.info"),
		TEXT_BUFFER =          I18n.get("gui.multistorage.assembler.slot.buffer.info"),
		TEXT_MATERIAL =        I18n.get("gui.multistorage.assembler.slot.material.info"),
		TEXT_SELECT =          I18n.get("gui.multistorage.assembler.button.select.info"),
		TEXT_PREVIEW =         I18n.get("gui.multistorage.assembler.preview.info");
	
	public GuiAssembler(ContainerAssembler screenContainer, Inventory inv, Component title)
	{
		super(screenContainer, false, inv, title);
		
		// The panel is 182 wide, matching the texture strips of that width drawn below.
		imageWidth = 182;
		imageHeight = 194;
		
		// Four translated names in this order: basic, decon, output, storage.
		invNames = ClientStringUtil.translateAll("gui.multistorage.assembler.basic", "gui.multistorage.assembler.decon", "gui.multistorage.assembler.output", "gui.multistorage.assembler.storage");
	}
	
	@Override
	protected List<String> getInfoBoxText()
	{
		List<String> lines = new ArrayList<>();
		// Each label line is followed by a null entry, giving seven lines and six nulls; the roman
		// numerals match the labels drawGuideText places on the panel.
		lines.add("§9I:§r " + TEXT_STORAGE); lines.add(null);
		lines.add("§eII:§r " + TEXT_CRAFT); lines.add(null);
		lines.add("§1III:§r " + TEXT_DECON); lines.add(null);
		lines.add("§6IV:§r " + TEXT_BUFFER); lines.add(null);
		lines.add("§3V:§r " + TEXT_MATERIAL); lines.add(null);
		lines.add("§aVI:§r " + TEXT_SELECT); lines.add(null);
		lines.add("§2VII:§r " + TEXT_PREVIEW);
		return lines;
	}
	
	@Override
	public void initSidedContainer()
	{
		// The left button shifts by -1 and the right by +1; both are 6 by 42 and sit on the strips
		// drawn by drawGuide.
		addRenderableWidget(new ButtonIndex(leftPos +  35, topPos + 16, -1));
		addRenderableWidget(new ButtonIndex(leftPos +  87, topPos + 16,  1));
	}
	
	private void drawCommon(GuiGraphics graphics, ResourceLocation texture)
	{
		// Copies the 182 by 98 upper panel from texture row 60, shared by all three views.
		GuiHelper.drawTexture(graphics, leftPos, topPos, 0, 60, 182, 98, texture);
	}
	
	@Override
	protected void drawNormal(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		final ResourceLocation texture = Textures.ASSEMBLER.get();
		drawCommon(graphics, texture);
		
		// The lower 98 rows come from texture row 158 and are drawn only in the normal view.
		GuiHelper.drawTexture(graphics, leftPos, topPos + 98, 0, 158, 182, 98, texture);
		
		EntityGuiItem guiItem = menu.assembler.getEntity();
		// Nothing is previewed when the menu's assembler has no entity.
		if (guiItem != null)
		{
			Item item = guiItem.getItem().getItem();
			
			// Upgrade items use slightly different arguments from other items: y offset 62 instead
			// of 64, and 95 instead of 100 for the last three values.
			if (item instanceof ItemUpgrade)
				RenderGuiItem.render(guiItem, graphics, true, 175f, 0, 0, leftPos + 64, topPos + 62, 50f, -95f, 95f, 95f);
			else
				RenderGuiItem.render(guiItem, graphics, true, 175f, 0, 0, leftPos + 64, topPos + 64, 50f, -100f, 100f, 100f);
		}
	}
	
	private void drawGuide(GuiGraphics graphics, ResourceLocation texture)
	{
		// Texture columns 220 and 238 are the idle frames ButtonIndex draws for the left and right
		// buttons.
		GuiHelper.drawTexture(graphics, leftPos + 35, topPos + 16, 220, 214, 6, 42, texture);
		GuiHelper.drawTexture(graphics, leftPos + 87, topPos + 16, 238, 214, 6, 42, texture);
		
		GuiHelper.drawRect(graphics, leftPos +  10, topPos + 70, leftPos + 172, topPos +  88, 0x805555FF);
		GuiHelper.drawRect(graphics, leftPos + 120, topPos + 26, leftPos + 142, topPos +  48, 0x80FFFF55);
		GuiHelper.drawRect(graphics, leftPos + 154, topPos + 42, leftPos + 172, topPos +  59, 0x800000AA);
		GuiHelper.drawRect(graphics, leftPos + 145, topPos + 15, leftPos + 163, topPos +  33, 0x80FFAA00);
	}
	
	private void drawGuideText(GuiGraphics graphics, boolean info)
	{
		graphics.drawCenteredString(font, "I", leftPos + 91, topPos + 75, 0xFFFFFFFF);
		graphics.drawCenteredString(font, "II", leftPos + 131, topPos + 33, 0xFFFFFFFF);
		graphics.drawCenteredString(font, "III", leftPos + 163, topPos + 46, 0xFFFFFFFF);
		graphics.drawCenteredString(font, "IV",  leftPos + 154, topPos + 20, 0xFFFFFFFF);
		
		// The V, VI and VII labels are drawn only when drawInfo asks for them, so the config view
		// leaves them out.
		if (info)
		{
			graphics.drawCenteredString(font, "V", leftPos + 19, topPos + 33, 0xFFFFFFFF);
			graphics.drawCenteredString(font, "VI", leftPos + 64, topPos + 6, 0xFFFFFFFF);
			graphics.drawCenteredString(font, "VII", leftPos + 64, topPos + 33, 0xFFFFFFFF);
		}
	}
	
	@Override
	protected void drawInfo(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		final ResourceLocation texture = Textures.ASSEMBLER.get();
		drawCommon(graphics, texture);
		
		drawGuide(graphics, texture);
		// Region V, containing the V label at (19, 33).
		GuiHelper.drawRect(graphics, leftPos +  10, topPos +  19, leftPos +  28, topPos +  55, 0x8000AAAA);
		// These two rectangles cover the two ButtonIndex widgets; the lines at y 9 join them in a
		// bracket just below the VI label at y 6.
		GuiHelper.drawRect(graphics, leftPos +  35, topPos +  16, leftPos +  41, topPos +  58, 0x8055FF55);
		GuiHelper.drawRect(graphics, leftPos +  87, topPos +  16, leftPos +  93, topPos +  58, 0x8055FF55);
		graphics.hLine(leftPos + 37, leftPos + 90, topPos + 9, 0x8055FF55);
		graphics.vLine(leftPos + 37, topPos + 9, topPos + 16, 0x8055FF55);
		graphics.vLine(leftPos + 90, topPos + 9, topPos + 16, 0x8055FF55);
		// Region VII, containing the VII label at (64, 33).
		GuiHelper.drawRect(graphics, leftPos +  42, topPos + 15, leftPos +  86, topPos + 59, 0x8000AA00);
		
		// The info box is drawn before the labels, so the labels end up on top.
		if (infoBox != null) infoBox.render(graphics, mouseX, mouseY, partialTicks);
		
		drawGuideText(graphics, true);
	}
	
	@Override
	protected void drawConfig(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		final ResourceLocation texture = Textures.ASSEMBLER.get();
		drawCommon(graphics, texture);
		
		drawGuide(graphics, texture);
		drawGuideText(graphics, false);
	}
	
	private class ButtonIndex extends Button
	{
		/**
		 * -1 for the left button and +1 for the right; it sets both the step and the texture
		 * column.
		 */
		private int shift;
		
		private ButtonIndex(int posX, int posY, int indexShift)
		{
			super(posX, posY, 6, 42, Component.empty(), null, DEFAULT_NARRATION);
			this.shift = indexShift;
		}
		
		@Override
		public void onPress()
		{
			// isHovered is set by renderWidget each frame, so a press only counts if the cursor
			// was over the button at the last render.
			if (isHovered)
			{
				int index = menu.getOutputIndex();
				int max = EnumAssemblerOption.values().length - 1;
				
				index += shift;
				// Wraps at both ends. With four options max is 3: index 0 with shift -1 becomes 3,
				// and index 3 with shift +1 becomes 0.
				index = index < 0 ? max : index > max ? 0 : index;
				
				// The new index is sent as the button id; getOutputIndex is not changed here, so
				// the displayed value follows whatever the container does with that id.
				minecraft.gameMode.handleInventoryButtonClick(menu.containerId, index);
			}
		}
		
		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
		{
			int x = this.getX();
			int y = this.getY();
			
			isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
			
			// Right-button frames sit 18 columns further on, so idle, hover and pressed are at
			// 220, 226 and 232 on the left and 238, 244 and 250 on the right.
			int index = shift > 0 ? 18 : 0;
			
			if (isHovered && Minecraft.getInstance().mouseHandler.isLeftPressed())
				GuiHelper.drawTexture(graphics, x, y, 232 + index, 214, width, height, Textures.ASSEMBLER.get());
			else if (isHovered)
				GuiHelper.drawTexture(graphics, x, y, 226 + index, 214, width, height, Textures.ASSEMBLER.get());
			else
				GuiHelper.drawTexture(graphics, x, y, 220 + index, 214, width, height, Textures.ASSEMBLER.get());
		}
	}
	
	protected void renderFaceButton(GuiGraphics graphics, AbstractWidget button, Direction face, int mouseX, int mouseY, float partialTicks)
	{
		final int x = button.getX(), y = button.getY();
		
		// indexSide holds one entry per face, read by the face's 3D data value.
		byte index = indexSide[face.get3DDataValue()];
		
		// Indices 0 and 2 fill the button with region II's colour, made opaque, and its left half
		// with region IV's; index 0 also fills the bottom half with region I's colour, drawn last
		// so it covers that part of the left half.
		if (index == 0 || index == 2)
		{
			GuiHelper.drawRect(graphics, x, y, x + button.getWidth(), y + button.getHeight(), 0xFFFFFF55);
			GuiHelper.drawRect(graphics, x, y, x + button.getWidth()/2, y + button.getHeight(), 0xFFFFAA00);
			if (index == 0)
				GuiHelper.drawRect(graphics, x, y + button.getHeight()/2, x + button.getWidth(), y + button.getHeight(), 0xFF5555FF);
		}
		else
		{
			// Index 1 uses region III's colour and index 3 region I's, both opaque; other values
			// give a translucent dark fill.
			int color = index == 1 ? 0xFF0000AA : index == 3 ? 0xFF5555FF : 0x80000000;
			GuiHelper.drawRect(graphics, x, y, x + button.getWidth(), y + button.getHeight(), color);
		}
	}
}
