// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider): makes a renderer from the client's renderers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity>
{
	BlockEntityRenderer<T> create(Context context);

	class Context
	{
		private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
		private final BlockRenderDispatcher blockRenderDispatcher;
		private final ItemRenderer itemRenderer;
		private final EntityRenderDispatcher entityRenderer;
		private final Font font;

		public Context(BlockEntityRenderDispatcher blockEntityRenderDispatcher, BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer, EntityRenderDispatcher entityRenderer, Font font)
		{
			this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
			this.blockRenderDispatcher = blockRenderDispatcher;
			this.itemRenderer = itemRenderer;
			this.entityRenderer = entityRenderer;
			this.font = font;
		}

		public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher()
		{
			return this.blockEntityRenderDispatcher;
		}

		public BlockRenderDispatcher getBlockRenderDispatcher()
		{
			return this.blockRenderDispatcher;
		}

		public ItemRenderer getItemRenderer()
		{
			return this.itemRenderer;
		}

		public EntityRenderDispatcher getEntityRenderer()
		{
			return this.entityRenderer;
		}

		public Font getFont()
		{
			return this.font;
		}
	}
}
