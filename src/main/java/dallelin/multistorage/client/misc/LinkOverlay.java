/*
 * Draws line overlays on the targeted block while a wrench is held in the main hand. If
 * EventHandler.CHAMELEON holds a position, it draws a box at that position, a box on the targeted
 * block and a line joining the two. Otherwise it marks a sneak-targeted chameleon that has cloned
 * another chameleon's state. On the side faces of a stacking block it shows rotate arrows when
 * sneaking, or else a chain icon. Icons are written as shapes on a 16 by 16 grid; addSidedLine
 * maps that grid onto the face, and add scales it into block units relative to the camera. Any
 * highlight call made without a wrench clears EventHandler.CHAMELEON.
 */
package dallelin.multistorage.client.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import dallelin.core.common.BlockInfo;
import dallelin.core.common.ToolHelper;
import dallelin.core.platform.Services;
import dallelin.multistorage.common.EventHandler;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.misc.StackingLinkHelper;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class LinkOverlay
{
	/**
	 * The class has no instance fields, so every caller can draw through this one object.
	 */
	public static LinkOverlay INSTANCE = new LinkOverlay();

	/**
	 * ray is the crosshair target, and activeRenderInfo supplies the camera position from which
	 * every vertex is offset. A stored chameleon position is checked first, so the offset preview
	 * wins even when the target is itself a chameleon or stacking block.
	 */
	public void onDrawBlockHighlight(BlockHitResult ray, PoseStack matrixStack, MultiBufferSource buffer, Camera activeRenderInfo, float partialTicks)
	{
		Player player = Minecraft.getInstance().player;

		// Without a client player or a hit result there is nothing to decorate.
		if (player == null || ray == null) return;

		if (ToolHelper.isWrench(player.getMainHandItem()))
		{
			Level world = player.level();
			BlockInfo info = new BlockInfo(world, ray);
			// Air and positions beyond the world border get no overlay, and this check runs before
			// all three branches.
			if (info.state.isAir() || !world.getWorldBorder().isWithinBounds(info.pos)) return;

			// The offset preview is drawn for any non-air target and uses its own line type, not
			// the one the other two branches use.
			if (EventHandler.CHAMELEON != null)
				renderChameleonOffset(player, info, matrixStack, buffer.getBuffer(Services.CLIENT.getDepthlessLineType(4.0D)), activeRenderInfo.getPosition());
			else if (info.state.getBlock() instanceof BlockChameleon)
			{
				// The marker needs sneaking and a chameleon whose cloned state is also a
				// chameleon; the tile pattern variable is what makes getClonedState reachable.
				if (player.isShiftKeyDown() && world.getBlockEntity(info.pos) instanceof TileEntityChameleon tile)
					if (tile.getClonedState().getBlock() instanceof BlockChameleon)
						renderChameleonOverlay(info, matrixStack, buffer.getBuffer(Services.CLIENT.getLineType(8.0D)), activeRenderInfo.getPosition());
			}
			else if (info.face.getAxis() != Direction.Axis.Y && info.state.getBlock() instanceof BlockStacking)
				renderOverlay(player, world, info, partialTicks, matrixStack, buffer.getBuffer(Services.CLIENT.getLineType(4.0D)), activeRenderInfo.getPosition());
		}
		else EventHandler.CHAMELEON = null;
	}

	private Vec3 getRenderVector(BlockPos pos, Vec3 projectedView)
	{
		// Gives the block's minimum corner relative to the camera, e.g. a block at x 10 with the
		// camera at x 9.5 gives 0.5.
		return new Vec3(pos.getX() - projectedView.x, pos.getY() - projectedView.y, pos.getZ() - projectedView.z);
	}

	/**
	 * Reached only for north, south, east or west faces of a stacking block. zo places the icon
	 * 0.01 grid units outside the face: a negative-facing side lies at grid 0, giving -0.01, and a
	 * positive-facing side at grid 16, giving 16.01.
	 */
	private void renderOverlay(Player player, Level world, BlockInfo info, float partialTicks, PoseStack matrixStack, VertexConsumer renderer, Vec3 projectedView)
	{
		double zo = (info.face.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? -0.01D : 16.01D);

		if (player.isShiftKeyDown())
			renderRotate(matrixStack, renderer, getRenderVector(info.pos, projectedView), info.face, zo);
		else
		{
			// The hit half picks the neighbour above or below; e.g. a hit at y 64.7 on a block at
			// y 64 gives 0.7, so upper is true.
			boolean upper = ((info.vec.y - info.pos.getY()) > 0.5D);
			BlockStacking.EnumVariant current = info.state.getValue(BlockStacking.VARIANT);

			// changedLink gives the variant the block would take; when it returns empty, nothing
			// is drawn.
			StackingLinkHelper.changedLink(info.state, world, info.pos, upper).ifPresent(changed ->
			{
				// Unlinking means a middle block would stop being middle, or a top or bottom block
				// would become single; any other change draws the joined chain.
				boolean unlink = ((current == BlockStacking.EnumVariant.MIDDLE && changed != BlockStacking.EnumVariant.MIDDLE) || ((current == BlockStacking.EnumVariant.TOP || current == BlockStacking.EnumVariant.BOTTOM) && changed == BlockStacking.EnumVariant.SINGLE));
				// The shift centres the icon on a seam. Icon z runs 1 to 15 and sides are drawn at
				// height 16 minus z, so -8 puts the icon between 9 and 23, around the top edge at
				// 16, and +8 centres it on the bottom edge at 0.
				renderLinking(matrixStack, renderer, getRenderVector(info.pos, projectedView), info.face, zo, (upper ? -8.0D : 8.0D), unlink);
			});
		}
	}

	// Rotation arrows drawn on the targeted face
	private void renderRotate(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, Direction side, double zo)
	{
		// Each group of four segments ends where it began, giving three closed outlines across the
		// face, left, centre and right, between grid x 1 and 15. No zShift is applied.
		addSidedLine(matrixStack, renderer, pos, 3.0D, 5.5D, 4.0D, 8.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 4.0D, 8.5D, 1.0D, 7.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 1.0D, 7.5D, 2.5D, 7.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 2.5D, 7.0D, 3.0D, 5.5D, zo, side);

		addSidedLine(matrixStack, renderer, pos, 7.0D, 7.0D, 10.0D, 8.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 10.0D, 8.5D, 7.0D, 10.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 7.0D, 10.0D, 7.7D, 8.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 7.7D, 8.5D, 7.0D, 7.0D, zo, side);

		addSidedLine(matrixStack, renderer, pos, 12.0D, 7.0D, 15.0D, 6.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 15.0D, 6.0D, 14.0D, 9.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 14.0D, 9.0D, 13.5D, 7.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 13.5D, 7.5D, 12.0D, 7.0D, zo, side);
	}

	// Chain icon; the middle link is drawn split when the action would unlink
	private void renderLinking(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, Direction side, double zo, double zShift, boolean unlink)
	{
		// On the unshifted grid the icon runs from z 1 to 15: a top link from 1 to 5, a bar from 4
		// to 7, the middle link from 6 to 10, a bar from 9 to 12 and a bottom link from 11 to 15.
		// Each link is drawn as an outer and an inner contour.
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 5.0D, 6.5D, 5.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 5.0D, 6.5D, 1.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 1.0D, 9.5D, 1.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 1.0D, 9.5D, 5.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 5.0D, 8.5D, 5.0D, zShift, zo, side);

		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 4.5D, 7.0D, 4.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 4.5D, 7.0D, 1.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 1.5D, 9.0D, 1.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 1.5D, 9.0D, 4.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 4.5D, 8.5D, 4.5D, zShift, zo, side);

		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 4.0D, 8.5D, 4.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 4.0D, 8.5D, 7.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 7.0D, 7.5D, 7.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 7.0D, 7.5D, 4.0D, zShift, zo, side);

		// In the split form, two separate outlines sit further out, at x 5.5 to 6.5 and 9.5 to
		// 10.5, so they do not meet the bars above and below.
		if (unlink)
		{
			addShiftedSidedLine(matrixStack, renderer, pos, 5.5D, 6.0D, 6.5D, 6.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.0D, 6.5D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.5D, 6.0D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.0D, 6.5D, 6.0D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.0D, 9.5D, 6.5D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 9.5D, 6.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 10.0D, 5.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 5.5D, 10.0D, 5.5D, 6.0D, zShift, zo, side);

			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.0D, 10.5D, 6.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.5D, 6.0D, 10.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.5D, 10.0D, 9.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 10.0D, 9.5D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 9.5D, 10.0D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.0D, 9.5D, 10.0D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.0D, 6.5D, 9.5D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.5D, 9.5D, 6.0D, zShift, zo, side);
		}
		else
		{
			// In the joined form, the middle link's contours are left open between x 7.5 and 8.5
			// at both ends, where the bars enter.
			addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 10.0D, 6.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 10.0D, 6.5D, 6.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.0D, 7.5D, 6.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 6.0D, 9.5D, 6.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.0D, 9.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 10.0D, 8.5D, 10.0D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 9.5D, 7.0D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 9.5D, 7.0D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 6.5D, 7.5D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 6.5D, 9.0D, 6.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 6.5D, 9.0D, 9.5D, zShift, zo, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 9.5D, 8.5D, 9.5D, zShift, zo, side);
		}

		// The lower bar and the bottom link are shared by both forms.
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 9.0D, 8.5D, 9.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 9.0D, 8.5D, 12.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 12.0D, 7.5D, 12.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 12.0D, 7.5D, 9.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 11.0D, 6.5D, 11.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 11.0D, 6.5D, 15.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 15.0D, 9.5D, 15.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 15.0D, 9.5D, 11.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 11.0D, 8.5D, 11.0D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 11.5D, 7.0D, 11.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 11.5D, 7.0D, 14.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 14.5D, 9.0D, 14.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 14.5D, 9.0D, 11.5D, zShift, zo, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 11.5D, 8.5D, 11.5D, zShift, zo, side);
	}

	private void renderChameleonOverlay(BlockInfo info, PoseStack matrixStack, VertexConsumer renderer, Vec3 projectedView)
	{
		// zo lies inside the block here: 4.4 and 11.6 grid units scale to 0.275 and 0.725 blocks.
		// Those are the faces of the inset box that renderChameleonOffset draws. The two
		// overlapping squares, x 7.5 to 11 by z 5 to 8.5 and x 5 to 8.5 by z 7.5 to 11, share the
		// square from 7.5 to 8.5.
		Vec3 pos = getRenderVector(info.pos, projectedView);
		Direction side = info.face;

		double zo = (side.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? 4.4D : 11.6D);

		addSidedLine(matrixStack, renderer, pos, 7.5D, 8.5D, 7.5D, 5.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 7.5D, 5.0D, 11.0D, 5.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 11.0D, 5.0D, 11.0D, 8.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 11.0D, 8.5D, 7.5D, 8.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 8.5D, 7.5D, 8.5D, 11.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 8.5D, 11.0D, 5.0D, 11.0D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 5.0D, 11.0D, 5.0D, 7.5D, zo, side);
		addSidedLine(matrixStack, renderer, pos, 5.0D, 7.5D, 8.5D, 7.5D, zo, side);
	}

	/**
	 * Draws in world coordinates: the pose is shifted by the negative camera position and add gets
	 * a null pos. The boxes and the line turn yellow instead of red whenever getOffset returns an
	 * array, because in that mode the flag only changes the colour.
	 */
	private void renderChameleonOffset(Player player, BlockInfo info, PoseStack matrixStack, VertexConsumer renderer, Vec3 projectedView)
	{
		BlockPos pos = info.pos;
		byte[] posShift = EventHandler.getOffset(pos, player, true);

		matrixStack.pushPose();
		matrixStack.translate(-projectedView.x, -projectedView.y, -projectedView.z);

		// A shift of -0.275 shrinks the stored block's box to its inner 0.275 to 0.725, while 0.01
		// grows the target's box just past its faces.
		addBox(matrixStack, renderer, null, EventHandler.CHAMELEON, -0.275D, null != posShift);
		addBox(matrixStack, renderer, null, pos, 0.01D, null != posShift);
		// Joins the two block centres. EventHandler.CHAMELEON has already been checked non-null by
		// onDrawBlockHighlight.
		addLine(matrixStack, renderer, null, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, EventHandler.CHAMELEON.getX() + 0.5D, EventHandler.CHAMELEON.getY() + 0.5D, EventHandler.CHAMELEON.getZ() + 0.5D, null != posShift);

		// Popping the pose keeps the camera translation out of later rendering on the same stack.
		matrixStack.popPose();
	}

	private void addBox(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, BlockPos blockPos, double shift, boolean rotate)
	{
		// A positive shift grows the unit cube on every side and a negative one shrinks it.
		addBox(matrixStack, renderer, pos, blockPos.getX() - shift, blockPos.getY() - shift, blockPos.getZ() - shift, blockPos.getX() + 1.0D + shift, blockPos.getY() + 1.0D + shift, blockPos.getZ() + 1.0D + shift, rotate);
	}

	private void addBox(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, double x1, double y1, double z1, double x2, double y2, double z2, boolean rotate)
	{
		// The twelve cube edges are each sent as a separate segment: four at y1, four at y2 and
		// four vertical.
		addLine(matrixStack, renderer, pos, x1, y1, z1, x2, y1, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z2, x2, y1, z2, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z1, x1, y1, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z1, x2, y1, z2, rotate);

		addLine(matrixStack, renderer, pos, x1, y2, z1, x2, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y2, z2, x2, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x1, y2, z1, x1, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y2, z1, x2, y2, z2, rotate);

		addLine(matrixStack, renderer, pos, x1, y1, z1, x1, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z2, x1, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z1, x2, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z2, x2, y2, z2, rotate);
	}

	private void addShiftedSidedLine(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, double x1, double z1, double x2, double z2, double zShift, double zo, Direction facing)
	{
		// Both z values get the same offset, so a whole icon moves up or down the face.
		addSidedLine(matrixStack, renderer, pos, x1, z1 + zShift, x2, z2 + zShift, zo, facing);
	}

	/**
	 * Maps a grid point onto the face plane at depth zo. Icon x runs to the viewer's right as seen
	 * from outside the face, and icon z runs downward, hence 16 minus z for height on side faces.
	 * North and east mirror x, because from outside those faces the viewer's right points toward
	 * decreasing world x or z. Top and bottom lay the grid flat, with x and z unchanged.
	 */
	private void addSidedLine(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, double x1, double z1, double x2, double z2, double zo, Direction facing)
	{
		switch (facing)
		{
		case DOWN:
		case UP:
			addLine(matrixStack, renderer, pos, x1, zo, z1, x2, zo, z2, false);
			break;
		case NORTH:
			addLine(matrixStack, renderer, pos, 16D - x1, 16D - z1, zo, 16D - x2, 16D - z2, zo, false);
			break;
		case SOUTH:
			addLine(matrixStack, renderer, pos, x1, 16D - z1, zo, x2, 16D - z2, zo, false);
			break;
		case WEST:
			addLine(matrixStack, renderer, pos, zo, 16D - z1, x1, zo, 16D - z2, x2, false);
			break;
		case EAST:
			addLine(matrixStack, renderer, pos, zo, 16D - z1, 16D - x1, zo, 16D - z2, 16D - x2, false);
			break;
		default:
			break;
		}
	}

	private void addLine(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, double x1, double y1, double z1, double x2, double y2, double z2, boolean rotate)
	{
		// A segment is simply two consecutive vertices that carry the same colour and flag.
		add(matrixStack, renderer, pos, x1, y1, z1, rotate);
		add(matrixStack, renderer, pos, x2, y2, z2, rotate);
	}

	private void add(PoseStack matrixStack, VertexConsumer renderer, Vec3 pos, double x, double y, double z, boolean rotate)
	{
		// There are two coordinate modes. With pos set, x, y and z are grid units added to that
		// camera-relative corner. With pos null, they are world units drawn under a pose the
		// caller has already translated.
		PoseStack.Pose pose = matrixStack.last();

		if (pos != null)
		{
			// Heights exactly on the bottom or top grid line move 0.01 inward; e.g. 16 becomes
			// 15.99, about 0.999 blocks.
			y = (y == 0.0D ? 0.01D : (y == 16.0D ? 15.99D : y));
			// rotate swaps grid x and z before scaling by 0.0625, one sixteenth of a block.
			float posX = (float) (rotate ? z * 0.0625D : x * 0.0625D);
			float posY = (float) (y * 0.0625D);
			float posZ = (float) (rotate ? x * 0.0625D : z * 0.0625D);
			// The normal is the scaled offset itself, not the segment direction, and the colour is
			// red at half alpha.
			renderer.addVertex(pose.pose(), (float) pos.x() + posX, (float) pos.y() + posY, (float) pos.z() + posZ).setColor(1.0F, 0.0F, 0.0F, 0.5F).setNormal(pose, posX, posY, posZ);
		}
		else
		{
			// The colour is yellow when rotate is set and red otherwise; in this mode the flag
			// never moves the vertex.
			renderer.addVertex(pose.pose(), (float) x, (float) y, (float) z).setColor(1.0F, (rotate ? 1.0F : 0.0F), 0.0F, 0.5F).setNormal(pose, (float) x, (float) y, (float) z);
		}
	}
}
