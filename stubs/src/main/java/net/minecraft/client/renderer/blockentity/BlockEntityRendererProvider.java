// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider): makes a renderer; the mod's renderers take nothing from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity>
{
	BlockEntityRenderer<T> create(Context context);

	class Context
	{
	}
}
