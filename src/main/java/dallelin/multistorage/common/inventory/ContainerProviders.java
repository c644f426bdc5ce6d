/*
 * Holds one menu provider record per storage block. Each supplies a translated title, builds its
 * menu from the tile it holds, and writes the tile's block position into a buffer, plus the upper
 * flag for the junkbox. Each record's static createMenu rebuilds the same menu from such a buffer:
 * it looks up the block entity at that position in the player's level and casts it to the expected
 * type. Because of this, write and the static factory must handle fields in the same order.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;

import dallelin.core.common.inventory.MenuProviderWithData;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class ContainerProviders
{
	public static record Assembler(TileEntityAssembler tile) implements MenuProviderWithData
	{
		/**
		 * Built once per record type and shared by all its instances.
		 */
		private static final Component displayName = Component.translatable("block.multistorage.assembler");

		@Override
		public Component getDisplayName()
		{ return displayName; }

		@Override
		public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player)
		{ return new ContainerAssembler(id, inventory, this.tile); }
		
		public static ContainerAssembler createMenu(int id, Inventory inventory, FriendlyByteBuf data)
		{
			// The cast expects the block entity at the read position to be an assembler.
			BlockEntity tile = inventory.player.level().getBlockEntity(data.readBlockPos());
			return new ContainerAssembler(id, inventory, (TileEntityAssembler)tile);
		}
		
		public void write(FriendlyByteBuf data)
		{
			data.writeBlockPos(this.tile.getBlockPos());
		}
	}
	
	public static record Chameleon(TileEntityChameleon tile) implements MenuProviderWithData
	{
		private static final Component displayName = Component.translatable("block.multistorage.chameleon");

		@Override
		public Component getDisplayName()
		{ return displayName; }

		@Override
		public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player)
		{ return new ContainerChameleon(id, inventory, this.tile); }
		
		public static ContainerChameleon createMenu(int id, Inventory inventory, FriendlyByteBuf data)
		{
			BlockEntity tile = inventory.player.level().getBlockEntity(data.readBlockPos());
			return new ContainerChameleon(id, inventory, (TileEntityChameleon)tile);
		}
		
		public void write(FriendlyByteBuf data)
		{
			data.writeBlockPos(this.tile.getBlockPos());
		}
	}
	
	public static record Junkbox(TileEntityJunkbox tile, boolean upper) implements MenuProviderWithData
	{
		private static final Component displayName = Component.translatable("block.multistorage.junkbox");

		@Override
		public Component getDisplayName()
		{ return displayName; }

		@Override
		public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player)
		{ return new ContainerJunkbox(id, playerInv, this.tile, this.upper); }
		
		public static ContainerJunkbox createMenu(int id, Inventory inventory, FriendlyByteBuf data)
		{
			BlockEntity tile = inventory.player.level().getBlockEntity(data.readBlockPos());
			// Read after the position, matching the order write uses.
			boolean upper = data.readBoolean();
			return new ContainerJunkbox(id, inventory, (TileEntityJunkbox)tile, upper);
		}
		
		public void write(FriendlyByteBuf data)
		{
			data.writeBlockPos(this.tile.getBlockPos());
			// Selects which of the junkbox's two chests the menu opens; it must be written after
			// the position.
			data.writeBoolean(this.upper);
		}
	}
	
	public static record Queue(TileEntityQueue tile) implements MenuProviderWithData
	{
		private static final Component displayName = Component.translatable("block.multistorage.queue");

		@Override
		public Component getDisplayName()
		{ return displayName; }

		@Override
		public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player)
		{ return new ContainerQueue(id, inventory, this.tile); }
		
		public static ContainerQueue createMenu(int id, Inventory inventory, FriendlyByteBuf data)
		{
			BlockEntity tile = inventory.player.level().getBlockEntity(data.readBlockPos());
			return new ContainerQueue(id, inventory, (TileEntityQueue)tile);
		}
		
		public void write(FriendlyByteBuf data)
		{
			data.writeBlockPos(this.tile.getBlockPos());
		}
	}
	
	public static record Stacking(TileEntityStackingChest tile) implements MenuProviderWithData
	{
		private static final Component displayName = Component.translatable("block.multistorage.stacking");

		@Override
		public Component getDisplayName()
		{ return displayName; }

		@Override
		public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player)
		{ return new ContainerStacking(id, inventory, this.tile.getInventory()); }
		
		public static ContainerStacking createMenu(int id, Inventory inventory, FriendlyByteBuf data)
		{
			BlockEntity tile = inventory.player.level().getBlockEntity(data.readBlockPos());
			return new ContainerStacking(id, inventory, ((TileEntityStackingChest)tile).getInventory());
		}
		
		public void write(FriendlyByteBuf data)
		{
			data.writeBlockPos(this.tile.getBlockPos());
		}
	}
}
