package dallelin.multistorage.common.tileentity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.SideExecutor;
import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.UseContext;
import dallelin.core.common.inventory.IContainerCallback;
import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.component.TextureDual;

/**
 * Block entity of the upgradable single-inventory storage blocks (chameleon, queue, stacking).
 * The inventory's size follows the block's storage level; the textures come from the placed
 * item and go back with it.
 */
public abstract class TileEntityStorageBase extends TileEntityBase implements IStorageBase, IContainerCallback
{
	private final String translationKey;
	protected InventoryInternal inventory;
	protected TextureDual textures = TextureDual.EMPTY;
	/**
	 * Index 0 is the edge and 1 the body, the order of getMaterials and getTint.
	 */
	private final boolean[] isColorCached = new boolean[2];
	private final int[] materialColor = new int[] { -1, -1 };
	private ItemStack[] textureItems;
	/**
	 * Players with a menu over this inventory, counted on the server only.
	 */
	private int playersUsing;

	protected TileEntityStorageBase(BlockEntityType<?> type, BlockPos pos, BlockState state, String translationKey)
	{
		super(type, pos, state);
		// The key is needed by createInventory, which subclasses may override.
		this.translationKey = translationKey;
		createInventory(state.getValue(IStorageLevel.LEVEL));
	}

	protected abstract int getChestSize(EnumStorageLevel level);

	protected abstract int getChestStackSize(EnumStorageLevel level);

	/**
	 * Runs from the constructor, before the subclass's own fields are set.
	 */
	protected void createInventory(EnumStorageLevel level)
	{
		this.inventory = new InventoryInternal(this, "internal", getChestSize(level), getChestStackSize(level), this.translationKey);
	}

	public Container getInventory()
	{
		return this.inventory;
	}

	@Override
	protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		nbtTag.put("textures", TextureDual.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), this.textures).getOrThrow());
	}

	@Override
	protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		if (nbtTag.contains("textures"))
			TextureDual.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), nbtTag.get("textures")).resultOrPartial().ifPresent(textureDual -> this.textures = textureDual);
		else
		{
			// Older saves kept the edge and body items under separate keys.
			ItemStack edge = ItemStack.parseOptional(provider, nbtTag.getCompound("texture1_item"));
			ItemStack body = ItemStack.parseOptional(provider, nbtTag.getCompound("texture2_item"));
			if (!edge.isEmpty() || !body.isEmpty()) this.textures = new TextureDual(edge, body);
		}

		this.resetTextureCache();
		this.flagModelRenderDataForUpdate();
	}

	@Override
	public void buildNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		// The contents are saved, never sent with the block's sync data.
		this.inventory.writeToNBT(provider, nbtTag);
	}

	@Override
	public void processNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
	{
		this.inventory.readFromNBT(provider, nbtTag);
	}

	@Override
	protected void collectImplicitComponents(DataComponentMap.Builder components)
	{
		super.collectImplicitComponents(components);
		if (!this.textures.isEmpty()) components.set(Roster.Components.TEXTURE_DATA.get(), this.textures);
		components.set(Roster.Components.STORAGE_LEVEL_DATA.get(), this.getBlockState().getValue(IStorageLevel.LEVEL));
	}

	@Override
	protected void applyImplicitComponents(BlockEntity.DataComponentInput components)
	{
		super.applyImplicitComponents(components);
		// An item without textures, such as the chameleon's, leaves the block untextured.
		this.textures = components.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.EMPTY);
		this.resetTextureCache();
	}

	@Override
	public void addExtraDrops(List<ItemStack> drops)
	{
		for (ItemStack stack : this.inventory.getContents())
			if (!stack.isEmpty()) drops.add(stack);
	}

	@Override
	public void setBlockState(BlockState state)
	{
		super.setBlockState(state);
		// A relinked stacking chest merges other segments, so cached handlers must be rebuilt.
		MultiStorage.CAPABILITY_DEVALID_INATOR.accept(this);
	}

	public TextureDual getTextures()
	{
		return this.textures;
	}

	private void resetTextureCache()
	{
		this.isColorCached[0] = this.isColorCached[1] = false;
		this.materialColor[0] = this.materialColor[1] = -1;
		this.textureItems = null;
	}

	@Override
	public ItemStack[] getMaterials()
	{
		if (this.textureItems == null) this.textureItems = new ItemStack[] { this.textures.edge(), this.textures.body() };
		return this.textureItems;
	}

	/**
	 * 0 is the edge colour and 1 the body colour, looked up on the client only. -1 means no tint,
	 * also while the colour is not known yet.
	 */
	public int getTint(int index)
	{
		if (index < 0 || index > 1) return -1;

		SideExecutor.runOnClient(() -> () ->
		{
			if (!this.isColorCached[index])
			{
				ItemStack stack = index == 0 ? this.textures.edge() : this.textures.body();
				if (!stack.isEmpty())
				{
					this.materialColor[index] = Minecraft.getInstance().getBlockColors().getColor(UseContext.getBlockPlacementStateFor(stack, this.level), this.level, this.worldPosition, 0);
					this.isColorCached[index] = true;
				}
			}
		});

		return this.materialColor[index];
	}

	@Override
	public RenderData getModelRenderData()
	{
		RenderData.Builder builder = RenderData.builder();
		if (!this.textures.isEmpty()) builder.with(ModelProperties.TEXTURES, this.textures);
		return builder.build();
	}

	@Override
	public void onContainerOpen(BlockEntity tile, Container chestInventory, Player player)
	{
		if (this.countsViewer(player))
		{
			this.playersUsing++;
			this.sendPlayerCount();
		}
	}

	@Override
	public void onContainerClosed(BlockEntity tile, Container chestInventory, Player player)
	{
		if (this.countsViewer(player))
		{
			this.playersUsing = Math.max(0, this.playersUsing - 1);
			this.sendPlayerCount();
		}
	}

	/**
	 * Only the server counts. A client-side menu over the same inventory is the same viewer.
	 */
	private boolean countsViewer(Player player)
	{
		return this.level != null && !this.level.isClientSide() && !player.level().isClientSide() && !player.isSpectator();
	}

	private void sendPlayerCount()
	{
		// Block event 1 carries the count to every client; the stacking chest's lid follows it.
		this.level.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, Math.min(this.playersUsing, 255));
	}
}
