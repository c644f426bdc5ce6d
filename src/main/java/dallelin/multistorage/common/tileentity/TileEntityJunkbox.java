/*
 * Runs a slab-shaped storage block with an upper half and a lower half, each an inventory of its
 * own. Automation sees both halves through one merged, sided wrapper. Each half also keeps a pair
 * of texture items. These are saved in NBT and moved to and from item components, based on a slab
 * type that is either set just before the call or read from the block state. The static tick
 * animates one lid per half from player counts, which the server's container open and close
 * callbacks update and send to clients as block events 1 and 2. A player is only counted if
 * preContainerOpen recorded which half they opened before onContainerOpen runs.
 */
package dallelin.multistorage.common.tileentity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;

import dallelin.core.SideExecutor;
import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.UseContext;
import dallelin.core.common.inventory.IContainerCallback;
import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.tileentity.IDetachedSidedInventory;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.InventoryMergeWrapper;

public class TileEntityJunkbox extends TileEntityBase implements IContainerCallback, IStorageBase, IDetachedSidedInventory
{
    /**
     * Both halves always have the same size, taken from the storage level, and are replaced by
     * createInventory when that level changes.
     */
    private InventoryInternal upperInventory, lowerInventory;
    /**
     * In the merged view the upper slots come first, so any slot index below the upper size is an
     * upper slot; the face rules below depend on that order.
     */
    private InventoryMergeWrapper.Sided mergedInventory;
    /**
     * Slab type for the next component collect or apply, used once and then reset to null; null
     * means the block state's slab type is used instead.
     */
    private SlabType processingSlabType;
    private TextureDual textures_upper = TextureDual.EMPTY, textures_lower = TextureDual.EMPTY;
    /**
     * Index 0 is upper edge, 1 upper body, 2 lower edge, 3 lower body, the same order getMaterials
     * and getTint use.
     */
    private final boolean[] isColorCached = new boolean[4];
    /**
     * Holds -1 until a client computes the tint for that index.
     */
    private final int[] materialColor = new int[] { -1, -1, -1, -1 };
    /**
     * Filled by preContainerOpen and rebuilt by the periodic resync in tick; the stored value
     * chooses which lid and count a player affects.
     */
    private Map<Player, Boolean> openDrawers = new HashMap<>(); //TRUE = Top
    /**
     * Index 0 is the lower lid and 1 the upper; 0 is closed and 1 fully open.
     */
    private final float lidAngle[] = new float[2];
    private final float prevLidAngle[] = new float[2];
    /**
     * Same indexing as the lids; block event id 1 carries index 0 and id 2 carries index 1.
     */
    private final int numPlayersUsing[] = new int[2];
    /**
     * Counts up on every tick; each multiple of 200 triggers a server resync of the player counts.
     */
    private int ticksSinceSync;
    /**
     * Built lazily by getMaterials; null means it must be rebuilt from the current textures.
     */
    private ItemStack[] textureItems;

    public TileEntityJunkbox(BlockPos pos, BlockState state)
    {
        super(Roster.Tiles.JUNKBOX.get(), pos, state);
        // The inventory size depends on the LEVEL property, so the block state must be known
        // before any slot exists.
        createInventory(state.getValue(IStorageLevel.LEVEL));
    }

