/*
 * Implements a storage block that takes on the behaviour of another block. Its tile entity holds a
 * cloned position and state, and queries for shape, sound, light, colour, redstone conduction,
 * clicks, rotation and pick-block are forwarded to that cloned state at the cloned position. Each
 * forwarded query goes through a performOperation overload. That overload marks the action as
 * active on the tile for the length of the call, and refuses it while it is already active or when
 * the clone is itself a chameleon. It also returns a fallback when it cannot run or throws.
 * Placement takes two steps that share a short-lived cache: getStateForPlacement records the
 * clicked face, and setPlacedBy turns it into the cloned position.
 */
package dallelin.multistorage.common.block;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.mojang.serialization.MapCodec;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import dallelin.core.SideExecutor;
import dallelin.core.client.ColorHandler;
import dallelin.core.common.IColored;
import dallelin.core.common.block.IExtendedAwarenessBlock;
import dallelin.core.platform.Services;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class BlockChameleon extends BlockStorageBase implements IExtendedAwarenessBlock
{
    /**
     * simpleCodec ignores the settings it is given and builds a new BlockChameleon, so the block's
     * properties come only from the constructor.
     */
    private static final MapCodec<BlockChameleon> CODEC = simpleCodec(instance -> new BlockChameleon());

    @Override
    public MapCodec<BlockChameleon> codec() { return CODEC; }

    /**
     * Fallback shape used whenever forwarding is refused. Block.box works in sixteenths of a
     * block, so 4.5 to 11.5 is a 7-pixel cube centred in the block space, spanning 0.28125 to
     * 0.71875 on each axis.
     */
    private static final VoxelShape SHAPE = Block.box(4.5, 4.5, 4.5, 11.5, 11.5, 11.5);

    public BlockChameleon()
    {
        // Redstone conduction is asked of the cloned state at its own position, and is false when
        // forwarding is refused. isViewBlocking is always false, whatever is cloned.
        super(getDefaultSettings().explosionResistance(5F).isRedstoneConductor((state, world, pos) -> performOperation(EnumAction.IS_SOLID, false, world, pos,
                tile -> tile.getClonedState().isRedstoneConductor(world, tile.getClonedPos()))).isViewBlocking((state, world, pos) -> false));
        SideExecutor.runOnClient(() -> () -> ColorHandler.colorize(this));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new TileEntityChameleon(pos, state); }

    private static TileEntityChameleon getTile(BlockGetter world, BlockPos pos)
    {
        final BlockEntity tile = world.getBlockEntity(pos);
        // Null when there is no block entity or it is of another type. Each performOperation
        // overload treats a null tile as a reason to return its fallback.
        return tile instanceof TileEntityChameleon ? (TileEntityChameleon)tile : null;
    }

    @Override
    public SoundType getSound(BlockState state, LevelReader world, BlockPos pos, Entity entity)
    {
        // Sound of the cloned state, or this block's own sound type when forwarding is refused.
        return performOperation(EnumAction.SOUND, super.getSoundType(state), world, pos,
                tile -> tile.getClonedState().getSoundType());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
    {
        // Each shape query below follows this pattern: the cloned state is asked at the cloned
        // position under its own action key, and SHAPE is returned when refused. Because each
        // shape kind has a separate key, one shape query may run inside another. A query that
        // reaches back into this block under the same key gets SHAPE instead of recursing.
        return performOperation(EnumAction.SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getShape(world, tile.getClonedPos(), context));
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
    {
        return performOperation(EnumAction.COLLISION_SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getCollisionShape(world, tile.getClonedPos(), context));
    }

    @Override
    public VoxelShape getInteractionShape(BlockState state, BlockGetter world, BlockPos pos)
    {
        return performOperation(EnumAction.INTERACTION_SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getInteractionShape(world, tile.getClonedPos()));
    }

    @Override
    public VoxelShape getBlockSupportShape(BlockState state, BlockGetter world, BlockPos pos)
    {
        return performOperation(EnumAction.SUPPORT_SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getBlockSupportShape(world, tile.getClonedPos()));
    }

    @Override
    public VoxelShape getOcclusionShape(BlockState state, BlockGetter world, BlockPos pos)
    {
        // Occlusion is guarded by the RENDER_SHAPE key rather than a key of its own name.
        return performOperation(EnumAction.RENDER_SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getOcclusionShape(world, tile.getClonedPos()));
    }

    @Override
    public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
    {
        return performOperation(EnumAction.VISUAL_SHAPE, SHAPE, world, pos,
                tile -> tile.getClonedState().getVisualShape(world, tile.getClonedPos(), context));
    }

    @Override
    public void attack(BlockState state, Level world, BlockPos pos, Player player)
    {
        // The cloned block is attacked at its own position with the same player. Nothing happens
        // when forwarding is refused.
        performOperation(EnumAction.LEFT_CLICK, world, pos,
                tile -> tile.getClonedState().attack(world, tile.getClonedPos(), player));
    }

    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        ItemInteractionResult result = ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        TileEntityChameleon tile = getTile(world, pos);
        if (tile != null)
        {
            BlockState cloneState = tile.getClonedState();
            // Forwards unless the clone is missing, the player sneaks with an empty hand, or the
            // clone is another chameleon. In any of those cases the server opens this block's own
            // menu instead.
            if (cloneState != null && (!player.isShiftKeyDown() || !player.getItemInHand(hand).isEmpty()) && !(cloneState.getBlock() instanceof BlockChameleon))
            {
                final BlockPos clonedPos = tile.getClonedPos();
                // Moves the hit point from this block to the clone. For example, a hit at (10.5,
                // 64.25, 3.0) on pos (10, 64, 3) with clone (10, 63, 3) becomes (10.5, 63.25,
                // 3.0).
                final Vec3 hitPose = hit.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ()).add(clonedPos.getX(), clonedPos.getY(), clonedPos.getZ());
                // The cloned block's result is returned as is. If the guard refuses,
                // PASS_TO_DEFAULT_BLOCK_INTERACTION is returned instead.
                return performOperation(EnumAction.RIGHT_CLICK, result, tile, () -> cloneState.useItemOn(stack, world, player, hand,
                        new BlockHitResult(hitPose, hit.getDirection(), clonedPos, false)));
            }
            else
            {
                // The menu opens only on the server, while both sides return SUCCESS below.
                if (!world.isClientSide()) Services.COMMON.openMenu(player, new ContainerProviders.Chameleon(tile));
            }
        }
        // Also reached when there is no chameleon tile, so such a click is still reported as
        // handled.
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit)
    {
        InteractionResult result = InteractionResult.PASS;

        TileEntityChameleon tile = getTile(world, pos);
        if (tile != null)
        {
            BlockState cloneState = tile.getClonedState();
            if (cloneState != null)
            {
                final BlockPos clonedPos = tile.getClonedPos();
                final Vec3 hitPose = hit.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ()).add(clonedPos.getX(), clonedPos.getY(), clonedPos.getZ());
                // Same hit translation as in useItemOn, but with no sneaking check and no menu. An
                // empty-handed click goes to the clone, or returns PASS when refused.
                return performOperation(EnumAction.RIGHT_CLICK_NO_ITEM, result, tile, () -> cloneState.useWithoutItem(world, player,
                        new BlockHitResult(hitPose, hit.getDirection(), clonedPos, false)));
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context)
    {
        BlockState state = super.getStateForPlacement(context);

        if (state != null)
        {
            ItemStack stack = context.getItemInHand();
            // The level comes from a storage item's stack. Any other item, or an empty hand, gives
            // NORMAL.
            if (!stack.isEmpty() && stack.getItem() instanceof ItemBlockStorage)
                state = state.setValue(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
            else
                state = state.setValue(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);

            // Remembers the clicked face, since setPlacedBy is not given it
            if (context.getPlayer() == null || context.getPlayer().isShiftKeyDown())
                PLACEMENT_CACHE.put(context.getClickedPos(), context.getClickedFace());
        }

        return state;
    }

    /**
     * Keyed by placement position and written only by getStateForPlacement. setPlacedBy removes
     * the entry it reads; the rest expire two seconds after being written.
     */
    private static final Cache<BlockPos, Direction> PLACEMENT_CACHE = CacheBuilder.newBuilder().expireAfterWrite(2, TimeUnit.SECONDS).build();

    @Override
    public void setPlacedBy(Level world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
    {
        TileEntityChameleon tile = getTile(world, pos);
        if (tile != null)
        {
            // Example: a block placed at (5, 65, 5) by clicking the top of (5, 64, 5) caches UP,
            // whose opposite DOWN gives a cloned position of (5, 64, 5). With no entry (a
            // non-sneaking player, or an expired entry) the chameleon clones its own position.
            Direction face = PLACEMENT_CACHE.getIfPresent(pos);
            // Removed at once so that a later placement at the same spot cannot reuse this face.
            PLACEMENT_CACHE.invalidate(pos);
            tile.setClonedPos(face != null ? pos.relative(face.getOpposite()) : pos);
        }
    }

    @Override
    public BlockState rotate(BlockState state, LevelAccessor accessor, BlockPos pos, Rotation rotation, UseOnContext context)
    {
        performOperation(EnumAction.ROTATE, accessor, pos, tile ->
        {
            // The cast needs a Level. Any other accessor throws inside the operation, the
            // exception is swallowed, and nothing is rotated.
            Level world = (Level)accessor;
            BlockState clonedState = tile.getClonedState();
            BlockPos clonedPos = tile.getClonedPos();

            // The rotation is applied to the cloned block, while this method still returns the
            // chameleon's own state unchanged.
            BlockState result = Services.COMMON.rotate(clonedState, world, clonedPos, rotation, context);
            if (result != clonedState)
            {
                // The world is written only when its current state differs. UPDATE_ALL updates
                // neighbours and sends the change to clients.
                if (result != world.getBlockState(clonedPos))
                {
                    MultiStorage.STOP_SNAPSHOTS.accept(world); // Stop snapshots before changing the cloned block
                    world.setBlock(clonedPos, result, Block.UPDATE_ALL);
                }
                // Runs even when the world already held the rotated state, so the cloned block
                // still reacts as if a neighbour had changed.
                result.handleNeighborChanged(world, clonedPos, result.getBlock(), clonedPos, false);
            }
        });
        return state;
    }

    // No comparator output
    @Override
    public boolean hasAnalogOutputSignal(BlockState state) { return false; }

    @Override
    public int getLightBlock(BlockState state, BlockGetter world, BlockPos pos)
    {
        // Light blocking follows the clone. It is 0, letting all light through, when forwarding is
        // refused.
        return performOperation(EnumAction.OPACITY, 0, world, pos,
                tile -> tile.getClonedState().getLightBlock(world, tile.getClonedPos()));
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type)
    {
        // createTickerHelper gives a ticker only when the requested type is the chameleon tile
        // type.
        return createTickerHelper(type, Roster.Tiles.CHAMELEON.get(),
                (world, tickPos, blockState, tile) -> TileEntityChameleon.tick(world, tickPos, blockState, tile));
    }

    // Client only
    @Override
    public int getColorFor(IColored.Data data, int index)
    {
        // Stays -1, the value BlockColors gives for an untinted block, when the world or position
        // is missing or forwarding is refused.
        int result = -1;
        if (data.world != null && data.pos != null)
        {
            result = performOperation(EnumAction.COLOR, result, data.world, data.pos,
                    tile -> Minecraft.getInstance().getBlockColors().getColor(tile.getClonedState(), data.world, tile.getClonedPos(), index));
        }
        return result;
    }

    @Override
    public ItemStack getPickBlock(BlockState state, LevelReader world, BlockPos pos, Player player, HitResult target)
    {
        // Starts as this block's own item, which is kept for creative players and whenever
        // forwarding is refused. An AtomicReference is used because the lambda below cannot assign
        // a local.
        AtomicReference<ItemStack> stack = new AtomicReference<>(super.getCloneItemStack(world, pos, state));

        if (player == null || !player.getAbilities().instabuild)
        {
            TileEntityChameleon tile = getTile(world, pos);
            if (tile != null)
            {
                final BlockPos clonedPos = tile.getClonedPos();
                final Vec3 hitPose = target.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ()).add(clonedPos.getX(), clonedPos.getY(), clonedPos.getZ());
                // Side defaults to DOWN when the target is not a block hit.
                final Direction side = target instanceof BlockHitResult ? ((BlockHitResult)target).getDirection() : Direction.DOWN;
                performOperation(EnumAction.PICK_BLOCK, tile, () -> stack.set(Services.COMMON.getPickBlock(tile.getClonedState(), world, clonedPos, player,
                        new BlockHitResult(hitPose, side, clonedPos, false))));
            }
        }

        return stack.get();
    }

    // Utilities
    /**
     * Operations that query the wrapped block. An action that is already active on a tile entity is not started again,
     * and no action is run when the cloned state is itself a chameleon, which prevents endless recursion.
     */
    public static enum EnumAction
    {
        /**
         * Each constant is a separate key in the tile's activeOperations, so an active action
         * never blocks a different one.
         */
        IS_SOLID,
        SOUND,
        SHAPE,
        COLLISION_SHAPE,
        INTERACTION_SHAPE,
        SUPPORT_SHAPE,
        RENDER_SHAPE,
        VISUAL_SHAPE,
        LEFT_CLICK,
        RIGHT_CLICK,
        RIGHT_CLICK_NO_ITEM,
        ROTATE,
        OPACITY,
        COLOR,
        PICK_BLOCK,
        GET_MODEL_DATA,
        RENDER_TILEENTITY;
    }

    /**
     * Call this at the beginning of an operation that needs to query the wrapped block, but should refrain from doing so if a previous (conflicting) operation is currently running.
     * @param action The source action which will be querying the wrapped block.
     * @param tile A reference to the tile entity.
     * @return true if the action was started. Caution should be taken when this returns false.
     */
    public static boolean startOperation(EnumAction action, TileEntityChameleon tile)
    {
        // Same guard as performOperation, for callers outside this class. A true result must be
        // paired with endOperation, or the action stays blocked on that tile.
        if (tile != null && !tile.activeOperations.contains(action))
        {
            // A cloned chameleon is refused here just as in performOperation, so false is returned
            // for it.
            BlockState state = tile.getClonedState();
            if (!(state.getBlock() instanceof BlockChameleon))
            {
                tile.activeOperations.add(action);
                return true;
            }
        }
        return false;
    }

    /**
     * Call this at the end of an operation that was initiated by "startOperation" calls with matching parameters.
     * @param action The source action initiated by "start".
     * @param tile A reference to the tile entity.
     */
    public static void endOperation(EnumAction action, TileEntityChameleon tile)
    {
        // Removing an action that is not active, or passing a null tile, does nothing.
        if (tile != null) tile.activeOperations.remove(action);
    }

    /**
     * Forwards a query that returns a value, finding the tile by position. The action is added
     * before the call and removed in finally, so it stays marked during nested queries and is
     * cleared even when the call throws. An Exception is swallowed and the fallback returned, as
     * happens for a missing tile, an action already running, or a chameleon clone.
     */
    private static <T> T performOperation(EnumAction action, T fallback, BlockGetter world, BlockPos pos, Function<TileEntityChameleon, T> operation)
    {
        TileEntityChameleon tile = getTile(world, pos);
        if (tile != null && !tile.activeOperations.contains(action))
        {
            BlockState state = tile.getClonedState();
            if (!(state.getBlock() instanceof BlockChameleon))
            {
                tile.activeOperations.add(action);
                try
                {
                    // The finally block still removes the action after this return.
                    return operation.apply(tile);
                }
                catch (Exception e) { }
                finally
                {
                    tile.activeOperations.remove(action);
                }
            }
        }
        return fallback;
    }

    /**
     * Same guard for a tile already in hand. The supplier gets no tile argument, so the caller
     * captures what it needs, as useItemOn does with the cloned state.
     */
    private static <T> T performOperation(EnumAction action, T fallback, TileEntityChameleon tile, Supplier<T> operation)
    {
        if (tile != null && !tile.activeOperations.contains(action))
        {
            BlockState state = tile.getClonedState();
            if (!(state.getBlock() instanceof BlockChameleon))
            {
                tile.activeOperations.add(action);
                try
                {
                    return operation.get();
                }
                catch (Exception e) { }
                finally
                {
                    tile.activeOperations.remove(action);
                }
            }
        }
        return fallback;
    }

    /**
     * Same guard for side effects with no result. A refused or failing operation simply does
     * nothing.
     */
    private static void performOperation(EnumAction action, BlockGetter world, BlockPos pos, Consumer<TileEntityChameleon> operation)
    {
        TileEntityChameleon tile = getTile(world, pos);
        if (tile != null && !tile.activeOperations.contains(action))
        {
            BlockState state = tile.getClonedState();
            if (!(state.getBlock() instanceof BlockChameleon))
            {
                tile.activeOperations.add(action);
                try
                {
                    operation.accept(tile);
                }
                catch (Exception e) { }
                finally
                {
                    tile.activeOperations.remove(action);
                }
            }
        }
    }

    /**
     * Tile-based form of the previous overload, used by getPickBlock, which stores its result
     * through the AtomicReference.
     */
    private static void performOperation(EnumAction action, TileEntityChameleon tile, Runnable operation)
    {
        if (tile != null && !tile.activeOperations.contains(action))
        {
            BlockState state = tile.getClonedState();
            if (!(state.getBlock() instanceof BlockChameleon))
            {
                tile.activeOperations.add(action);
                try
                {
                    operation.run();
                }
                catch (Exception e) { }
                finally
                {
                    tile.activeOperations.remove(action);
                }
            }
        }
    }
}
