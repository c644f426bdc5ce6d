package dallelin.multistorage.common.block;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

import dallelin.core.platform.Services;
import dallelin.multistorage.Roster;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

/**
 * Crafts and takes apart storage items and upgrades through its menu.
 */
public class BlockAssembler extends BaseEntityBlock
{
	private static final MapCodec<BlockAssembler> CODEC = simpleCodec(p -> new BlockAssembler());
	@Override public MapCodec<BlockAssembler> codec() { return CODEC; }

	public BlockAssembler()
	{
		super(BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileEntityAssembler(pos, state);
	}

	@Override
	public RenderShape getRenderShape(BlockState state)
	{
		return RenderShape.MODEL;
	}

	@Override
	public InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit)
	{
		// The menu is opened on the server; the client only reports success.
		if (!world.isClientSide() && world.getBlockEntity(pos) instanceof TileEntityAssembler tile)
			Services.COMMON.openMenu(player, new ContainerProviders.Assembler(tile));

		return InteractionResult.sidedSuccess(world.isClientSide());
	}

	/**
	 * Server only: the tick crafts the preview and takes apart what is in the deconstruct slot.
	 */
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type)
	{
		return world.isClientSide() ? null : createTickerHelper(type, Roster.Tiles.ASSEMBLER.get(), TileEntityAssembler::tick);
	}

	/**
	 * There is no loot table; the block gives back itself.
	 */
	@Override
	public List<ItemStack> getDrops(BlockState state, LootParams.Builder params)
	{
		return List.of(new ItemStack(this));
	}

	@Override
	public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState state, Player player)
	{
		BlockStorageBase.rememberBreaker(world, pos, player);
		return super.playerWillDestroy(world, pos, state, player);
	}

	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving)
	{
		// Buffer, deconstruct and storage slots leave as one bundle; ghost items and the preview
		// stay behind.
		if (!state.is(newState.getBlock()) && world.getBlockEntity(pos) instanceof TileEntityAssembler tile) BlockStorageBase.dropContents(world, pos, tile);

		super.onRemove(state, world, pos, newState, isMoving);
	}
}
