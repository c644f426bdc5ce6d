// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.entity.EntityRendererProvider): makes an entity renderer from the client's renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity>
{
	EntityRenderer<T> create(Context context);

	class Context
	{
		private final EntityRenderDispatcher entityRenderDispatcher;
		private final ItemRenderer itemRenderer;
		private final BlockRenderDispatcher blockRenderDispatcher;
		private final Font font;

		public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, Font font)
		{
			this.entityRenderDispatcher = entityRenderDispatcher;
			this.itemRenderer = itemRenderer;
			this.blockRenderDispatcher = blockRenderDispatcher;
			this.font = font;
		}

		public EntityRenderDispatcher getEntityRenderDispatcher()
		{
			return this.entityRenderDispatcher;
		}

		public ItemRenderer getItemRenderer()
		{
			return this.itemRenderer;
		}

		public BlockRenderDispatcher getBlockRenderDispatcher()
		{
			return this.blockRenderDispatcher;
		}

		public Font getFont()
		{
			return this.font;
		}
	}
}
