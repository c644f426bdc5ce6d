// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.event.RenderHighlightEvent): fired on the game bus before a hit's outline is drawn.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent
{
	private final Camera camera;
	private final HitResult target;
	private final DeltaTracker deltaTracker;
	private final PoseStack poseStack;
	private final MultiBufferSource multiBufferSource;

	/**
	 * The level renderer argument is dropped here, so this stub lacks the getLevelRenderer that
	 * NeoForge's event offers.
	 */
	protected RenderHighlightEvent(LevelRenderer levelRenderer, Camera camera, HitResult target, DeltaTracker deltaTracker, PoseStack poseStack, MultiBufferSource multiBufferSource)
	{
		this.camera = camera;
		this.target = target;
		this.deltaTracker = deltaTracker;
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
	}

	public Camera getCamera()
	{
		return this.camera;
	}

	public HitResult getTarget()
	{
		return this.target;
	}

	public DeltaTracker getDeltaTracker()
	{
		return this.deltaTracker;
	}

	public PoseStack getPoseStack()
	{
		return this.poseStack;
	}

	public MultiBufferSource getMultiBufferSource()
	{
		return this.multiBufferSource;
	}

	public static class Block extends RenderHighlightEvent
	{
		public Block(LevelRenderer levelRenderer, Camera camera, BlockHitResult target, DeltaTracker deltaTracker, PoseStack poseStack, MultiBufferSource multiBufferSource)
		{
			super(levelRenderer, camera, target, deltaTracker, poseStack, multiBufferSource);
		}

		@Override
		public BlockHitResult getTarget()
		{
			return (BlockHitResult)super.getTarget();
		}
	}
}
