/*
 * Registers the mod's blocks, block entity types, items, menu types, entity type and data
 * components with NeoForge, and exposes block inventories as item-handler capabilities. The
 * constructor builds one DeferredRegister per registry, attaches each to the mod event bus, and
 * passes it to a method that binds the matching Roster handles to factories. Factories are
 * suppliers, so any handle read through get() inside them is resolved only when the registry event
 * runs, not while the constructor executes. Capabilities are registered later, in a static
 * listener, after the block entity types exist.
 */
package dallelin.multistorage;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.registries.DeferredRegister;

import dallelin.core.common.item.ItemWrench;
import dallelin.multistorage.common.block.BlockAssembler;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.BlockQueue;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.item.ItemBlockTextured;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Has no fields; everything it registers is reached afterwards through the Roster handles and the
 * registers attached to the bus.
 */
final class Registration
{
	Registration(IEventBus modBus)
	{
		this.components(create(Registries.DATA_COMPONENT_TYPE, modBus));
		this.blocks(create(BuiltInRegistries.BLOCK, modBus));
		this.tiles(create(BuiltInRegistries.BLOCK_ENTITY_TYPE, modBus));
		this.items(create(BuiltInRegistries.ITEM, modBus));
		this.containers(create(BuiltInRegistries.MENU, modBus));
		this.entities(create(BuiltInRegistries.ENTITY_TYPE, modBus));

		CreativeTabs.init(modBus);
		// A static method reference, so the listener does not hold on to this instance.
		modBus.addListener(Registration::registerCapabilities);
	}

	/**
	 * Uses only the registry's key, so both overloads create and attach the register the same way.
	 */
	private <T> DeferredRegister<T> create(Registry<T> registry, IEventBus modBus)
	{ return this.create(registry.key(), modBus); }

