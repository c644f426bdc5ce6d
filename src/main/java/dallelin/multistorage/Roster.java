/*
 * Declares a named handle for each object the mod registers, grouped by registry kind and each
 * given the registry path it is registered under. Registration binds every handle to a factory
 * through wrap and reads registered values back through get(). The generic type on each handle is
 * the exact class its factory produces, so callers get that type without casting. The same path
 * string recurs across groups, such as "assembler" for block, block entity, item and menu, which
 * works because each group goes into a different registry.
 */
package dallelin.multistorage;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import dallelin.core.common.item.ItemWrench;
import dallelin.core.common.setup.RosterDataComponent;
import dallelin.core.common.setup.RosterObject;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.inventory.ContainerStacking;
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
 * Holds only nested groups of static handles.
 */
public final class Roster
{
	/**
	 * Data component handles; each lambda configures a builder that Registration builds during
	 * registration.
	 */
	public static class Components
	{
		/**
		 * persistent with TextureDual.CODEC means the value is saved with the item stack using
		 * that codec.
		 */
		public static final RosterDataComponent<TextureDual> TEXTURE_DATA = RosterDataComponent.of("textures", b -> b.persistent(TextureDual.CODEC));

		/**
		 * Registered under "textures2", a separate component with the same value type, so it and
		 * TEXTURE_DATA can hold different values on one stack.
		 */
		public static final RosterDataComponent<TextureDual> TEMP_TEXTURE_DATA = RosterDataComponent.of("textures2", b -> b.persistent(TextureDual.CODEC));

		/**
		 * Saved with the item stack through EnumStorageLevel.CODEC.
		 */
		public static final RosterDataComponent<EnumStorageLevel> STORAGE_LEVEL_DATA = RosterDataComponent.of("storage_level", b -> b.persistent(EnumStorageLevel.CODEC));
	}

	/**
	 * Block handles; the Tiles and Items factories in Registration look these up with get() to tie
	 * their objects to the right block.
	 */
	public static class Blocks
	{
		public static final RosterObject<Block> ASSEMBLER  = RosterObject.of("assembler");
		public static final RosterObject<Block> CHAMELEON  = RosterObject.of("chameleon");
		public static final RosterObject<Block> JUNKBOX    = RosterObject.of("junkbox");
		public static final RosterObject<Block> QUEUE      = RosterObject.of("queue");
		public static final RosterObject<Block> STACKING   = RosterObject.of("stacking");
		public static final RosterObject<Block> VISUALIZER = RosterObject.of("visualizer");
	}

	/**
	 * Typed with the concrete tile entity class, so the capability providers in Registration can
	 * call that class's inventory getters on the block entity they receive.
	 */
	public static class Tiles
	{
		public static final RosterObject<BlockEntityType<TileEntityAssembler      >> ASSEMBLER  = RosterObject.of("assembler");
		public static final RosterObject<BlockEntityType<TileEntityChameleon      >> CHAMELEON  = RosterObject.of("chameleon");
		public static final RosterObject<BlockEntityType<TileEntityJunkbox        >> JUNKBOX    = RosterObject.of("junkbox");
		public static final RosterObject<BlockEntityType<TileEntityQueue          >> QUEUE      = RosterObject.of("queue");
		public static final RosterObject<BlockEntityType<TileEntityStackingChest  >> STACKING   = RosterObject.of("stacking");
		public static final RosterObject<BlockEntityType<TileEntityVisualizer     >> VISUALIZER = RosterObject.of("visualizer");
	}

	/**
	 * Item handles; UPGRADE1 to UPGRADE3 share ItemUpgrade and are told apart only by the storage
	 * level given to them at registration.
	 */
	public static class Items
	{
		public static final RosterObject<BlockItem                 > ASSEMBLER = RosterObject.of("assembler");
		public static final RosterObject<ItemBlockStorage          > CHAMELEON = RosterObject.of("chameleon");
		public static final RosterObject<ItemBlockStorageTextured  > JUNKBOX   = RosterObject.of("junkbox");
		public static final RosterObject<ItemBlockStorageTextured  > QUEUE     = RosterObject.of("queue");
		public static final RosterObject<ItemBlockStorageTextured  > STACKING  = RosterObject.of("stacking");
		public static final RosterObject<ItemBlockTextured         > VISUALIZER= RosterObject.of("visualizer");
		public static final RosterObject<ItemUpgrade               > UPGRADE1  = RosterObject.of("upgrade1");
		public static final RosterObject<ItemUpgrade               > UPGRADE2  = RosterObject.of("upgrade2");
		public static final RosterObject<ItemUpgrade               > UPGRADE3  = RosterObject.of("upgrade3");
		public static final RosterObject<ItemWrench                > WRENCH    = RosterObject.of("wrench");
	}

	/**
	 * Menu handles for the five blocks with a screen; the visualizer has none.
	 */
	public static class Containers
	{
		public static final RosterObject<MenuType<ContainerAssembler        >> ASSEMBLER  = RosterObject.of("assembler");
		public static final RosterObject<MenuType<ContainerChameleon        >> CHAMELEON  = RosterObject.of("chameleon");
		public static final RosterObject<MenuType<ContainerJunkbox          >> JUNKBOX    = RosterObject.of("junkbox");
		public static final RosterObject<MenuType<ContainerQueue            >> QUEUE      = RosterObject.of("queue");
		public static final RosterObject<MenuType<ContainerStacking         >> STACKING   = RosterObject.of("stacking");
	}

	public static class Entities
	{
		/**
		 * Registered under the path "bundle", not the field name, so lookups by id must use
		 * "bundle".
		 */
		public static final RosterObject<EntityType<EntityMultiStackBundle              >> MULTI_ITEM  = RosterObject.of("bundle");
	}
}