    private void createInventory(EnumStorageLevel level)
    {
        // A level with multiplier 2 gives 64 slots per half and 128 in the merged view.
        int size = 32 * level.getMultiplier();
        this.upperInventory = new InventoryInternal(this, "upper", size, 64, "gui.multistorage.junkbox.upper");
        this.lowerInventory = new InventoryInternal(this, "lower", size, 64, "gui.multistorage.junkbox.lower");
        this.mergedInventory = new InventoryMergeWrapper.Sided("block.multistorage.junkbox", upperInventory, lowerInventory)
        {
            @Override
            public int[] getSlotsForFace(Direction side)
            {
                // The top face reaches only upper slots and the bottom face only lower slots;
                // horizontal faces use the wrapper's default.
                return side == Direction.UP ? this.getSlotsForContainer(0) : side == Direction.DOWN ? this.getSlotsForContainer(1) : super.getSlotsForFace(side);
            }

            @Override
            public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side)
            {
                // A TOP slab exposes only upper slots from every face, and a BOTTOM slab only
                // lower ones. On a DOUBLE slab only the face counts: UP refuses lower slots, DOWN
                // refuses upper slots, and a side face accepts any slot.
                SlabType type = getBlockState().getValue(BlockJunkbox.TYPE);
                if (((side == Direction.UP) || (type == SlabType.TOP)) && (slot >= upperInventory.getContainerSize())) return false;
                if (((side == Direction.DOWN) || (type == SlabType.BOTTOM)) && (slot < upperInventory.getContainerSize())) return false;
                return true;
            }

            @Override
            public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side)
            {
                // Extraction obeys exactly the same face and slab rules as insertion.
                return this.canPlaceItemThroughFace(slot, stack, side);
            }
        };
    }

    @Override
    protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        // Each half is stored as a codec-encoded entry; getOrThrow throws if encoding fails.
        nbtTag.put("textures_upper", TextureDual.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), this.textures_upper).getOrThrow());
        nbtTag.put("textures_lower", TextureDual.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), this.textures_lower).getOrThrow());
    }

    @Override
    protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        // Without the codec key, the half is read from two separate item keys, texture1 as edge
        // and texture2 as body. If both are empty, the current textures stay as they are.
        if (!nbtTag.contains("textures_upper"))
        {
            ItemStack edge = ItemStack.parseOptional(provider, nbtTag.getCompound("upper_texture1_item"));
            ItemStack body = ItemStack.parseOptional(provider, nbtTag.getCompound("upper_texture2_item"));

            if (!edge.isEmpty() || !body.isEmpty())
                this.textures_upper = new TextureDual(edge, body);
        }
        else
            TextureDual.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), nbtTag.get("textures_upper")).resultOrPartial().ifPresent(textureDual -> this.textures_upper = textureDual);

        if (!nbtTag.contains("textures_lower"))
        {
            ItemStack edge = ItemStack.parseOptional(provider, nbtTag.getCompound("lower_texture1_item"));
            ItemStack body = ItemStack.parseOptional(provider, nbtTag.getCompound("lower_texture2_item"));

            if (!edge.isEmpty() || !body.isEmpty())
                this.textures_lower = new TextureDual(edge, body);
        }
        else
            TextureDual.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), nbtTag.get("textures_lower")).resultOrPartial().ifPresent(textureDual -> this.textures_lower = textureDual);

        // The cached materials and tints belong to the textures read before.
        this.textureItems = null;
        // Invalidates all four tints, so getTint recomputes them on the client.
        Arrays.fill(this.isColorCached, false);
        this.flagModelRenderDataForUpdate();
    }

    @Override
    public void buildNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        // Only the save-only tag carries item contents; both halves write into the same tag and
        // are read back in the same order.
        this.upperInventory.writeToNBT(provider, nbtTag);
        this.lowerInventory.writeToNBT(provider, nbtTag);
    }

    @Override
    public void processNBT_SaveOnly(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        this.upperInventory.readFromNBT(provider, nbtTag);
        this.lowerInventory.readFromNBT(provider, nbtTag);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components)
    {
        super.collectImplicitComponents(components);

        // TOP gives the upper textures as TEXTURE_DATA, BOTTOM the lower ones, and DOUBLE puts
        // upper in TEXTURE_DATA and lower in TEMP_TEXTURE_DATA.
        if (this.processingSlabType == null) this.processingSlabType = this.getBlockState().getValue(BlockJunkbox.TYPE);

        switch (this.processingSlabType)
        {
            case TOP:
                components.set(Roster.Components.TEXTURE_DATA.get(), this.textures_upper);
                break;
            case BOTTOM:
                components.set(Roster.Components.TEXTURE_DATA.get(), this.textures_lower);
                break;
            case DOUBLE:
                components.set(Roster.Components.TEXTURE_DATA.get(), this.textures_upper);
                components.set(Roster.Components.TEMP_TEXTURE_DATA.get(), this.textures_lower);
                break;
            default:
                break;
        }

        this.processingSlabType = null; //Clear for next time
        // The storage level is recorded whatever the slab type, so the dropped item keeps its
        // size.
        components.set(Roster.Components.STORAGE_LEVEL_DATA.get(), this.getBlockState().getValue(IStorageLevel.LEVEL));
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput components)
    {
        super.applyImplicitComponents(components);

        // Only a TOP or BOTTOM type takes textures from components, each resetting the two tint
        // slots of its own half; a DOUBLE type applies no textures here.
        if (this.processingSlabType == null) this.processingSlabType = this.getBlockState().getValue(BlockJunkbox.TYPE);

        if (this.processingSlabType == SlabType.TOP)
        {
            this.textures_upper = components.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.EMPTY);
            this.isColorCached[0] = false;
            this.isColorCached[1] = false;
        }
        if (this.processingSlabType == SlabType.BOTTOM)
        {
            this.textures_lower = components.getOrDefault(Roster.Components.TEXTURE_DATA.get(), TextureDual.EMPTY);
            this.isColorCached[2] = false;
            this.isColorCached[3] = false;
        }

        this.processingSlabType = null; //Clear for next time
        this.textureItems = null; //Clear for next time
    }

    @Override
    public void addExtraDrops(List<ItemStack> drops)
    {
        // Upper contents come first, then lower; empty slots are skipped.
        for (ItemStack s : this.upperInventory.getContents())
            if (!s.isEmpty()) drops.add(s);

        for (ItemStack s : this.lowerInventory.getContents())
            if (!s.isEmpty()) drops.add(s);
    }

    @Override
    public void setBlockState(BlockState state)
    {
        // The old level has to be read before super replaces the state, or the comparison below
        // could never differ.
        EnumStorageLevel level = this.getBlockState().getValue(IStorageLevel.LEVEL);
        super.setBlockState(state);
        // A merge that raises the level keeps this tile, so both halves grow with it and keep
        // their items.
        if (level != state.getValue(IStorageLevel.LEVEL) && this.level != null)
        {
            // Items are saved to a temporary tag, the inventories are rebuilt at the new size, and
            // the items are reloaded.
            CompoundTag items = new CompoundTag();
            this.buildNBT_SaveOnly(items, this.level.registryAccess());
            createInventory(state.getValue(IStorageLevel.LEVEL));
            this.processNBT_SaveOnly(items, this.level.registryAccess());
        }
        // Runs on every state change, because the merged wrapper may have been replaced and the
        // face rules depend on the slab type.
        invalidateCaps();
    }

    public void invalidateCaps()
    {
        MultiStorage.CAPABILITY_DEVALID_INATOR.accept(this);
    }

    @Override
    public WorldlyContainer getInventory()
    {
        return this.mergedInventory;
    }

    public InventoryInternal getChest(boolean upper)
    {
        return upper ? this.upperInventory : this.lowerInventory;
    }

    public void setProcessingSlabType(SlabType slabType)
    {
        this.processingSlabType = slabType;
    }

    @Override
    public ItemStack[] getMaterials()
    {
        // The order here, upper edge, upper body, lower edge, lower body, matches the
        // isColorCached indices.
        if (this.textureItems == null)
            this.textureItems = new ItemStack[] {textures_upper.edge(), textures_upper.body(), textures_lower.edge(), textures_lower.body()};

        return this.textureItems;
    }

    public TextureDual getTextures(SlabType type)
    {
        // Any type other than BOTTOM, including DOUBLE, returns the upper textures.
        return type == SlabType.BOTTOM ? this.textures_lower : this.textures_upper;
    }

    public int getTint(int index)
    {
        // An index outside 0 to 3 gives -1 without touching the caches.
        if (index < 0 || index > 3) return -1;

        // The color is only computed on the client: it asks the block colors for the state that
        // the texture item would place at this position, with tint index 0. On the server the
        // stored -1 is returned.
        SideExecutor.runOnClient(() -> () ->
        {
            if (!this.isColorCached[index])
            {
                ItemStack stack = index == 0 ? this.textures_upper.edge() : index == 1 ? this.textures_upper.body() : index == 2 ? this.textures_lower.edge() : this.textures_lower.body();
                // An empty texture is not cached, so it is checked again on every call and the
                // previously stored value is returned.
                if (!stack.isEmpty())
                {
                    this.materialColor[index] = Minecraft.getInstance().getBlockColors().getColor(UseContext.getBlockPlacementStateFor(stack, this.level), this.level, this.worldPosition, 0);
                    this.isColorCached[index] = true;
                }
            }
        });

        return this.materialColor[index];
    }

    public RenderData getModelRenderData()
    {
        RenderData.Builder builder = RenderData.builder();
        // A half with empty textures is left out of the render data.
        if (!this.textures_upper.isEmpty()) builder.with(ModelProperties.TEXTURES_UPPER, this.textures_upper);
        if (!this.textures_lower.isEmpty()) builder.with(ModelProperties.TEXTURES_LOWER, this.textures_lower);
        return builder.build();
    }

    public RenderData getDoorRenderData()
    {
        CompoundTag nbtTag = new CompoundTag();
        // Same data as the model render data, plus a render_door flag in the NBT property.
        nbtTag.putBoolean("render_door", true);
        RenderData.Builder builder = RenderData.builder().with(ModelProperties.NBT, nbtTag);
        if (!this.textures_upper.isEmpty()) builder.with(ModelProperties.TEXTURES_UPPER, this.textures_upper);
        if (!this.textures_lower.isEmpty()) builder.with(ModelProperties.TEXTURES_LOWER, this.textures_lower);
        return builder.build();
    }

    public boolean canInteractWith(BlockEntity tile, Container chestInventory, Player player, boolean assert64)
    {
        // The tile must still be the block entity at its position, and the player must be within 8
        // blocks of its centre, since 64 is 8 squared.
        return this.level != null && this.level.getBlockEntity(this.worldPosition) == this && player.distanceToSqr(this.worldPosition.getX() + 0.5D, this.worldPosition.getY() + 0.5D, this.worldPosition.getZ() + 0.5D) <= 64.0D;
    }

    public static void tick(Level world, BlockPos pos, BlockState state, TileEntityJunkbox tile)
    {
        if (world == null) return;
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();

        tile.ticksSinceSync++;
        // Every 200 ticks on the server, while anyone is counted, the counts are rebuilt from
        // nearby non-spectator players whose open menu is a ContainerJunkbox for this tile.
        if ((!world.isClientSide()) && ((tile.numPlayersUsing[0] != 0) || (tile.numPlayersUsing[1] != 0)) && (tile.ticksSinceSync % 200 == 0))
        {
            tile.numPlayersUsing[0] = 0;
            tile.numPlayersUsing[1] = 0;

            Map<Player, Boolean> drawers = new HashMap<>();

            // The box reaches 5 blocks past each face of the block.
            for (Player player : world.getEntitiesOfClass(Player.class, new AABB(x-5.0F, y-5.0F, z-5.0F, x+1+5.0F, y+1+5.0F, z+1+5.0F)))
            {
                if (!player.isSpectator() && player.containerMenu instanceof ContainerJunkbox containerJunkbox && containerJunkbox.getTile() == tile)
                    drawers.put(player, tile.openDrawers.getOrDefault(player, world.random.nextBoolean()));
            }

            tile.openDrawers = drawers;
            tile.openDrawers.forEach((player, isTop) -> tile.numPlayersUsing[isTop ? 1 : 0]++);
        }

        // At most one open or close sound plays per tick, across both lids.
        boolean soundPlayed = false;

        for (int index = 0; index < 2; index++)
        {
            tile.prevLidAngle[index] = tile.lidAngle[index];

            // The open sound plays only while the lid is still fully closed, so it fires once at
            // the start of opening.
            if (tile.numPlayersUsing[index] > 0 && tile.lidAngle[index] == 0.0F && !soundPlayed)
            {
                world.playSound(null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.BARREL_OPEN, SoundSource.BLOCKS, 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
                soundPlayed = true;
            }

            // The lid moves 0.075 per tick; starting from 0 it reaches 1 after 14 ticks, because
            // 14 × 0.075 = 1.05 is clamped to 1.
            if (tile.numPlayersUsing[index] == 0 && tile.lidAngle[index] > 0.0F || tile.numPlayersUsing[index] > 0 && tile.lidAngle[index] < 1.0F)
            {
                float oldAngle = tile.lidAngle[index];

                if (tile.numPlayersUsing[index] > 0)
                    tile.lidAngle[index] += 0.075F;
                else
                    tile.lidAngle[index] -= 0.075F;

                if (tile.lidAngle[index] > 1.0F)
                    tile.lidAngle[index] = 1.0F;

                // The close sound plays as the lid passes half way, for example when it goes from
                // 0.525 to 0.45.
                if (tile.lidAngle[index] < 0.5F && oldAngle >= 0.5F && !soundPlayed)
                {
                    world.playSound(null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.BARREL_CLOSE, SoundSource.BLOCKS, 0.5F, world.random.nextFloat() * 0.1F + 0.9F);
                    soundPlayed = true;
                }

                // Clamped only after the sound check, so a step from 0.05 to -0.025 still ends at
                // exactly 0.
                if (tile.lidAngle[index] < 0.0F)
                    tile.lidAngle[index] = 0.0F;
            }
        }
    }

    public float getLidAngle(float partialTicks, boolean top)
    {
        // Interpolates between the last two ticks for smooth rendering; top picks index 1.
        return Mth.lerp(partialTicks, this.prevLidAngle[top ? 1 : 0], this.lidAngle[top ? 1 : 0]);
    }

    @Override
    public boolean triggerEvent(int id, int value)
    {
        if (this.level != null)
        {
            if (id == 1 || id == 2)
            {
                // Only clients store the count; the server still reports the event as handled.
                if (this.level.isClientSide()) this.numPlayersUsing[id-1] = value;
                return true;
            }
        }

        return super.triggerEvent(id, value);
    }

    public void preContainerOpen(Player player, boolean isTop)
    {
        // Must be called before onContainerOpen, or the player is not counted.
        if (player != null) this.openDrawers.put(player, isTop);
    }

    @Override
    public void onContainerOpen(BlockEntity tile, Container chestInventory, Player player)
    {
        if (this.level != null && !this.level.isClientSide() && !player.isSpectator())
        {
            // A player with no recorded half changes no count, but the counts are still sent.
            if (this.openDrawers.containsKey(player)) this.numPlayersUsing[this.openDrawers.get(player) ? 1 : 0]++;
            this.sendPlayerCounts(this.level);
            this.level.updateNeighborsAt(this.worldPosition, this.getBlockState().getBlock());
        }
    }

    private void sendPlayerCounts(Level world)
    {
        // Counts are clamped to 0 to 255 before being sent as block event data.
        world.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 1, Mth.clamp(this.numPlayersUsing[0], 0, 255));
        world.blockEvent(this.worldPosition, this.getBlockState().getBlock(), 2, Mth.clamp(this.numPlayersUsing[1], 0, 255));
    }

    @Override
    public void onContainerClosed(BlockEntity tile, Container chestInventory, Player player)
    {
        if (this.level != null && !this.level.isClientSide() && !player.isSpectator())
        {
            // The player is taken off the count of the half recorded when they opened it.
            if (this.openDrawers.containsKey(player)) this.numPlayersUsing[this.openDrawers.get(player) ? 1 : 0]--;
            this.sendPlayerCounts(this.level);
            this.level.updateNeighborsAt(this.worldPosition, this.getBlockState().getBlock());
        }
    }
}
