/*
 * Runs a four-slot queue storage block whose inventory is an InventoryQueue. Each slot holds one
 * item at the NORMAL level and 64 at higher levels. Alongside the shared storage data it saves an
 * insert-head flag and a triggered flag. While triggered, updateTick on the server reads each
 * face's configured index. It then moves the head or tail item, either one item or the whole
 * stack, into the neighbouring inventory, or throws it into the world as an item entity. The face
 * indexes also go into the model render data.
 */
package dallelin.multistorage.common.tileentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.Helpers;
import dallelin.core.common.inventory.AssignableWorldlyContainer;
import dallelin.core.common.tileentity.IDetachedAssignableSidedInventory;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.client.model.ModelProperties;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.misc.IInventoryWrapper;

public class TileEntityQueue extends TileEntityStorageBase implements IDetachedAssignableSidedInventory
{
    /**
     * Recreated by the getter if it is ever null.
     */
    private List<Component> listQueueDisplay = new ArrayList<>();
    public boolean insertHead = true;
    /**
     * While false, updateTick does nothing.
     */
    public boolean triggered;

    public TileEntityQueue(BlockPos pos, BlockState state)
    {
        super(Roster.Tiles.QUEUE.get(), pos, state, "block.multistorage.queue");
    }

    public InventoryQueue getInventoryQueue()
    {
        // The cast holds because the createInventory override always builds an InventoryQueue.
        return (InventoryQueue) this.inventory;
    }

    @Override
    protected void createInventory(EnumStorageLevel level)
    {
        this.inventory = new InventoryQueue(this, getChestStackSize(level));
    }

    @Override
    public AssignableWorldlyContainer getInventory()
    {
        return this.getInventoryQueue();
    }

