// Replacement for dallelin.core (the author's core library, not served anywhere): draws an item entity inside a screen.
package dallelin.core.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;

public final class RenderGuiItem
{
	private RenderGuiItem() {}

	/**
	 * Draws the entity at screen (x, y) and depth z, scaled per axis (a negative X mirrors it for
	 * the screen's flipped Y). With spin, yaw is a turn rate in degrees per second; otherwise a
	 * fixed angle. Pitch and roll are fixed angles.
	 */
	public static void render(EntityGuiItem item, GuiGraphics graphics, boolean spin, float yaw, float pitch, float roll, int x, int y, float z, float scaleX, float scaleY, float scaleZ)
	{
		float angle = spin ? (Util.getMillis() % 360000L) / 1000.0F * yaw % 360.0F : yaw;
		PoseStack pose = graphics.pose();
		pose.pushPose();
		pose.translate(x, y, z);
		pose.scale(scaleX, scaleY, scaleZ);
		pose.mulPose(Axis.ZP.rotationDegrees(180.0F + roll));
		pose.mulPose(Axis.XP.rotationDegrees(pitch));
		pose.mulPose(Axis.YP.rotationDegrees(angle));
		Minecraft.getInstance().getEntityRenderDispatcher().render(item, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, pose, graphics.bufferSource(), LightTexture.FULL_BRIGHT);
		graphics.flush();
		pose.popPose();
	}
}
