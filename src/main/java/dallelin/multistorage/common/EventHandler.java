/*
 * Routes player block clicks and tag reloads to the mod's logic. Main-hand clicks on a visualizer
 * block are sent to its hit or use handling through a fresh ray trace, and off-hand clicks on it
 * fail. Chameleon linking takes two clicks on the client, kept in the static CHAMELEON: the first
 * right-click on a chameleon that clones itself stores its position, and the next qualifying
 * right-click turns the clicked block's offset into a PacketChameleon. CHAMELEON is cleared after
 * the second click.
 */
package dallelin.multistorage.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import dallelin.core.common.Function;
import dallelin.core.platform.Services;
import dallelin.multistorage.Configs;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.network.PacketChameleon;

public class EventHandler
{
	public void onTagsUpdated()
	{
		Configs.CAN_PROCESS_TAGS = true;
		Configs.processTagLists();
	}

	public static InteractionResult playerLeftClickBlock(Player player, Level world, InteractionHand hand, BlockPos pos, Direction side)
	{
		if (player == null) return InteractionResult.PASS;

		BlockState state = world.getBlockState(pos);

		if (state.getBlock() instanceof BlockVisualizer visualizer)
		{
			if (hand == InteractionHand.MAIN_HAND) 
			{
				// The target comes from the player's ray trace, so hit.getBlockPos() is used in
				// place of the event's pos.
				BlockHitResult hit = Function.rayTrace(player, 0d, 0F);
				
				return visualizer.onHit(state, world, hit.getBlockPos(), player, hand, hit);
			}
			else return InteractionResult.FAIL;
		}

		return InteractionResult.PASS;
	}

	public static InteractionResult playerRightClickBlock(Player player, Level world, InteractionHand hand, BlockHitResult blockHitResult)
	{
		if (player == null) return InteractionResult.PASS;

		BlockPos pos = blockHitResult.getBlockPos();
		BlockState state = world.getBlockState(pos);

		if (state.getBlock() instanceof BlockVisualizer)
		{
			if (hand == InteractionHand.MAIN_HAND)
			{
				return use(state, world, player, hand, Function.rayTrace(player, 0d, 0F)) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
			}
			else return InteractionResult.FAIL;
		}

		// Without sneaking, the click only goes on while a chameleon link is pending.
		if (!player.isShiftKeyDown() && CHAMELEON == null) return InteractionResult.PASS;

		ItemStack stack = player.getItemInHand(hand);
		// Empty hands, block items and upgrades skip all chameleon handling, so they keep their
		// normal behaviour.
		if (!stack.isEmpty() && !(stack.getItem() instanceof BlockItem) && !(stack.getItem() instanceof ItemUpgrade))
		{
			if (state.getBlock() instanceof BlockChameleon || CHAMELEON != null)
			{
				// True only when the chameleon at pos clones another chameleon block.
				boolean self = world.getBlockEntity(pos) instanceof TileEntityChameleon tile && tile.getClonedState().getBlock() instanceof BlockChameleon;

				if (CHAMELEON != null || self)
				{
					// The link state is kept only on the client; the server learns of the link
					// only through the packet.
					if (world.isClientSide())
					{
						if (CHAMELEON == null)
						{
							CHAMELEON = pos;
						}
						else
						{
							// Pass relative pos's to server
							byte[] posShift = getOffset(pos, null, false);

							// A rejected offset drops the link silently, yet CHAMELEON is still
							// cleared below.
							if (posShift != null)
								Services.NETWORK.sendToServer(new PacketChameleon(CHAMELEON, posShift));

							CHAMELEON = null;
						}
					}

					// Returned on both sides so the normal interaction is cancelled during
					// linking.
					return InteractionResult.FAIL;
				}
				else
					return use(state, world, player, hand, Function.rayTrace(player, 0d, 0F)) ? InteractionResult.SUCCESS : InteractionResult.PASS;
			}
		}

		return InteractionResult.PASS;
	}

	/**
	 * The block's use with the held item, then without it when the item leaves it to the block.
	 */
	private static boolean use(BlockState state, Level world, Player player, InteractionHand hand, BlockHitResult hit)
	{
		ItemInteractionResult result = state.useItemOn(player.getItemInHand(hand), world, player, hand, hit);
		if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return state.useWithoutItem(world, player, hit).consumesAction();
		return result.consumesAction();
	}

	public static byte[] getOffset(BlockPos selected, Player player, boolean display)
	{
		// Offset from the remembered chameleon position
		int x = selected.getX() - CHAMELEON.getX();
		int y = selected.getY() - CHAMELEON.getY();
		int z = selected.getZ() - CHAMELEON.getZ();

		if (display && player != null)
			player.displayClientMessage(Component.literal(String.format("x:%d y:%d z:%d", x, y, z)), true);

		// Exceed limit?
		if (x <= -9 || x >= 9 || y <= -9 || y >= 9 || z <= -9 || z >= 9) return null;

		// Same block selected
		if (x == 0 && y == 0 && z == 0) return null;

		// Each axis lies in -8..8 here, so the byte cast keeps its sign and value, e.g. {3,-2,0}.
		return new byte[] { (byte) x, (byte) y, (byte) z };
	}

	/**
	 * Null when no link is pending; it holds the first chameleon clicked until the second click.
	 */
	public static BlockPos CHAMELEON;
}
