/*
 * Shows up to four chosen items on each framed face of a block, together with their live counts in
 * the inventory beside that face, and also keeps per-face texture materials for the model. Each
 * face owns two texture slots (face*2, face*2+1) and four display slots (face*4 to face*4+3),
 * indexed by the direction's 3D data value. Watcher runnables flag a face when its neighbour
 * changes. The tick, at most every 200 ms, rescans flagged faces, formats totals into short
 * labels, and records occupied and changed slots as 24-bit masks. On the server those masks decide
 * packets to nearby players: a full packet for players not seen recently, otherwise only changed
 * slots. Items and textures persist through NBT, while labels travel only in sync data.
 */
package dallelin.multistorage.common.tileentity;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.SideExecutor;
import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.Helpers;
import dallelin.core.common.UseContext;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.IInventoryWrapper;
import dallelin.multistorage.common.misc.InventoryWatcher;
import dallelin.multistorage.network.PacketVisualizer;

public class TileEntityVisualizer extends TileEntityBase implements ITexturedTile
{
	private final ItemStack[] textureItems = new ItemStack[12];
	/**
	 * Per texture slot, whether materialColor holds a computed tint; reset to false whenever that
	 * slot's material changes.
	 */
	private final boolean[] isColorCached = new boolean[12];
	private final int[] materialColor = new int[12];
	public final ItemStack[] displayItems = new ItemStack[24];
	public long lastHit;
	public long lastUse;
	private long lastScan;
	public ItemStack cachedInsertStack = null;
	/**
	 * Parallel to displayItems; null means the slot has no label.
	 */
	public String[] displayCount = new String[24];
	public boolean[] labelsNeedsUpdating = new boolean[6];
	/**
	 * One fixed runnable per face, so the same instance is passed to startWatching and
	 * stopWatching.
	 */
	private final Runnable[] watcherRunnables = new Runnable[6];
	/**
	 * Bit n is set when display slot n held an item at its face's last scan.
	 */
	private int occupiedSlots = 0;
	private boolean firstTick = true;

	public TileEntityVisualizer(BlockPos pos, BlockState state)
	{
		super(Roster.Tiles.VISUALIZER.get(), pos, state);
		byte index;

		for (index = 0; index < 12; index++)
		{
			this.textureItems[index] = ItemStack.EMPTY;
			this.isColorCached[index] = false;
			this.materialColor[index] = -1;
		}

		for (index = 0; index < 24; index++)
		{
			this.displayItems[index] = ItemStack.EMPTY;
		}

		for (index = 0; index < 6; index++)
		{
			// All faces start flagged so the first scan fills every label.
			this.labelsNeedsUpdating[index] = true;
			final int side = index;
			this.watcherRunnables[index] = () -> labelsNeedsUpdating[side] = true;
		}
	}

	protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		for (Direction direction : Direction.values())
		{
			int index = direction.get3DDataValue() * 2;

			if (!this.textureItems[index].isEmpty())
			{
				// Only non-empty textures are written, so an empty slot simply has no key.
				nbtTag.put(direction + "_texture1_item", this.textureItems[index].save(provider));
			}

			if (!this.textureItems[index + 1].isEmpty())
			{
				nbtTag.put(direction + "_texture2_item", this.textureItems[index + 1].save(provider));
			}
		}

		ListTag listStacks = new ListTag();

		for (short index = 0; index < 24; index++)
		{
			if (!this.displayItems[index].isEmpty())
			{
				CompoundTag entry = (CompoundTag) this.displayItems[index].save(provider);
				entry.putByte("slot", (byte) index);
				listStacks.add(entry);
			}
		}

