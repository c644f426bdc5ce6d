// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.javafmlmod.FMLModContainer): plain, only what the mod calls.
package net.neoforged.fml.javafmlmod;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

public class FMLModContainer extends ModContainer
{
	private final IEventBus eventBus;

	public FMLModContainer(String modId, IEventBus eventBus) { super(modId); this.eventBus = eventBus; }

	public IEventBus getEventBus() { return this.eventBus; }
}
