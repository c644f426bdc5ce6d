// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.BlockBehaviour): plain, only what the mod calls.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour
{
	protected final BlockBehaviour.Properties properties;
	protected final boolean hasCollision;
	protected final SoundType soundType;
	protected final float friction;

	public BlockBehaviour(BlockBehaviour.Properties properties)
	{
		this.properties = properties;
		this.hasCollision = properties.hasCollision;
		this.soundType = properties.soundType;
		this.friction = properties.friction;
	}

	public static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory)
	{
		return new MapCodec<>()
		{
			@Override public <T> com.mojang.serialization.DataResult<B> decode(com.mojang.serialization.DynamicOps<T> ops, java.util.Map<String, T> input) { return com.mojang.serialization.DataResult.success(factory.apply(Properties.of())); }
			@Override public <T> com.mojang.serialization.DataResult<java.util.Map<String, T>> encode(B input, com.mojang.serialization.DynamicOps<T> ops, java.util.Map<String, T> prefix) { return com.mojang.serialization.DataResult.success(prefix); }
		};
	}

	protected abstract MapCodec<? extends Block> codec();
	public abstract Item asItem();
	public float getFriction() { return this.friction; }

	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {}
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston)
	{
		if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
	}
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
	protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
	protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
	protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
	protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
	protected boolean canBeReplaced(BlockState state, BlockPlaceContext context)
	{ return state.canBeReplaced() && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(this.asItem())); }
	/** No loot tables here: a block drops its own item. */
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { Item item = this.asItem(); return item == net.minecraft.world.item.Items.AIR ? List.of() : List.of(new ItemStack(item)); }
	protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos); }
	protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) { return this.getCollisionShape(state, level, pos, CollisionContext.empty()); }
	protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.empty(); }
	/**
	 * Gives 15 only to occluding blocks whose shape equals a full cube and 0 otherwise, while
	 * vanilla can also return 1 for a block that is not solid but still stops skylight.
	 */
	protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) { return this.properties.canOcclude && state.getShape(level, pos).equals(Shapes.block()) ? 15 : 0; }
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return this.hasCollision ? state.getShape(level, pos) : Shapes.empty(); }
	protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return this.getCollisionShape(state, level, pos, context); }
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
	protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
	protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

	@FunctionalInterface
	public interface StatePredicate
	{
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}

	public static class Properties
	{
		boolean hasCollision = true;
		SoundType soundType = SoundType.STONE;
		ToIntFunction<BlockState> lightEmission = s -> 0;
		float destroyTime;
		boolean requiresCorrectToolForDrops;
		boolean isRandomlyTicking;
		float friction = 0.6F;
		boolean canOcclude = true;
		boolean isAir;
		boolean replaceable;
		StatePredicate isRedstoneConductor = (s, l, p) -> s.isCollisionShapeFullBlock(l, p);

		private Properties() {}

		public static Properties of() { return new Properties(); }
		public static Properties ofLegacyCopy(BlockBehaviour block)
		{
			Properties p = new Properties(), o = block.properties;
			p.destroyTime = o.destroyTime; p.hasCollision = o.hasCollision; p.isRandomlyTicking = o.isRandomlyTicking; p.lightEmission = o.lightEmission;
			// replaceable is not copied, so a copy of a replaceable block is not replaceable here,
			// while vanilla's copy keeps the flag.
			p.soundType = o.soundType; p.friction = o.friction; p.canOcclude = o.canOcclude; p.isAir = o.isAir; p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
			return p;
		}

		public Properties strength(float destroyTime, float explosionResistance) { return this.destroyTime(destroyTime).explosionResistance(explosionResistance); }
		public Properties strength(float strength) { return this.strength(strength, strength); }
		public Properties destroyTime(float t) { this.destroyTime = t; return this; }
		/**
		 * The resistance is dropped, while vanilla stores it, clamped to at least zero, for
		 * explosions.
		 */
		public Properties explosionResistance(float r) { return this; }
		public Properties sound(SoundType type) { this.soundType = type; return this; }
		public Properties lightLevel(ToIntFunction<BlockState> f) { this.lightEmission = f; return this; }
		public Properties noOcclusion() { this.canOcclude = false; return this; }
		public Properties noCollission() { this.hasCollision = false; this.canOcclude = false; return this; }
		/**
		 * Has no effect here, while vanilla marks the shape as dynamic so that it is not cached
		 * per state.
		 */
		public Properties dynamicShape() { return this; }
		public Properties air() { this.isAir = true; return this; }
		public Properties replaceable() { this.replaceable = true; return this; }
		public Properties isRedstoneConductor(StatePredicate p) { this.isRedstoneConductor = p; return this; }
		/**
		 * The predicate is ignored, while vanilla stores it and uses it to decide view blocking.
		 */
		public Properties isViewBlocking(StatePredicate p) { return this; }
		/**
		 * Does nothing, and getDrops above still yields the block's own item, so such a block
		 * drops itself here where vanilla drops nothing.
		 */
		public Properties noLootTable() { return this; }
	}

	/** A block state's queries, answered by its block. */
	public abstract static class BlockStateBase extends StateHolder<Block, BlockState>
	{
		protected BlockStateBase(Block owner, java.util.Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values, MapCodec<BlockState> codec) { super(owner, values, codec); }

		protected abstract BlockState asState();

		public Block getBlock() { return this.owner; }
		public boolean is(Block block) { return this.owner == block; }
		public java.util.stream.Stream<TagKey<Block>> getTags() { return this.owner.builtInRegistryHolder().tags(); }
		public boolean isAir() { return this.owner.properties.isAir; }
		public boolean hasBlockEntity() { return this.owner instanceof net.minecraft.world.level.block.EntityBlock; }
		public boolean canBeReplaced() { return this.owner.properties.replaceable; }
		public boolean canBeReplaced(BlockPlaceContext context) { return this.owner.canBeReplaced(this.asState(), context); }
		public boolean canOcclude() { return this.owner.properties.canOcclude; }
		public int getLightEmission() { return this.owner.properties.lightEmission.applyAsInt(this.asState()); }
		public SoundType getSoundType() { return this.owner.getSoundType(this.asState()); }
		public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return this.owner.properties.isRedstoneConductor.test(this.asState(), level, pos); }
		public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return this.getCollisionShape(level, pos).equals(Shapes.block()); }
		public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return this.owner.getSignal(this.asState(), level, pos, direction); }
		public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) { return this.owner.getDirectSignal(this.asState(), level, pos, direction); }
		public boolean hasAnalogOutputSignal() { return this.owner.hasAnalogOutputSignal(this.asState()); }
		public int getAnalogOutputSignal(Level level, BlockPos pos) { return this.owner.getAnalogOutputSignal(this.asState(), level, pos); }
		public VoxelShape getShape(BlockGetter level, BlockPos pos) { return this.getShape(level, pos, CollisionContext.empty()); }
		public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return this.owner.getShape(this.asState(), level, pos, context); }
		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return this.getCollisionShape(level, pos, CollisionContext.empty()); }
		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return this.owner.getCollisionShape(this.asState(), level, pos, context); }
		public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext context) { return this.owner.getVisualShape(this.asState(), level, pos, context); }
		public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return this.owner.getOcclusionShape(this.asState(), level, pos); }
		public VoxelShape getBlockSupportShape(BlockGetter level, BlockPos pos) { return this.owner.getBlockSupportShape(this.asState(), level, pos); }
		public VoxelShape getInteractionShape(BlockGetter level, BlockPos pos) { return this.owner.getInteractionShape(this.asState(), level, pos); }
		public int getLightBlock(BlockGetter level, BlockPos pos) { return this.owner.getLightBlock(this.asState(), level, pos); }
		public boolean canSurvive(LevelReader level, BlockPos pos) { return this.owner.canSurvive(this.asState(), level, pos); }
		public BlockState rotate(Rotation rotation) { return this.owner.rotate(this.asState(), rotation); }
		public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return this.owner.updateShape(this.asState(), direction, neighborState, level, pos, neighborPos); }
		public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { this.owner.onPlace(this.asState(), level, pos, oldState, movedByPiston); }
		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { this.owner.onRemove(this.asState(), level, pos, newState, movedByPiston); }
		public void handleNeighborChanged(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) { this.owner.neighborChanged(this.asState(), level, pos, block, fromPos, isMoving); }
		public void tick(ServerLevel level, BlockPos pos, RandomSource random) { this.owner.tick(this.asState(), level, pos, random); }
		public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return this.owner.triggerEvent(this.asState(), level, pos, id, param); }
		public void attack(Level level, BlockPos pos, Player player) { this.owner.attack(this.asState(), level, pos, player); }
		public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return this.owner.useItemOn(stack, this.asState(), level, hit.getBlockPos(), player, hand, hit); }
		public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return this.owner.useWithoutItem(this.asState(), level, hit.getBlockPos(), player, hit); }
		public List<ItemStack> getDrops(LootParams.Builder params) { return this.owner.getDrops(this.asState(), params); }
		public long getSeed(BlockPos pos) { return net.minecraft.util.Mth.getSeed(pos); }
	}
}
