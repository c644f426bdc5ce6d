// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher): finds a block entity's renderer by its type and runs it.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher
{
	private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();

	@SuppressWarnings("unchecked")
	public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity)
	{
		return (BlockEntityRenderer<E>)this.renderers.get(blockEntity.getType());
	}

	public Map<BlockEntityType<?>, BlockEntityRenderer<?>> getRenderers()
	{
		return this.renderers;
	}

	/**
	 * Minecraft's reload receives the resource manager and builds this context itself.
	 */
	public void onResourceManagerReload(BlockEntityRendererProvider.Context context)
	{
		this.renderers = BlockEntityRenderers.createEntityRenderers(context);
	}
}