    @Override
    protected void buildNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        super.buildNBT(nbtTag, provider);
        nbtTag.putBoolean("insert.head", this.insertHead);
        nbtTag.putBoolean("triggered", this.triggered);
    }

    @Override
    protected void processNBT(CompoundTag nbtTag, HolderLookup.Provider provider)
    {
        super.processNBT(nbtTag, provider);
        this.insertHead = nbtTag.getBoolean("insert.head");
        this.triggered = nbtTag.getBoolean("triggered");
        this.flagModelRenderDataForUpdate();
    }

    @Override
    protected int getChestSize(EnumStorageLevel level)
    {
        // Always four slots at any level; drop reads slots 1 and 3 and writes results back to
        // slots 0 and 2.
        return 4;
    }

    @Override
    protected int getChestStackSize(EnumStorageLevel level)
    {
        return level == EnumStorageLevel.NORMAL ? 1 : 64;
    }

    public List<Component> getListQueueDisplay()
    {
        if (this.listQueueDisplay == null) this.listQueueDisplay = new ArrayList<>();
        return this.listQueueDisplay;
    }

    public boolean isFull()
    {
        return ((InventoryQueue)this.inventory).isFull();
    }

    public float getFillPercentage()
    {
        return ((InventoryQueue)this.inventory).getFillPercentage();
    }

    public void updateTick()
    {
        // Ejection runs only on the server and only while triggered.
        if (!this.triggered || this.level == null || this.level.isClientSide()) return;

        byte indexSide[] = this.getIndexes();

        for (Direction facing : Direction.values())
        {
            int value = indexSide[facing.get3DDataValue()];

            // Face indexes of 3 or 4 eject from the head and 8 or 9 from the tail; a remainder of
            // 3 moves one item and 4 moves the whole stack. Every other value leaves the face
            // idle.
            if (value % 5 > 2) drop(this.level, this.worldPosition, facing, value < 5, value % 5 == 3);
        }
    }

    private void drop(Level world, BlockPos pos, Direction facing, boolean head, boolean single)
    {
        // Works on a copy and empties the source slot first, so every outcome is written back to a
        // different slot.
        ItemStack stack = this.inventory.getItem(head ? 1 : 3).copy();

        if (!stack.isEmpty())
        {
            this.inventory.setItem(head ? 1 : 3, ItemStack.EMPTY);
            // In single mode one item is split off and the rest stays in stack; otherwise the
            // whole stack goes and stack is left empty.
            ItemStack dropStack = stack.split(single ? 1 : stack.getCount());
            BlockPos targetPos = pos.relative(facing);
            ItemStack result = (single ? stack : ItemStack.EMPTY);
            // Looks for an inventory on the neighbour's side that faces this block.
            IInventoryWrapper inventoryWrapper = MultiStorage.INVENTORY_WRAPPER.get(world, targetPos, facing.getOpposite());

            if (inventoryWrapper == null) //Didn't find an inventory, drop on ground
            {
                // The off-axis coordinates sit at the block's middle, and the facing axis is
                // offset from it by 0.7 times its step. Facing east gives x + 1.2, y + 0.5, z + 0.5.
                double pX = pos.getX() + (facing.getAxis() != Direction.Axis.X ? 0.5D : 0.5D + 0.7D * facing.getStepX());
                double pY = pos.getY() + (facing.getAxis() != Direction.Axis.Y ? 0.5D : 0.5D + 0.7D * facing.getStepY());
                double pZ = pos.getZ() + (facing.getAxis() != Direction.Axis.Z ? 0.5D : 0.5D + 0.7D * facing.getStepZ());
                ItemEntity itemEntity = new ItemEntity(world, pX, pY, pZ, dropStack);

                // Downward drops simply fall; other faces get a random speed of 0.2 to 0.3, halved
                // along the facing axis, plus an upward 0.2 and Gaussian jitter. Facing east with
                // speed 0.24 gives roughly (0.12, 0.2, 0) before jitter.
                if (facing == Direction.DOWN) itemEntity.setDeltaMovement(0.0D, -0.2D, 0.0D);
                else
                {
                    double speed = world.random.nextDouble() * 0.1D + 0.2D;
                    double motionX = facing.getStepX() * (facing.getAxis() == Direction.Axis.Z ? speed : speed / 2D);
                    double motionY = 0.2D;
                    double motionZ = facing.getStepZ() * (facing.getAxis() == Direction.Axis.X ? speed : speed / 2D);
                    motionX += world.random.nextGaussian() * 0.0075D * 6D;
                    motionY += world.random.nextGaussian() * 0.0075D * 6D;
                    motionZ += world.random.nextGaussian() * 0.0075D * 6D;
                    itemEntity.setDeltaMovement(motionX, motionY, motionZ);
                }

                world.addFreshEntity(itemEntity);
                world.levelEvent(1000, pos, 0); //Sound
                // The data encodes the horizontal direction: east gives 1 + 1 + (0 + 1) × 3 = 5,
                // and up or down gives 4.
                world.levelEvent(2000, pos, facing.getStepX() + 1 + (facing.getStepZ() + 1) * 3); //Particles
                result = (single ? stack : ItemStack.EMPTY);
            }
            else
            {
                // What the target refuses is merged back. Taking one item from a stack of 5 leaves
                // 4; if the target refuses the item, the result is 5.
                ItemStack remainder = inventoryWrapper.insertItem(dropStack);

                if (!remainder.isEmpty())
                {
                    if (stack.isEmpty())
                        result = remainder;
                    else
                    {
                        result = stack;
                        result.grow(remainder.getCount());
                    }
                }
            }

            // The result goes to slot 0 for the head or slot 2 for the tail, not back to the slot
            // it was taken from.
            this.inventory.setItem(head ? 0 : 2, result.isEmpty() ? ItemStack.EMPTY : result);
            Helpers.syncTile(this);
        }
        else
            world.levelEvent(1001, pos, 0); //Sound only
    }

    @Override
    public RenderData getModelRenderData()
    {
        CompoundTag nbtTag = new CompoundTag();
        // The face indexes are passed to the model in its NBT property.
        nbtTag.putByteArray("indexes", this.getIndexes());

        RenderData.Builder builder = RenderData.builder().with(ModelProperties.NBT, nbtTag);
        if (!this.textures.isEmpty()) builder.with(ModelProperties.TEXTURES, this.textures);
        return builder.build();
    }
}
