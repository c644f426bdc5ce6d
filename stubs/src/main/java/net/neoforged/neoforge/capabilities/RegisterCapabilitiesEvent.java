// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent): plain, only what the mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent
{
	/** Also registers what NeoForge itself gives vanilla: item handlers for the container block entities (the chest). */
	public RegisterCapabilitiesEvent()
	{
		// This chest handler wraps only its own block entity; NeoForge's provider joins both
		// halves of a double chest into one inventory.
		if (!Capabilities.ItemHandler.BLOCK.providers.containsKey(net.minecraft.world.level.block.Blocks.CHEST))
			this.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest instanceof WorldlyContainer w && side != null ? new SidedInvWrapper(w, side) : new InvWrapper(chest));
	}

	@SuppressWarnings("unchecked")
	public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider)
	{
		for (Block block : blockEntityType.getValidBlocks())
			capability.register(block, (level, pos, state, be, context) -> be != null && be.getType() == blockEntityType ? ((ICapabilityProvider<BE, C, T>) provider).getCapability((BE) be, context) : null);
	}
}
