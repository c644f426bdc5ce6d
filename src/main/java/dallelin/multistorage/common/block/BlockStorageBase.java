package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import dallelin.core.SideExecutor;
import dallelin.core.client.ColorHandler;
import dallelin.core.common.BlockLightingHelper;
import dallelin.core.common.Helpers;
import dallelin.core.common.IColored;
import dallelin.core.common.tileentity.IDetachedInventory;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.common.component.TextureDual;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.TileHelper;
import dallelin.multistorage.common.tileentity.ITexturedTile;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityStorageBase;

/**
 * The storage blocks: a storage LEVEL and a LIGHTING value in the state, the block item carrying
 * level and textures, and the contents leaving as one bundle when the block is broken.
 */
public abstract class BlockStorageBase extends BaseEntityBlock implements IStorageLevel, IColored
{
	/**
	 * Ticks the bundle of a broken block stays reserved for the player who broke it.
	 */
	private static final int OWNER_RESERVE = 1200;
	/**
	 * The player breaking a block, kept from playerWillDestroy until the removal that follows.
	 */
	private static final Map<BlockEntity, Player> BREAKERS = new WeakHashMap<>();

	protected BlockStorageBase(BlockBehaviour.Properties properties)
	{
		super(properties);
		this.registerDefaultState(BlockLightingHelper.setLighting(this.stateDefinition.any().setValue(LEVEL, EnumStorageLevel.NORMAL), 0, false));
		// Tints are registered on the client only; the chameleon's second request changes nothing.
		SideExecutor.runOnClient(() -> () -> ColorHandler.colorize(this));
	}

	/**
	 * A new builder each call, since subclasses change it. The shapes of the chameleon follow its
	 * tile and the models are partly see-through, so nothing is cached or culled from the shape.
	 */
	public static BlockBehaviour.Properties getDefaultSettings()
	{
		return BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD).noOcclusion().dynamicShape().lightLevel(BlockLightingHelper::getLuminosity);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
	{
		builder.add(LEVEL, BlockLightingHelper.LIGHTING);
	}

	/**
	 * The block itself is drawn by its baked model; the renderers only add doors and overlays.
	 */
	@Override
	public RenderShape getRenderShape(BlockState state)
	{
		return RenderShape.MODEL;
	}

	@Override
	public void setPlacedBy(Level world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack)
	{
		// The item's textures reach the tile before this runs, so the light can follow them.
		if (!world.isClientSide() && world.getBlockEntity(pos) instanceof TileEntityStorageBase tile)
		{
			Helpers.syncTile(tile);
			updateLighting(state, world, pos, tile);
		}
	}

	/**
	 * Sets LIGHTING from the tile's materials: the brightest one, and see-through only when every
	 * material is. The block is only rewritten when the value changes.
	 */
	protected void updateLighting(BlockState state, Level world, BlockPos pos, ITexturedTile tile)
	{
		if (world.isClientSide()) return;

		BlockState lit = BlockLightingHelper.setLighting(state, TileHelper.getLightValue(tile), TileHelper.isTranslucent(tile).orElse(false));
		if (!lit.getValue(BlockLightingHelper.LIGHTING).equals(state.getValue(BlockLightingHelper.LIGHTING))) Helpers.setBlock(world, pos, lit, true);
	}

	/**
	 * See-through materials let light pass; otherwise the vanilla rule for blocks that do not
	 * occlude.
	 */
	@Override
	public int getLightBlock(BlockState state, BlockGetter world, BlockPos pos)
	{
		return BlockLightingHelper.isTransmissive(state) ? 0 : super.getLightBlock(state, world, pos);
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state)
	{
		return this.getItem(state, world.getBlockEntity(pos));
	}

	/**
	 * The block item with the state's level and, for a textured block, the tile's textures (the
	 * upper half's for a double junkbox).
	 */
	private ItemStack getItem(BlockState state, @Nullable BlockEntity tile)
	{
		TextureDual textures = tile instanceof TileEntityStorageBase storage ? storage.getTextures() : tile instanceof TileEntityJunkbox junkbox ? junkbox.getTextures(state.getValue(BlockJunkbox.TYPE)) : TextureDual.EMPTY;
		return ItemBlockStorageTextured.createStack(this, textures, this.getStorageLevel(state));
	}

	/**
	 * There are no loot tables: the block item comes from the tile given with the drop request. A
	 * double junkbox also gives back its lower half, at NORMAL, since both halves share one
	 * level's upgrades.
	 */
	@Override
	public List<ItemStack> getDrops(BlockState state, LootParams.Builder params)
	{
		BlockEntity tile = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
		List<ItemStack> drops = new ArrayList<>();
		drops.add(this.getItem(state, tile));

		if (tile instanceof TileEntityJunkbox junkbox && state.getValue(BlockJunkbox.TYPE) == SlabType.DOUBLE)
			drops.add(ItemBlockStorageTextured.createStack(this, junkbox.getTextures(SlabType.BOTTOM), EnumStorageLevel.NORMAL));

		return drops;
	}

	@Override
	public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState state, Player player)
	{
		rememberBreaker(world, pos, player);
		return super.playerWillDestroy(world, pos, state, player);
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving)
	{
		// An upgrade removes the block with isMoving set and loads the saved data into the new
		// one, so nothing may leave then, or the contents would double.
		if (!isMoving && !state.is(newState.getBlock()) && world.getBlockEntity(pos) instanceof TileEntityBase tile) dropContents(world, pos, tile);

		super.onRemove(state, world, pos, newState, isMoving);
	}

	static void rememberBreaker(Level world, BlockPos pos, Player player)
	{
		BlockEntity tile = world.getBlockEntity(pos);
		if (!world.isClientSide() && tile != null) BREAKERS.put(tile, player);
	}

	/**
	 * Spawns the tile's extra drops as one bundle in the middle of the block, reserved for the
	 * player who broke it, if a player did.
	 */
	static void dropContents(Level world, BlockPos pos, TileEntityBase tile)
	{
		Player owner = BREAKERS.remove(tile);
		List<ItemStack> stacks = new ArrayList<>();
		tile.addExtraDrops(stacks);
		if (world.isClientSide() || stacks.isEmpty()) return;

		EntityMultiStackBundle bundle = new EntityMultiStackBundle(world, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stacks.stream().map(ItemStack::copy).toList());
		world.addFreshEntity(bundle.setOwner(owner, OWNER_RESERVE));
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockState state)
	{
		return true;
	}

	@Override
	public int getAnalogOutputSignal(BlockState state, Level world, BlockPos pos)
	{
		return world.getBlockEntity(pos) instanceof IDetachedInventory tile ? AbstractContainerMenu.getRedstoneSignalFromContainer(tile.getInventory()) : 0;
	}
}
