// Replacement for dallelin.core (the author's core library, not served anywhere): the bridge from the core to NeoForge.
package dallelin.core.platform;

import java.util.Map;
import java.util.OptionalDouble;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;

import dallelin.core.client.model.data.RenderData;
import dallelin.core.common.block.IEnhancedRotation;
import dallelin.core.common.inventory.MenuProviderWithData;

/**
 * CLIENT is null on a dedicated server; its class is never loaded there.
 */
public final class Services
{
	public static final Common COMMON = new Common();
	public static final Network NETWORK = new Network();
	public static final Platform PLATFORM = new Platform();
	@Nullable public static final Client CLIENT = FMLEnvironment.dist.isClient() ? new Client() : null;

	private Services() {}

	public static final class Common
	{
		private Common() {}

		/**
		 * Server only: opens the menu and sends what the provider writes to the client's factory.
		 */
		public void openMenu(Player player, MenuProviderWithData provider)
		{
			if (player instanceof ServerPlayer serverPlayer) serverPlayer.openMenu(provider, provider::write);
		}

		/**
		 * The block's IEnhancedRotation when it has one, otherwise NeoForge's rotate. The caller
		 * writes a changed result to the world.
		 */
		public BlockState rotate(BlockState state, LevelAccessor world, BlockPos pos, Rotation rotation, @Nullable UseOnContext context)
		{
			if (state.getBlock() instanceof IEnhancedRotation rotatable) return rotatable.rotate(state, world, pos, rotation, context);
			return state.rotate(world, pos, rotation);
		}

		public ItemStack getPickBlock(BlockState state, LevelReader world, BlockPos pos, Player player, BlockHitResult hit)
		{
			return state.getCloneItemStack(hit, world, pos, player);
		}
	}

	public static final class Network
	{
		private Network() {}

		public void sendToServer(CustomPacketPayload packet)
		{
			PacketDistributor.sendToServer(packet);
		}

		public void sendToPlayer(CustomPacketPayload packet, ServerPlayer player)
		{
			PacketDistributor.sendToPlayer(player, packet);
		}
	}

	public static final class Platform
	{
		private Platform() {}

		public boolean isDevelopmentEnvironment()
		{
			return !FMLEnvironment.production;
		}
	}

	public static final class Client
	{
		private Client() {}

		/**
		 * Lines of the given width, depth tested like the block outline.
		 */
		public RenderType getLineType(double width)
		{
			return LineTypes.get(width, false);
		}

		/**
		 * Lines of the given width drawn through blocks.
		 */
		public RenderType getDepthlessLineType(double width)
		{
			return LineTypes.get(width, true);
		}

		public Iterable<RenderType> getLayers(BakedModel model, BlockState state, RandomSource random, RenderData data)
		{
			return model.getRenderTypes(state, random, data.toModelData());
		}

		/**
		 * NeoForge's tesselation takes the light from the level at pos, so the packed light given
		 * here is not used.
		 */
		public void tesselateBlock(ModelBlockRenderer renderer, Level world, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, int combinedLight, int combinedOverlay, RenderData data, RenderType layer)
		{
			renderer.tesselateBlock(world, model, state, pos, poseStack, consumer, checkSides, random, state.getSeed(pos), combinedOverlay, data.toModelData(), layer);
		}

		public ItemColors getItemColors()
		{
			return Minecraft.getInstance().getItemColors();
		}
	}

	/**
	 * A RenderType subclass only to reach the render state shards.
	 */
	private static final class LineTypes extends RenderType
	{
		private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

		private LineTypes()
		{
			super("dallelin_lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 256, false, false, () -> {}, () -> {});
		}

		static RenderType get(double width, boolean depthless)
		{
			String name = "dallelin_lines_" + width + (depthless ? "_depthless" : "");
			return TYPES.computeIfAbsent(name, key -> create(key, DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 256, false, false, CompositeState.builder()
				.setShaderState(RENDERTYPE_LINES_SHADER)
				.setLineState(new LineStateShard(OptionalDouble.of(width)))
				.setLayeringState(VIEW_OFFSET_Z_LAYERING)
				.setTransparencyState(TRANSLUCENT_TRANSPARENCY)
				.setOutputState(ITEM_ENTITY_TARGET)
				.setWriteMaskState(depthless ? COLOR_WRITE : COLOR_DEPTH_WRITE)
				.setCullState(NO_CULL)
				.setDepthTestState(depthless ? NO_DEPTH_TEST : LEQUAL_DEPTH_TEST)
				.createCompositeState(false)));
		}
	}
}
