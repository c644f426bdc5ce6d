// Replacement for dallelin.core (the author's core library, not served anywhere): a container screen with info and side configuration modes.
package dallelin.core.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import dallelin.core.common.ReflectionHelper;
import dallelin.core.common.inventory.PacketSideConfig;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.core.platform.Services;

/**
 * Three modes, switched by two buttons right of the window: normal (drawNormal, with the player
 * inventory), info (drawInfo; infoBox shows getInfoBoxText) and config (drawConfig plus six face
 * buttons). The info box and the face buttons sit where the player inventory is in normal mode;
 * its slots are moved away meanwhile. A face button click (left: next group, right: previous,
 * cycling through -1 = none) sends a PacketSideConfig; the server changes, saves and syncs the
 * tile, and indexSide follows the tile each frame.
 */
public abstract class GuiSidedContainer<C extends SidedContainer<?>> extends AbstractContainerScreen<C>
{
	/** Translated group names, by group index. */
	protected String[] invNames;
	/** The tile's group index per face, by Direction.get3DDataValue(). */
	protected byte[] indexSide = new byte[6];
	@Nullable protected WidgetInfoBox infoBox;
	private Mode mode;
	private final List<FaceButton> faceButtons = new ArrayList<>();
	private final Map<Slot, int[]> movedSlots = new HashMap<>();

	/**
	 * @param startInConfig opens in config mode instead of normal mode
	 */
	public GuiSidedContainer(C container, boolean startInConfig, Inventory inventory, Component title)
	{
		super(container, inventory, title);
		this.mode = startInConfig ? Mode.CONFIG : Mode.NORMAL;
	}

	/**
	 * Lines may carry § codes; null is an empty line.
	 */
	protected abstract List<String> getInfoBoxText();

	/**
	 * Called from init once leftPos and topPos are known.
	 */
	protected void initSidedContainer() {}