	private <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, IEventBus modBus)
	{
		// Entries are namespaced by MultiStorage.MOD_ID; register(modBus) hooks the register into
		// the bus so its entries are added when the registry event fires, and a register that is
		// not attached adds nothing.
		var registry = DeferredRegister.create(key, MultiStorage.MOD_ID);
		registry.register(modBus);
		return registry;
	}

	private void components(DeferredRegister<DataComponentType<?>> reg)
	{
		// Each wrap passes the entry id and the builder configured in Roster; builder::build
		// defers building the component type until the register runs the supplier.
		Roster.Components.TEXTURE_DATA			.wrap((id, builder) -> reg.register(id, builder::build));
		Roster.Components.TEMP_TEXTURE_DATA		.wrap((id, builder) -> reg.register(id, builder::build));
		Roster.Components.STORAGE_LEVEL_DATA	.wrap((id, builder) -> reg.register(id, builder::build));
	}

	private void blocks(DeferredRegister<Block> reg)
	{
		// Block constructors are passed as method references, so the register creates each block
		// during the registry event rather than here.
		Roster.Blocks.ASSEMBLER .wrap(id -> reg.register(id, BlockAssembler::new));
		Roster.Blocks.CHAMELEON .wrap(id -> reg.register(id, BlockChameleon::new));
		Roster.Blocks.JUNKBOX   .wrap(id -> reg.register(id, BlockJunkbox::new));
		Roster.Blocks.QUEUE     .wrap(id -> reg.register(id, BlockQueue::new));
		Roster.Blocks.STACKING  .wrap(id -> reg.register(id, BlockStacking::new));
		Roster.Blocks.VISUALIZER.wrap(id -> reg.register(id, BlockVisualizer::new));
	}

	private void tiles(DeferredRegister<BlockEntityType<?>> reg)
	{
		// The block is fetched with get() inside the supplier, so it is looked up only when the
		// block entity type is built; each type accepts only its one block.
		Roster.Tiles.ASSEMBLER .wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityAssembler       ::new, Roster.Blocks.ASSEMBLER .get()).build(null)));
		Roster.Tiles.CHAMELEON .wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityChameleon       ::new, Roster.Blocks.CHAMELEON .get()).build(null)));
		Roster.Tiles.JUNKBOX   .wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityJunkbox         ::new, Roster.Blocks.JUNKBOX   .get()).build(null)));
		Roster.Tiles.QUEUE     .wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityQueue           ::new, Roster.Blocks.QUEUE     .get()).build(null)));
		Roster.Tiles.STACKING  .wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityStackingChest   ::new, Roster.Blocks.STACKING  .get()).build(null)));
		Roster.Tiles.VISUALIZER.wrap(id -> reg.register(id, () -> BlockEntityType.Builder.of(TileEntityVisualizer      ::new, Roster.Blocks.VISUALIZER.get()).build(null)));
	}

	private void items(DeferredRegister<Item> reg)
	{
		// property() is called inside each supplier so every item gets its own Item.Properties;
		// chameleon uses ItemBlockStorage, junkbox, queue and stacking the textured storage item,
		// and visualizer ItemBlockTextured.
		Roster.Items.ASSEMBLER		.wrap(id -> reg.register(id, () -> new BlockItem(Roster.Blocks.ASSEMBLER.get(), property())));
		Roster.Items.CHAMELEON		.wrap(id -> reg.register(id, () -> new ItemBlockStorage         (Roster.Blocks.CHAMELEON.get(), property())));
		Roster.Items.JUNKBOX		.wrap(id -> reg.register(id, () -> new ItemBlockStorageTextured (Roster.Blocks.JUNKBOX  .get(), property())));
		Roster.Items.QUEUE			.wrap(id -> reg.register(id, () -> new ItemBlockStorageTextured (Roster.Blocks.QUEUE    .get(), property())));
		Roster.Items.STACKING		.wrap(id -> reg.register(id, () -> new ItemBlockStorageTextured (Roster.Blocks.STACKING .get(), property())));
		Roster.Items.VISUALIZER		.wrap(id -> reg.register(id, () -> new ItemBlockTextured        (Roster.Blocks.VISUALIZER.get(), property())));
		// The three upgrade items share one class and differ only in the EnumStorageLevel passed
		// in.
		Roster.Items.UPGRADE1		.wrap(id -> reg.register(id, () -> new ItemUpgrade(property(), EnumStorageLevel.UPGRADE1)));
		Roster.Items.UPGRADE2		.wrap(id -> reg.register(id, () -> new ItemUpgrade(property(), EnumStorageLevel.UPGRADE2)));
		Roster.Items.UPGRADE3		.wrap(id -> reg.register(id, () -> new ItemUpgrade(property(), EnumStorageLevel.UPGRADE3)));
		// stacksTo(1) keeps the wrench at one per stack and changes only this item's own
		// Properties object.
		Roster.Items.WRENCH			.wrap(id -> reg.register(id, () -> new ItemWrench(property().stacksTo(1)).tooltip("info.multistorage.wrench.tooltip", null)));
	}

	/**
	 * Returns a new builder on each call; a shared one would let the wrench's stacksTo(1) apply to
	 * every other item.
	 */
	private static Item.Properties property()
	{ return new Item.Properties(); }

	private void containers(DeferredRegister<MenuType<?>> reg)
	{
		// IMenuTypeExtension.create yields a MenuType whose factory also receives the extra data
		// buffer sent when the menu opens; only these five menu types are registered, none for the
		// visualizer.
		Roster.Containers.ASSEMBLER	.wrap(id -> reg.register(id, () -> IMenuTypeExtension.create(ContainerProviders.Assembler ::createMenu)));
		Roster.Containers.CHAMELEON	.wrap(id -> reg.register(id, () -> IMenuTypeExtension.create(ContainerProviders.Chameleon ::createMenu)));
		Roster.Containers.JUNKBOX	.wrap(id -> reg.register(id, () -> IMenuTypeExtension.create(ContainerProviders.Junkbox   ::createMenu)));
		Roster.Containers.QUEUE		.wrap(id -> reg.register(id, () -> IMenuTypeExtension.create(ContainerProviders.Queue     ::createMenu)));
		Roster.Containers.STACKING	.wrap(id -> reg.register(id, () -> IMenuTypeExtension.create(ContainerProviders.Stacking  ::createMenu)));
	}

	private void entities(DeferredRegister<EntityType<?>> reg)
	{
		// Hitbox 0.25 by 0.25 blocks, tracking range 6 chunks, position updates every 20 ticks
		// (once per second), immune to fire; build receives the string MultiStorage.IDSTRING
		// returns for the id.
		Roster.Entities.MULTI_ITEM	.wrap(id -> reg.register(id, () -> EntityType.Builder.<EntityMultiStackBundle>of(EntityMultiStackBundle::new, MobCategory.MISC).sized(0.25F, 0.25F).setTrackingRange(6).updateInterval(20).fireImmune().build(MultiStorage.IDSTRING.apply(id))));
	}

	/**
	 * Runs when the capability event fires, after registration, so get() on the Tiles handles is
	 * valid. Assembler, junkbox and queue use SidedInvWrapper, so which slots are exposed depends
	 * on the face queried; chameleon and stacking use InvWrapper and expose the whole inventory on
	 * every side. Queue exposes getInventoryQueue rather than getInventory, and the visualizer
	 * gets no item handler.
	 */
	private static void registerCapabilities(RegisterCapabilitiesEvent event)
	{
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Roster.Tiles.ASSEMBLER.get(), (be, side) -> new SidedInvWrapper(be.getInventory(), side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Roster.Tiles.CHAMELEON.get(), (be, side) -> new InvWrapper   (be.getInventory()));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Roster.Tiles.JUNKBOX  .get(), (be, side) -> new SidedInvWrapper(be.getInventory(), side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Roster.Tiles.QUEUE    .get(), (be, side) -> new SidedInvWrapper(be.getInventoryQueue(), side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Roster.Tiles.STACKING .get(), (be, side) -> new InvWrapper   (be.getInventory()));
	}
}
