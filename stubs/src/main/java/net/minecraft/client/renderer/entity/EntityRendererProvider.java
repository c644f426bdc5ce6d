// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.entity.EntityRendererProvider): makes an entity renderer from the client's item renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity>
{
	EntityRenderer<T> create(Context context);

	class Context
	{
		private final ItemRenderer itemRenderer;

		public Context(ItemRenderer itemRenderer)
		{
			this.itemRenderer = itemRenderer;
		}

		public ItemRenderer getItemRenderer()
		{
			return this.itemRenderer;
		}
	}
}
