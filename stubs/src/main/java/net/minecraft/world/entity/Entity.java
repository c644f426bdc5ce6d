// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.Entity): plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** An entity: position, motion with simple block collision, synced data, save/load. */
public abstract class Entity implements SyncedDataHolder, Nameable
{
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
	private final EntityType<?> type;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private Level level;
	public double xo;
	public double yo;
	public double zo;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private AABB bb;
	private boolean onGround;
	public boolean verticalCollision;
	public boolean noPhysics;
	public boolean hasImpulse;
	protected final RandomSource random = RandomSource.create();
	public int tickCount;
	protected final SynchedEntityData entityData;
	protected UUID uuid = new UUID(this.random.nextLong(), this.random.nextLong());
	private RemovalReason removalReason;
	private boolean noGravity;
	private boolean glowing;
	private Component customName;

	public Entity(EntityType<?> type, Level level)
	{
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		// Minecraft's constructor also defines synced air, name, silence, gravity, pose and freeze
		// data.
		builder.define(DATA_SHARED_FLAGS_ID, (byte) 0);
		this.defineSynchedData(builder);
		this.entityData = builder.build();
		this.setPos(0, 0, 0);
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
	protected abstract void readAdditionalSaveData(CompoundTag tag);
	protected abstract void addAdditionalSaveData(CompoundTag tag);
	@Override public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

	public EntityType<?> getType() { return this.type; }
	public int getId() { return this.id; }
	public UUID getUUID() { return this.uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public Level level() { return this.level; }
	public RegistryAccess registryAccess() { return this.level.registryAccess(); }

	/** The level runs tickCount++ and then this. */
	public void tick() { this.baseTick(); }
	/**
	 * Empty here; Minecraft's baseTick updates fluid state, fire and other per-tick effects.
	 */
	public void baseTick() {}
	/**
	 * Copies only the position; Minecraft's version also keeps the previous rotations.
	 */
	public void setOldPosAndRot() { this.xo = this.getX(); this.yo = this.getY(); this.zo = this.getZ(); }

	public Vec3 position() { return this.position; }
	public double getX() { return this.position.x; }
	public double getY() { return this.position.y; }
	public double getZ() { return this.position.z; }
	public double getEyeY() { return this.getY() + this.getEyeHeight(); }
	/**
	 * Ignores partialTick; Minecraft interpolates between the old and current positions.
	 */
	public final Vec3 getEyePosition(float partialTick) { return this.getEyePosition(); }
	public Vec3 getEyePosition() { return new Vec3(this.getX(), this.getEyeY(), this.getZ()); }
	/**
	 * Always the type's default; Minecraft's eye height follows the entity's current pose.
	 */
	public float getEyeHeight() { return this.type.getDimensions().eyeHeight(); }
	public BlockPos blockPosition() { return BlockPos.containing(this.getX(), this.getY(), this.getZ()); }
	protected BlockPos getOnPos(float yOffset) { return BlockPos.containing(this.getX(), this.getY() - yOffset, this.getZ()); }
	public BlockPos getBlockPosBelowThatAffectsMyMovement() { return this.getOnPos(0.500001F); }
	public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); this.bb = this.type.getDimensions().makeBoundingBox(x, y, z); }
	public void setPos(Vec3 pos) { this.setPos(pos.x, pos.y, pos.z); }
	public void moveTo(double x, double y, double z, float yRot, float xRot) { this.setPos(x, y, z); this.setOldPosAndRot(); this.yRot = yRot; this.xRot = xRot; }
	public AABB getBoundingBox() { return this.bb; }
	public Vec3 getDeltaMovement() { return this.deltaMovement; }
	public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
	public void setDeltaMovement(double x, double y, double z) { this.setDeltaMovement(new Vec3(x, y, z)); }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public Direction getDirection() { return Direction.fromYRot(this.yRot); }
	public Vec3 getLookAngle() { return Vec3.directionFromRotation(this.xRot, this.yRot); }
	/**
	 * Ignores partialTick, unlike Minecraft, which interpolates the rotations.
	 */
	public Vec3 getViewVector(float partialTick) { return this.getLookAngle(); }
	public boolean onGround() { return this.onGround; }

