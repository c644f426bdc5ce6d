// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.BlockItem): plain, only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item
{
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }

	public Block getBlock() { return this.block; }
	@Override public String getDescriptionId() { return this.block.getDescriptionId(); }

	@Override public InteractionResult useOn(UseOnContext context) { return this.place(new BlockPlaceContext(context)); }

	/** Places the block: state for placement, block entity data from the stack, setPlacedBy, the place sound of the placed state, one item used. */
	public InteractionResult place(BlockPlaceContext context)
	{
		if (!context.canPlace()) return InteractionResult.FAIL;
		BlockState state = this.getPlacementState(context);
		if (state == null || !context.getLevel().setBlock(context.getClickedPos(), state, 11)) return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		ItemStack stack = context.getItemInHand();
		Player player = context.getPlayer();
		BlockState placed = level.getBlockState(pos);
		if (placed.is(state.getBlock()))
		{
			updateCustomBlockEntityTag(level, player, pos, stack);
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null) { be.applyComponentsFromItemStack(stack); be.setChanged(); }
			placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
		}
		SoundType sound = placed.getSoundType(level, pos, player);
		// Volume 1.0 and pitch 0.8 are fixed here; the game uses the sound type's (volume + 1) / 2
		// and pitch times 0.8.
		level.playSound(player, pos, sound.getPlaceSound(), SoundSource.BLOCKS, 1.0F, 0.8F);
		stack.consume(1, player);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	protected BlockState getPlacementState(BlockPlaceContext context)
	{
		BlockState state = this.block.getStateForPlacement(context);
		// Only survival is checked; the game also rejects a placement that entities obstruct.
		return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
	}

	public static boolean updateCustomBlockEntityTag(Level level, Player player, BlockPos pos, ItemStack stack)
	{
		CustomData data = stack.getOrDefault(DataComponents.BLOCK_ENTITY_DATA, CustomData.EMPTY);
		BlockEntity be = level.getBlockEntity(pos);
		if (data.isEmpty() || be == null) return false;
		// Merges with no operator or server-side check; the game refuses op-only block entities
		// for players without operator rights.
		CompoundTag tag = be.saveWithoutMetadata(level.registryAccess()).merge(data.copyTag());
		be.loadWithComponents(tag, level.registryAccess());
		be.setChanged();
		return true;
	}
}
