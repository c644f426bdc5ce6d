// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (net.minecraft.client.gui.components.DebugScreenOverlay): the F3 screen's right column, built as vanilla builds it, passed through NeoForge's DebugText event.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

public class DebugScreenOverlay
{
	private final Minecraft minecraft;
	private boolean renderDebug;
	private List<String> drawnRight = List.of();

	public DebugScreenOverlay(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	public boolean showDebugScreen()
	{
		return this.renderDebug && !this.minecraft.options.hideGui;
	}

	public void toggleOverlay()
	{
		this.renderDebug = !this.renderDebug;
	}

	/**
	 * Builds the right column, lets NeoForge listeners edit it, and keeps what would be drawn.
	 */
	public void render(GuiGraphics graphics)
	{
		if (!this.showDebugScreen()) return;
		ArrayList<String> right = new ArrayList<>(this.getSystemInformation());
		NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(this.minecraft.getWindow(), graphics, DeltaTracker.ONE, right));
		this.drawnRight = java.util.Collections.unmodifiableList(right);
	}

	/**
	 * The right column of the last render, read back in place of pixels.
	 */
	public List<String> getDrawnRight()
	{
		return this.drawnRight;
	}

	/**
	 * Java line, then the targeted block (20 blocks' reach): its position, id, properties
	 * ("name: value", booleans green/red) and tags ("#ns:path"); then the targeted fluid.
	 */
	protected List<String> getSystemInformation()
	{
		List<String> list = new ArrayList<>();
		list.add("Java: " + System.getProperty("java.version"));
		Entity entity = this.minecraft.getCameraEntity();
		if (this.minecraft.showOnlyReducedInfo() || entity == null || this.minecraft.level == null) return list;

		HitResult block = entity.pick(20.0D, 0.0F, false);
		if (block.getType() == HitResult.Type.BLOCK)
		{
			BlockPos pos = ((BlockHitResult)block).getBlockPos();
			BlockState state = this.minecraft.level.getBlockState(pos);
			list.add("");
			list.add(ChatFormatting.UNDERLINE + "Targeted Block: " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
			list.add(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
			for (Map.Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet())
			{
				String value = Util.getPropertyName(entry.getKey(), entry.getValue());
				if (Boolean.TRUE.equals(entry.getValue())) value = ChatFormatting.GREEN + value;
				else if (Boolean.FALSE.equals(entry.getValue())) value = ChatFormatting.RED + value;
				list.add(entry.getKey().getName() + ": " + value);
			}
			state.getTags().map(tag -> "#" + tag.location()).forEach(list::add);
		}
		// The fluid pick stops at solid blocks too. The stand-in's world holds no fluids, so the
		// targeted fluid is always the empty one.
		HitResult fluid = entity.pick(20.0D, 0.0F, true);
		if (fluid.getType() == HitResult.Type.BLOCK)
		{
			BlockPos pos = ((BlockHitResult)fluid).getBlockPos();
			list.add("");
			list.add(ChatFormatting.UNDERLINE + "Targeted Fluid: " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
			list.add("minecraft:empty");
		}
		return list;
	}
}