	protected abstract void drawNormal(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

	protected abstract void drawInfo(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

	protected abstract void drawConfig(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

	/**
	 * Paints a face button by the face's group; by default a gray square with the group number.
	 */
	protected void renderFaceButton(GuiGraphics graphics, AbstractWidget button, Direction face, int mouseX, int mouseY, float partialTicks)
	{
		GuiHelper.drawRect(graphics, button.getX(), button.getY(), button.getX() + button.getWidth(), button.getY() + button.getHeight(), 0xFF8B8B8B);
		byte index = this.indexSide[face.get3DDataValue()];
		graphics.drawCenteredString(this.font, index < 0 ? "-" : String.valueOf(index), button.getX() + button.getWidth() / 2, button.getY() + 4, 0xFFFFFFFF);
	}

	@Override
	protected void init()
	{
		super.init();
		this.faceButtons.clear();
		int lowerTop = this.topPos + this.imageHeight - 98;

		this.addRenderableWidget(new ModeButton(this.leftPos + this.imageWidth + 2, this.topPos + 4, Mode.INFO, "?"));
		this.addRenderableWidget(new ModeButton(this.leftPos + this.imageWidth + 2, this.topPos + 24, Mode.CONFIG, "S"));

		// The faces laid out as an unfolded cube: up over west, north, east, south, down below.
		int x = this.leftPos + this.imageWidth / 2 - 17, y = lowerTop + 22;
		this.addFaceButton(Direction.UP, x, y);
		this.addFaceButton(Direction.WEST, x - 18, y + 18);
		this.addFaceButton(Direction.NORTH, x, y + 18);
		this.addFaceButton(Direction.EAST, x + 18, y + 18);
		this.addFaceButton(Direction.SOUTH, x + 36, y + 18);
		this.addFaceButton(Direction.DOWN, x, y + 36);

		this.infoBox = new WidgetInfoBox(this.minecraft, this.leftPos + 4, lowerTop + 4, this.imageWidth - 8, 90);
		this.infoBox.setText(this.getInfoBoxText());
		this.initSidedContainer();
		this.setMode(this.mode);
	}

	private void addFaceButton(Direction face, int x, int y)
	{
		this.faceButtons.add(this.addRenderableWidget(new FaceButton(x, y, face)));
	}

	private void setMode(Mode mode)
	{
		this.mode = mode;
		for (FaceButton button : this.faceButtons) button.visible = mode == Mode.CONFIG;

		for (Slot slot : this.menu.slots)
		{
			if (!(slot.container instanceof Inventory)) continue;

			if (mode == Mode.NORMAL)
			{
				int[] position = this.movedSlots.remove(slot);
				if (position != null) moveSlot(slot, position[0], position[1]);
			}
			else if (!this.movedSlots.containsKey(slot))
			{
				this.movedSlots.put(slot, new int[] { slot.x, slot.y });
				moveSlot(slot, -10000, -10000);
			}
		}
	}

	private static void moveSlot(Slot slot, int x, int y)
	{
		ReflectionHelper.setValue(Slot.class, slot, x, "x", "field_7873");
		ReflectionHelper.setValue(Slot.class, slot, y, "y", "field_7872");
	}

	@Override
	public void removed()
	{
		this.setMode(Mode.NORMAL);
		super.removed();
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
	{
		System.arraycopy(this.menu.getTile().getIndexes(), 0, this.indexSide, 0, 6);
		super.render(graphics, mouseX, mouseY, partialTicks);
		this.renderTooltip(graphics, mouseX, mouseY);

		for (FaceButton button : this.faceButtons)
		{
			if (button.visible && button.isHovered())
			{
				int index = this.indexSide[button.face.get3DDataValue()];
				String group = index < 0 ? "-" : this.invNames != null && index < this.invNames.length ? this.invNames[index] : String.valueOf(index);
				String face = button.face.getName();
				graphics.renderTooltip(this.font, Component.literal(Character.toUpperCase(face.charAt(0)) + face.substring(1) + ": " + group), mouseX, mouseY);
			}
		}
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
	{
		if (this.mode == Mode.INFO) this.drawInfo(graphics, partialTicks, mouseX, mouseY);
		else if (this.mode == Mode.CONFIG) this.drawConfig(graphics, partialTicks, mouseX, mouseY);
		else this.drawNormal(graphics, partialTicks, mouseX, mouseY);
	}

	/**
	 * No labels: the screens' own art carries them.
	 */
	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button)
	{
		if (this.mode == Mode.INFO && this.infoBox != null && this.infoBox.mouseClicked(mouseX, mouseY, button)) return true;
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button)
	{
		if (this.mode == Mode.INFO && this.infoBox != null && this.infoBox.mouseReleased(mouseX, mouseY, button)) return true;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		if (this.mode == Mode.INFO && this.infoBox != null && this.infoBox.mouseDragged(mouseX, mouseY, button, dragX, dragY)) return true;
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
	{
		if (this.mode == Mode.INFO && this.infoBox != null && this.infoBox.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	private enum Mode
	{
		NORMAL, INFO, CONFIG
	}

	/**
	 * Toggles its mode on and off again.
	 */
	private class ModeButton extends AbstractWidget
	{
		private final Mode target;
		private final String label;

		private ModeButton(int x, int y, Mode target, String label)
		{
			super(x, y, 18, 18, Component.literal(label));
			this.target = target;
			this.label = label;
		}

		@Override
		public void onClick(double mouseX, double mouseY)
		{
			GuiSidedContainer.this.setMode(GuiSidedContainer.this.mode == this.target ? Mode.NORMAL : this.target);
		}

		@Override
		protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
		{
			boolean on = GuiSidedContainer.this.mode == this.target;
			GuiHelper.drawRect(graphics, this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0xFF373737);
			GuiHelper.drawRect(graphics, this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1, on ? 0xFF5F8F5F : this.isHovered() ? 0xFFA0A0A0 : 0xFF8B8B8B);
			graphics.drawCenteredString(GuiSidedContainer.this.font, this.label, this.getX() + this.width / 2, this.getY() + 5, 0xFFFFFFFF);
		}
	}

	private class FaceButton extends AbstractWidget
	{
		private final Direction face;

		private FaceButton(int x, int y, Direction face)
		{
			super(x, y, 16, 16, Component.literal(face.getName()));
			this.face = face;
		}

		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button)
		{
			if (!this.active || !this.visible || (button != 0 && button != 1) || !this.clicked(mouseX, mouseY)) return false;
			int count = GuiSidedContainer.this.menu.getTile().getGroupCount();
			int index = GuiSidedContainer.this.indexSide[this.face.get3DDataValue()] + (button == 0 ? 1 : -1);
			// Cycles -1, 0 .. count - 1, then back to -1.
			if (index >= count) index = -1;
			if (index < -1) index = count - 1;
			this.playDownSound(GuiSidedContainer.this.minecraft.getSoundManager());
			Services.NETWORK.sendToServer(new PacketSideConfig(GuiSidedContainer.this.menu.containerId, (byte) this.face.get3DDataValue(), (byte) index));
			// Shown at once; the next frame reads the tile again.
			GuiSidedContainer.this.indexSide[this.face.get3DDataValue()] = (byte) index;
			return true;
		}

		@Override
		protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
		{
			GuiSidedContainer.this.renderFaceButton(graphics, this, this.face, mouseX, mouseY, partialTicks);
			if (this.isHovered()) GuiHelper.drawRect(graphics, this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0x40FFFFFF);
		}
	}
}