		nbtTag.put("items", listStacks);
	}

	protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		for (Direction direction : Direction.values())
		{
			int index = direction.get3DDataValue() * 2;
			String key = direction + "_texture1_item";

			if (nbtTag.contains(key))
			{
				// A missing key leaves the current material in place rather than clearing it.
				this.textureItems[index] = ItemStack.parseOptional(provider, nbtTag.getCompound(key));
			}

			key = direction + "_texture2_item";

			if (nbtTag.contains(key))
			{
				this.textureItems[index + 1] = ItemStack.parseOptional(provider, nbtTag.getCompound(key));
			}
		}

		for (int index = 0; index < 24; index++)
		{
			// Display slots are emptied first so any slot absent from the list comes back empty.
			this.displayItems[index] = ItemStack.EMPTY;
		}

		ListTag listStacks = nbtTag.getList("items", Tag.TAG_COMPOUND);

		for (short index = 0; index < listStacks.size(); index++)
		{
			CompoundTag entry = listStacks.getCompound(index);
			// Entries without a slot, or with one outside 0..23, are skipped.
			int slot = entry.contains("slot") ? entry.getByte("slot") : -1;

			if (slot >= 0 && slot < 24)
			{
				this.displayItems[slot] = ItemStack.parseOptional(provider, entry);
			}
		}

		this.flagModelRenderDataForUpdate();
	}

	@Override
	protected void buildNBT_SyncOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		super.buildNBT_SyncOnly(nbtTag, provider);
		ListTag nbtLabels = new ListTag();

		for (int strIndex = 0; strIndex < 24; strIndex++)
		{
			String string = this.displayCount[strIndex];

			if (!Strings.isNullOrEmpty(string))
			{
				// Packs each label into one int, the encoded text in the low 24 bits and the slot
				// in the top 8, e.g. slot 5 adds 0x05000000.
				nbtLabels.add(IntTag.valueOf((PacketVisualizer.StringProcessor.encodeLabel(string) & 0x00FFFFFF) + (strIndex << 24)));
			}
		}

		nbtTag.put("labels", nbtLabels);
	}

	@Override
	protected void processNBT_SyncOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		super.processNBT_SyncOnly(nbtTag, provider);

		for (int strIndex = 0; strIndex < 24; strIndex++)
		{
			this.displayCount[strIndex] = null;
		}

		nbtTag.getList("labels", Tag.TAG_INT).forEach(tag ->
		{
			int encoded = ((IntTag) tag).getAsInt();
			// Reverses the packing: the top byte picks the slot and the low 24 bits decode to its
			// label.
			this.displayCount[(encoded >> 24) & 0xFF] = PacketVisualizer.StringProcessor.decodeLabel(encoded & 0x00FFFFFF);
		});

		PacketVisualizer.StringProcessor.process(this, this.displayCount);
	}

	/**
	 * @param stack     The block being applied to the side
	 * @param direction The side to apply to
	 **/
	public void setTextureInfo(ItemStack stack, Direction direction)
	{
		// An empty stack changes nothing; otherwise both materials of the face are replaced, their
		// cached tints dropped, and the neighbour watched.
		if (!stack.isEmpty())
		{
			int index = direction.get3DDataValue() * 2;
			this.textureItems[index] = ITextured.getMaterial(stack, 0);
			this.textureItems[index + 1] = ITextured.getMaterial(stack, 1);
			this.isColorCached[index + 1] = this.isColorCached[index] = false;
			this.materialColor[index + 1] = this.materialColor[index] = -1;
			InventoryWatcher.startWatching(this.level, this.worldPosition, direction, this.watcherRunnables[direction.get3DDataValue()]);
		}
	}

	/** @param direction The side to clear */
	public void clearTextures(Direction direction)
	{
		int index = direction.get3DDataValue() * 2;
		this.textureItems[index + 1] = this.textureItems[index] = ItemStack.EMPTY;
		this.isColorCached[index + 1] = this.isColorCached[index] = false;
		this.materialColor[index + 1] = this.materialColor[index] = -1;

		this.setDisplayItems(direction, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
		InventoryWatcher.stopWatching(this.level, this.worldPosition, direction, this.watcherRunnables[direction.get3DDataValue()]);
	}

	@Override
	public ItemStack[] getMaterials()
	{
		return this.textureItems.clone();
	}

	public Pair<ItemStack, ItemStack> getTextureItems(Direction direction)
	{
		int index = direction.get3DDataValue() * 2;
		return Pair.of(this.textureItems[index], this.textureItems[index + 1]);
	}

	public int getTint(int index)
	{
		if (index >= 0 && index < 12)
		{
			// The tint is looked up once from the material's placement state at this position and
			// cached; an empty material is never cached and leaves -1.
			SideExecutor.runOnClient(() -> () ->
			{
				if (!this.isColorCached[index] && this.level != null)
				{
					ItemStack material = this.textureItems[index];

					if (!material.isEmpty())
					{
						this.materialColor[index] = Minecraft.getInstance().getBlockColors().getColor(UseContext.getBlockPlacementStateFor(material, this.level), this.level, this.worldPosition, 0);
						this.isColorCached[index] = true;
					}
				}
			});

			return this.materialColor[index];
		}

		return -1;
	}

	public void setDisplayItems(Direction direction, ItemStack stack1, ItemStack stack2, ItemStack stack3, ItemStack stack4)
	{
		// Four slots per face, e.g. the face with data value 2 fills slots 8 to 11.
		int index = direction.get3DDataValue() * 4;
		this.displayItems[index] = stack1;
		this.displayItems[index + 1] = stack2;
		this.displayItems[index + 2] = stack3;
		this.displayItems[index + 3] = stack4;
		this.labelsNeedsUpdating[direction.get3DDataValue()] = true;
		Helpers.syncTile(this);
	}

	public RenderData getModelRenderData()
	{
		return RenderData.builder().with(ModelProperties.TEXTURE_STACKS, this.textureItems).build();
	}

	public static void tick(Level world, BlockPos pos, BlockState state, TileEntityVisualizer tile)
	{
		// A wall-clock throttle independent of tick rate; lastScan starts at 0, so the first call
		// always scans.
		if ((System.currentTimeMillis() - tile.lastScan) < 200) return;
		tile.lastScan = System.currentTimeMillis();
		int updatedSlots = 0;

		for (Direction direction : Direction.values())
		{
			if (tile.labelsNeedsUpdating[direction.get3DDataValue()])
			{
				// The flag is cleared before scanning, so a change reported after this point
				// leaves it set for the next pass; faces without a frame just drop it.
				tile.labelsNeedsUpdating[direction.get3DDataValue()] = false;

				if (BlockVisualizer.hasFrameOn(state, direction))
				{
					int index = direction.get3DDataValue() * 4;
					BlockPos facePos = pos.relative(direction);
					IInventoryWrapper inventory = null;

					if (InventoryWatcher.isInventory(world, facePos))
					{
						// Every scan that finds an inventory registers the watcher, so one placed
						// after the frame is watched too; the watcher keeps each runnable once.
						InventoryWatcher.startWatching(world, pos, direction, tile.watcherRunnables[direction.get3DDataValue()]);

						inventory = InventoryWatcher.getInventory(world, facePos, direction.getOpposite());
					}
					else
					{
						InventoryWatcher.stopWatching(world, pos, direction, tile.watcherRunnables[direction.get3DDataValue()]);
					}

					if (inventory != null)
					{
						// An inventory stack can add to several of the four totals when it matches
						// more than one display item.
						long[] counter = new long[4];

						for (int slot = 0; slot < inventory.getSlotCount(); slot++)
						{
							ItemStack invStack = inventory.getStackInSlot(slot);

							if (!invStack.isEmpty())
							{
								for (byte pointer = 0; pointer < 4; pointer++)
								{
									if (BlockVisualizer.matchesDisplayItem(invStack, tile.displayItems[index + pointer]))
									{
										counter[pointer] += Math.max(0, invStack.getCount());
									}
								}
							}
						}

						for (int item = 0; item < 4; item++)
						{
							int pointer = index + item;

							// Any slot holding an item gets a label, even a zero count, but it is
							// marked changed only when the text differs.
							if (!tile.displayItems[pointer].isEmpty())
							{
								tile.occupiedSlots |= 1 << pointer;
								String formatted = formatNumber(counter[item]);

								if (!formatted.equals(tile.displayCount[pointer]))
								{
									tile.displayCount[pointer] = formatted;
									updatedSlots |= 1 << pointer;
								}
							}
							else
							{
								tile.occupiedSlots &= ~(1 << pointer);

								if (tile.displayCount[pointer] != null)
								{
									tile.displayCount[pointer] = null;
									updatedSlots |= 1 << pointer;
								}
							}
						}
					}
					else
					{
						// With no inventory beside the face, every label on it is removed and its
						// occupied bits cleared.
						for (int item = 0; item < 4; item++)
						{
							int pointer = index + item;

							if (tile.displayCount[pointer] != null)
							{
								tile.displayCount[pointer] = null;
								tile.occupiedSlots &= ~(1 << pointer);
								updatedSlots |= 1 << pointer;
							}
						}
					}
				}
			}
		}

		// Nothing is sent from the first scan, nor when no slot is occupied and nothing changed.
		if (world instanceof ServerLevel && !tile.firstTick && (tile.occupiedSlots > 0 || updatedSlots > 0))
		{
			// 128 is a squared distance, so players within about 11.3 blocks of the centre are
			// included.
			List<ServerPlayer> players = ((ServerLevel) world).getPlayers(player -> player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 128.0D);

			if (!players.isEmpty())
			{
				PacketVisualizer update = null;
				PacketVisualizer full = null;

				for (ServerPlayer player : players)
				{
					// Players still cached only get the changed slots, and nothing when none
					// changed; others get every occupied slot and are cached. Each packet is built
					// at most once per scan and shared.
					if (tile.playerMemory.getIfPresent(player) != null)
					{
						if (updatedSlots > 0)
						{
							if (update == null)
							{
								update = new PacketVisualizer(pos, updatedSlots, tile.displayCount);
							}

							Services.NETWORK.sendToPlayer(update, player);
						}
					}
					else
					{
						tile.playerMemory.put(player, true);

						if (full == null)
						{
							full = new PacketVisualizer(pos, tile.occupiedSlots, tile.displayCount);
						}

						Services.NETWORK.sendToPlayer(full, player);
					}
				}
			}
		}

		tile.firstTick = false;
	}

	/**
	 * Entries expire 15 seconds after last access, so a player absent that long receives a full
	 * packet again.
	 */
	private final Cache<ServerPlayer, Boolean> playerMemory = CacheBuilder.newBuilder().expireAfterAccess(Duration.ofSeconds(15)).build();

	/**
	 * Totals from 0 to 999 are shown as is; larger ones keep three truncated significant digits
	 * plus a thousands suffix, e.g. 1234 gives 1.23K, 12345 gives 12.3K, 123456 gives 123K and
	 * 1000000 gives 1.00M.
	 */
	private static String formatNumber(long number)
	{
		if (number > -1L && number < 1000L)
		{
			return String.valueOf(number);
		}
		else
		{
			String string = Long.toUnsignedString(number);
			// suffix picks K for 4-6 digits, M for 7-9 and so on; digits is how many lead the
			// decimal point, 1 to 3.
			int suffix = (string.length() - 1) / 3 - 1;
			int digits = ((string.length() - 1) % 3) + 1;
			char[] array = new char[5];
			int pointer = 0;

			for (int index = 0; index < digits; index++)
			{
				array[pointer++] = string.charAt(index);
			}

			// at most 4 characters before the suffix
			if (pointer < 3)
			{
				array[pointer++] = '.';
				array[pointer++] = string.charAt(digits);

				if (pointer < 4)
				{
					array[pointer++] = string.charAt(digits + 1);
				}
			}

			array[pointer++] = SUFFIXES[suffix];
			return new String(array, 0, pointer);
		}
	}

	private static final char[] SUFFIXES = {'K', 'M', 'G', 'T', 'P', 'E', 'Z', 'Y', 'R', 'Q'};
}
