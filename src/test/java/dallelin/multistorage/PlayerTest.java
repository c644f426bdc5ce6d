package dallelin.multistorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;

import host.ExampleHost;

/**
 * A fresh world for each test, and its server player's right click on a block.
 */
abstract class PlayerTest
{
	ExampleHost.World world;
	ServerLevel level;
	ServerPlayer player;

	@BeforeEach
	void newWorld()
	{
		ExampleHost.start();
		this.world = ExampleHost.newWorld();
		this.level = this.world.serverLevel();
		this.player = this.world.serverPlayer();
	}

	/** The player, sneaking or not, right-clicks a face of pos at height y within the block, holding the stack. */
	InteractionResult use(BlockPos pos, Direction face, double y, ItemStack held, boolean sneak)
	{
		this.player.setShiftKeyDown(sneak);
		this.player.setItemInHand(InteractionHand.MAIN_HAND, held);
		Vec3 hit = new Vec3(pos.getX() + 0.5D + face.getStepX() * 0.5D, pos.getY() + y, pos.getZ() + 0.5D + face.getStepZ() * 0.5D);
		return this.player.gameMode.useItemOn(this.player, this.level, held, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
	}
}