	/** Moves by delta, stopped by the collision boxes of blocks (Y first, then X and Z). */
	public void move(MoverType type, Vec3 delta)
	{
		// No step-up, entity or border collision, and X always resolves before Z; Minecraft also
		// zeroes motion on blocked horizontal axes.
		if (this.noPhysics) { this.setPos(this.position.add(delta)); return; }
		AABB box = this.bb;
		List<AABB> blocks = new ArrayList<>();
		AABB sweep = box.expandTowards(delta.x, delta.y, delta.z);
		for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(sweep.minX, sweep.minY - 1, sweep.minZ), BlockPos.containing(sweep.maxX, sweep.maxY, sweep.maxZ)))
			for (AABB b : this.level.getBlockState(p).getCollisionShape(this.level, p).toAabbs()) blocks.add(b.move(p));
		double dy = delta.y, dx = delta.x, dz = delta.z;
		for (AABB b : blocks) if (b.maxX > box.minX && b.minX < box.maxX && b.maxZ > box.minZ && b.minZ < box.maxZ)
		{
			if (dy < 0 && b.maxY <= box.minY + 1.0E-7) dy = Math.max(dy, b.maxY - box.minY);
			else if (dy > 0 && b.minY >= box.maxY - 1.0E-7) dy = Math.min(dy, b.minY - box.maxY);
		}
		box = box.move(0, dy, 0);
		for (AABB b : blocks) if (b.maxY > box.minY && b.minY < box.maxY && b.maxZ > box.minZ && b.minZ < box.maxZ)
		{
			if (dx < 0 && b.maxX <= box.minX + 1.0E-7) dx = Math.max(dx, b.maxX - box.minX);
			else if (dx > 0 && b.minX >= box.maxX - 1.0E-7) dx = Math.min(dx, b.minX - box.maxX);
		}
		box = box.move(dx, 0, 0);
		for (AABB b : blocks) if (b.maxY > box.minY && b.minY < box.maxY && b.maxX > box.minX && b.minX < box.maxX)
		{
			if (dz < 0 && b.maxZ <= box.minZ + 1.0E-7) dz = Math.max(dz, b.maxZ - box.minZ);
			else if (dz > 0 && b.minZ >= box.maxZ - 1.0E-7) dz = Math.min(dz, b.minZ - box.maxZ);
		}
		this.verticalCollision = dy != delta.y;
		this.onGround = this.verticalCollision && delta.y < 0;
		this.setPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
		if (this.verticalCollision) this.setDeltaMovement(this.deltaMovement.x, 0, this.deltaMovement.z);
	}
	/**
	 * Empty here; Minecraft's version pushes the entity toward the nearest free space.
	 */
	protected void moveTowardsClosestSpace(double x, double y, double z) {}

	/** Steps along the look vector until a block's shape is hit. */
	public HitResult pick(double distance, float partialTick, boolean fluids)
	{
		// Ignores fluids and partialTick and samples every 0.01 blocks; Minecraft runs an exact
		// clip that honours fluids.
		Vec3 from = this.getEyePosition(), dir = this.getLookAngle();
		BlockPos last = null;
		for (double t = 0; t <= distance; t += 0.01)
		{
			Vec3 at = from.add(dir.x * t, dir.y * t, dir.z * t);
			BlockPos p = BlockPos.containing(at.x, at.y, at.z);
			if (p.equals(last)) continue;
			for (AABB b : this.level.getBlockState(p).getShape(this.level, p).toAabbs()) if (b.move(p).inflate(1.0E-4).contains(at))
			{
				Vec3 inside = at.subtract(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
				Direction face = last == null ? Direction.getNearest(inside) : Direction.getNearest(last.getX() - p.getX(), last.getY() - p.getY(), last.getZ() - p.getZ());
				return new BlockHitResult(at, face, p, false);
			}
		}
		Vec3 end = from.add(dir.scale(distance));
		return BlockHitResult.miss(end, Direction.getNearest(dir.x, dir.y, dir.z), BlockPos.containing(end.x, end.y, end.z));
	}

	public double distanceToSqr(Entity e) { return this.distanceToSqr(e.position()); }
	public double distanceToSqr(Vec3 v) { return this.distanceToSqr(v.x, v.y, v.z); }
	public double distanceToSqr(double x, double y, double z) { double dx = this.getX() - x, dy = this.getY() - y, dz = this.getZ() - z; return dx * dx + dy * dy + dz * dz; }

	protected boolean getSharedFlag(int flag) { return (this.entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }
	protected void setSharedFlag(int flag, boolean set) { byte b = this.entityData.get(DATA_SHARED_FLAGS_ID); this.entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag))); }
	public boolean isShiftKeyDown() { return this.getSharedFlag(1); }
	public void setShiftKeyDown(boolean sneaking) { this.setSharedFlag(1, sneaking); }
	public boolean isRemoved() { return this.removalReason != null; }
	public void remove(RemovalReason reason) { this.setRemoved(reason); }
	/**
	 * Only records the first reason; Minecraft also dismounts riders and tells the level to drop
	 * the entity.
	 */
	public void setRemoved(RemovalReason reason) { if (this.removalReason == null) this.removalReason = reason; }
	public void discard() { this.remove(RemovalReason.DISCARDED); }

	@Override public Component getName() { return this.customName != null ? this.customName : this.getTypeName(); }
	protected Component getTypeName() { return this.type.getDescription(); }
	/**
	 * Plain name; Minecraft adds team formatting, a hover event and the UUID as insertion text.
	 */
	@Override public Component getDisplayName() { return this.getName(); }
	@Override public Component getCustomName() { return this.customName; }

	/**
	 * These fluid checks always report none; Minecraft computes them from the fluids the bounding
	 * box touches.
	 */
	public boolean isInWater() { return false; }
	public boolean isInLava() { return false; }
	public double getFluidHeight(TagKey<Fluid> fluid) { return 0; }
	protected boolean updateInWaterStateAndDoFluidPushing() { return false; }
	public boolean isNoGravity() { return this.noGravity; }
	public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
	public boolean isAttackable() { return true; }
	public void playerTouch(Player player) {}
	public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
	protected MovementEmission getMovementEmission() { return MovementEmission.ALL; }

	public CompoundTag saveWithoutId(CompoundTag tag)
	{
		// Writes only these fields; Minecraft also saves fall distance, fire, air, passengers and
		// more.
		ListTag pos = new ListTag(); pos.add(DoubleTag.valueOf(this.getX())); pos.add(DoubleTag.valueOf(this.getY())); pos.add(DoubleTag.valueOf(this.getZ()));
		ListTag motion = new ListTag(); motion.add(DoubleTag.valueOf(this.deltaMovement.x)); motion.add(DoubleTag.valueOf(this.deltaMovement.y)); motion.add(DoubleTag.valueOf(this.deltaMovement.z));
		ListTag rot = new ListTag(); rot.add(FloatTag.valueOf(this.yRot)); rot.add(FloatTag.valueOf(this.xRot));
		tag.put("Pos", pos); tag.put("Motion", motion); tag.put("Rotation", rot);
		tag.putBoolean("OnGround", this.onGround);
		tag.putUUID("UUID", this.uuid);
		if (this.customName != null) tag.putString("CustomName", Component.Serializer.toJson(this.customName, this.registryAccess()));
		if (this.noGravity) tag.putBoolean("NoGravity", true);
		if (this.glowing) tag.putBoolean("Glowing", true);
		this.addAdditionalSaveData(tag);
		return tag;
	}

	/**
	 * Omits the level and removal reason that Minecraft shows, and floors rather than rounds the
	 * coordinates.
	 */
	@Override public String toString() { return this.getClass().getSimpleName() + "['" + this.getName().getString() + "'/" + this.id + ", x=" + Mth.floor(this.getX() * 100) / 100.0 + ", y=" + Mth.floor(this.getY() * 100) / 100.0 + ", z=" + Mth.floor(this.getZ() * 100) / 100.0 + "]"; }

	public enum RemovalReason
	{
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
	}

	public enum MovementEmission
	{
		NONE, SOUNDS, EVENTS, ALL
	}
}
