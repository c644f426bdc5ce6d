/*
 * Keeps a list of item stacks that were dropped together in one entity, mirrors the first ten
 * stacks and the total count to clients for rendering, and lets a player pick them all up on
 * contact. Each tick decrements exactly one timer: the pickup delay first, then a positive owner
 * reservation, then the despawn delay. The server pushes these timers to clients every 20 ticks,
 * and each client copies them into its fields once. When both delays have run out and no
 * ItemEntity lies within one block, one stack per tick leaves the list as an ordinary ItemEntity.
 */
package dallelin.multistorage.common.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import dallelin.core.common.NameCache;
import dallelin.multistorage.Roster;
import dallelin.multistorage.mixins.MS_Accessor_ItemEntity;

public class EntityMultiStackBundle extends Entity
{
	private static final EntityDataAccessor<Integer> STACK_COUNT = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.INT);
	
	/**
	 * Only ten slots are tracked, so clients see at most the first ten stacks, and STACK_COUNT
	 * carries the full size.
	 */
	private static final EntityDataAccessor<ItemStack>[] DISPLAY_STACKS = buildTrackers();
	
	@SuppressWarnings("unchecked")
	private static EntityDataAccessor<ItemStack>[] buildTrackers()
	{
		// Generic arrays cannot be created directly, so a raw array is cast, hence the unchecked
		// suppression.
		EntityDataAccessor<ItemStack>[] trackedData = new EntityDataAccessor[10];
		for(int index=0; index < 10; index++) trackedData[index] = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.ITEM_STACK);
		return trackedData;
	}
	
	/**
	 * The SYNC_* values are written by the server every 20 ticks and read once by the client in
	 * tick.
	 */
	private static final EntityDataAccessor<Integer> SYNC_RESERVE = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> SYNC_PICKUP = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> SYNC_DESPAWN = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Optional<UUID>> SYNC_OWNER_ID = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.OPTIONAL_UUID);
	private static final EntityDataAccessor<Optional<Component>> SYNC_OWNER = SynchedEntityData.defineId(EntityMultiStackBundle.class, EntityDataSerializers.OPTIONAL_COMPONENT);
	
	private final ArrayList<ItemStack> itemStacks =  new ArrayList<>();
	private int pickupDelay = 60;
	private int ownerReserve = 0;
	private int despawnDelay = 6000;
	
	/**
	 * A random phase between 0 and 2π radians, so bundles spawned together do not spin in step.
	 */
	public final float uniqueOffset = this.random.nextFloat() * (float) Math.PI * 2.0F;
	
	private UUID ownerId = null;
	private Component ownerName = Component.empty();
	
	public EntityMultiStackBundle(EntityType<EntityMultiStackBundle> type, Level world) { super(type, world); }
	
	public EntityMultiStackBundle(Level world, double x, double y, double z, List<ItemStack> stacks)
	{
		this(Roster.Entities.MULTI_ITEM.get(), world);
		this.setPos(x, y, z);
		this.setDeltaMovement(0, 0, 0);
		// Empty stacks are skipped, and the list keeps the passed stack objects themselves rather
		// than copies.
		for(ItemStack stack : stacks) if(!stack.isEmpty()) this.itemStacks.add(stack);
		this.updateTracked();
		// The despawn time depends on the number of stacks, so it must be computed after the list
		// is filled.
		this.defaultDespawnDelay();
	}
	
	private EntityMultiStackBundle(Level world, double x, double y, double z, ItemStack... stacks)
	{
		this(Roster.Entities.MULTI_ITEM.get(), world);
		this.setPos(x, y, z);
		this.setDeltaMovement(0, 0, 0);
		for(ItemStack stack : stacks) if(!stack.isEmpty()) this.itemStacks.add(stack);
		this.updateTracked();
		this.defaultDespawnDelay();
	}
	
	/**
	 * A null player leaves the bundle unchanged. While an owner is set, playerTouch ignores every
	 * other player, and the reservation only starts counting down after the pickup delay reaches
	 * zero.
	 */
	public EntityMultiStackBundle setOwner(Player player, int reservedTicks)
	{
		if(player!=null)
		{
			this.ownerReserve = reservedTicks;
			this.ownerId = player.getUUID();
			this.ownerName = player.getName();
			this.setGlowingTag(true);
		}
		
		return this;
	}
	
	public EntityMultiStackBundle setPickupDelay(int pickupDelay)
	{
		// The value is saved with putShort, so it is kept between 0 and 32767. For example, -100
		// becomes 100 and 40000 becomes 32767.
		this.pickupDelay = Math.min(Math.abs(pickupDelay),32767);
		return this;
	}
	
	public EntityMultiStackBundle setDespawnDelay(int despawnDelay)
	{
		this.despawnDelay = Math.abs(despawnDelay);
		return this;
	}
	
	private void defaultDespawnDelay()
	{
		// Base multistack bundle despawn delay is MINUTE_5
		int time = 6000;
		
		// Add additional time for more than 27 stacks
		// The first stack group adds 2m30s, and that reduces by 5% each additional stack group
		if(this.itemStacks.size() > 27)
		{
			float additional = 3000.0F;
			// Worked example for 60 stacks: 60/27 gives 2 groups, so the time is 6000 + 3000 +
			// 2850 = 11850. The next group rate is then 2707.5, and the 6 leftover stacks add
			// (int)(2707.5/27*6) = 601, for a total of 12451 ticks.
			for(int group = 0; group < (this.itemStacks.size() / 27); group++)
			{
				time += (int) additional;
				additional *= 0.95F;
			}
			time += (int) ((additional / 27.0F) * (this.itemStacks.size() % 27));
		}
		
		this.setDespawnDelay(time);
	}
	
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder)
	{
		for(EntityDataAccessor<ItemStack> trackedData : DISPLAY_STACKS) builder.define(trackedData, ItemStack.EMPTY);
		
		builder.define(STACK_COUNT, 0);
		builder.define(SYNC_RESERVE, 0);
		builder.define(SYNC_PICKUP, 0);
		builder.define(SYNC_DESPAWN, 0);
		builder.define(SYNC_OWNER, Optional.empty());
		builder.define(SYNC_OWNER_ID, Optional.empty());
	}
	
	@Override
	public void addAdditionalSaveData(CompoundTag nbtTag)
	{
		if(!this.itemStacks.isEmpty())
		{
			ListTag listStacks = new ListTag();
			for(ItemStack stack : this.itemStacks) if(!stack.isEmpty()) listStacks.add(stack.save(this.registryAccess()));
			nbtTag.put("stacks", listStacks);
		}
		
		// A zero pickup delay is not written, and reading treats a missing key as 0.
		if(this.pickupDelay > 0) nbtTag.putShort("pickup", (short) this.pickupDelay);
		
		nbtTag.putInt("despawn", this.despawnDelay);
		
		// The owner is saved only while a reservation is active, so a bundle without one reloads
		// with no owner.
		if(this.ownerId!=null && this.ownerReserve != 0)
		{
			nbtTag.putUUID("owner_id", this.ownerId);
			nbtTag.putString("owner", Component.Serializer.toJson(this.ownerName, this.registryAccess()));
			nbtTag.putInt("reserve", this.ownerReserve);
		}
	}
	
	@Override
	public void readAdditionalSaveData(CompoundTag nbtTag)
	{
		this.itemStacks.clear();
		
		if(nbtTag.contains("stacks"))
		{
			ListTag listStacks = nbtTag.getList("stacks", Tag.TAG_COMPOUND);
			for(short index = 0; index < listStacks.size(); index++)
			{
				// Entries that parse to an empty stack are dropped.
				ItemStack stack = ItemStack.parseOptional(this.registryAccess(), listStacks.getCompound(index));
				if(!stack.isEmpty()) this.itemStacks.add(stack);
			}
			
			this.updateTracked();
		}
		
		this.setPickupDelay(nbtTag.contains("pickup") ? nbtTag.getShort("pickup") : 0);
		
		// Older tags without "despawn" get a delay recomputed from the loaded stack count.
		if(nbtTag.contains("despawn"))
			this.setDespawnDelay(nbtTag.getInt("despawn"));
		else
			this.defaultDespawnDelay();
		
		if(nbtTag.contains("owner_id") && nbtTag.contains("reserve"))
		{
			this.ownerId = nbtTag.getUUID("owner_id");
			this.ownerReserve = nbtTag.getInt("reserve");
			
			// An unreadable name falls back to an empty component instead of aborting the load.
			try { this.ownerName = Component.Serializer.fromJson(nbtTag.getString("owner"), this.registryAccess()); }
			catch(Exception ignored) { this.ownerName = Component.empty(); }
		}
	}
	
	private void updateTracked()
	{
		// Slots past the end of the list are reset to EMPTY, so stacks that were taken out stop
		// rendering.
		for(int index=0; index < DISPLAY_STACKS.length; index++) this.entityData.set(DISPLAY_STACKS[index], (index < this.itemStacks.size()) ? this.itemStacks.get(index) : ItemStack.EMPTY);
		this.entityData.set(STACK_COUNT, this.itemStacks.size());
	}
	
	@Override
	protected MovementEmission getMovementEmission() { return MovementEmission.NONE; }
	
	@Override
	public boolean isAttackable() { return false; }
	
	@Override
	public SoundSource getSoundSource() { return SoundSource.AMBIENT; }

	/**
	 * Turns the rotation in radians into degrees (rotation / 2π × 360), mirrored around 180, using
	 * a fixed partial tick of 0.5.
	 */
	public float getVisualRotationYInDegrees() { return 180.0F - this.getRotation(0.5F) / (Mth.PI+Mth.PI) * 360.0F; }
	
	/**
	 * The bundle advances one radian per 20 ticks of age, plus its random phase.
	 */
	public float getRotation(float tickDelta) { return (this.getAge() + tickDelta) / 20.0F + this.uniqueOffset; }
	
	public int getAge() { return this.tickCount; }
	
	public int getPickupDelay() { return this.pickupDelay; }
	
	public int getOwnerReserve() {	return this.ownerReserve; }
	
	public int getDespawnDelay() { return this.despawnDelay; }
	
	public int getTotalStackCount() { return this.entityData.get(STACK_COUNT); }
	
	public int getDisplayStackCount() { return DISPLAY_STACKS.length; }
	
	public Component getOwnerName() { return this.ownerName; }
	
	/**
	 * The index is clamped to 0..9, so out-of-range requests return the first or last slot.
	 */
	public ItemStack getStack(int index) { return this.entityData.get(DISPLAY_STACKS[Mth.clamp(index, 0, DISPLAY_STACKS.length - 1)]); }
	
	@Override
	public void playerTouch(Player player)
	{
		// Pickup runs only on the server and only after the pickup delay is over. While an owner
		// id is set, only that player can collect.
		if(this.level().isClientSide() || this.pickupDelay != 0 || (this.ownerId!=null && !this.ownerId.equals(player.getUUID()))) return;
		
		boolean changed = false;
		int fails = 0;
		
		for(int index = 0; index < this.itemStacks.size(); ++index)
		{
			ItemStack stack = this.itemStacks.get(index);
			Item item = stack.getItem();
			int count = stack.getCount();
			
			// Inventory.add shrinks the stack by the amount it inserted, so an emptied stack means
			// it fit completely.
			if(player.getInventory().add(stack))
			{
				changed = true;
				// The count captured before insertion is used both for the pickup animation and
				// for the statistic.
				player.take(this, count);
				if(stack.isEmpty())
				{
					// The index is decremented so the element that shifts into this slot is not
					// skipped.
					this.itemStacks.remove(index--);
					stack.setCount(count);
				}
				player.awardStat(Stats.ITEM_PICKED_UP.get(item), count);
			}
			else if(++fails > 20)
				break; // Stop after too many failed insertions
		}
		
		if(changed)
		{
			if(this.itemStacks.isEmpty())
				this.discard();
			else
				this.updateTracked();
			
			Level world = this.level();
			world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP, player.getSoundSource(), 0.2F, ((world.random.nextFloat() - world.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
		}
	}
	
	private boolean synced = false;
	
	@Override
	public void tick()
	{
		// This reads the synced count, so both sides discard the bundle once it is empty, before
		// any other tick logic runs.
		if(this.getTotalStackCount() < 1)
		{
			this.discard();
			return;
		}
		
		super.tick();
		
		// Logic for Rendering
		if(this.level().isClientSide())
		{
			if(!this.synced)
			{
				// The client waits until the server has sent a positive despawn value. Until then
				// each tick returns early, skipping physics as well.
				this.despawnDelay = this.entityData.get(SYNC_DESPAWN);
				if(this.despawnDelay < 1) return;
				
				this.pickupDelay = this.entityData.get(SYNC_PICKUP);
				
				this.ownerId = this.entityData.get(SYNC_OWNER_ID).orElse(null);
				// Without a synced name, the client falls back to the last known username for the
				// id, or "???" when there is no id.
				this.ownerName = this.entityData.get(SYNC_OWNER).orElseGet(() -> Component.literal(this.ownerId == null ? "???" : NameCache.getLastKnownUsername(this.ownerId)));
				this.ownerReserve = this.entityData.get(SYNC_RESERVE);
				
				this.synced = true;
			}
		}
		else
		{
			if(this.getAge() % 20 == 0)
			{
				this.entityData.set(SYNC_PICKUP, this.pickupDelay);
				this.entityData.set(SYNC_DESPAWN, this.despawnDelay);
				
				// Owner fields are only pushed while a reservation is active.
				if(this.ownerReserve != 0 && this.ownerId != null)
				{
					this.entityData.set(SYNC_OWNER_ID, Optional.of(this.ownerId));
					this.entityData.set(SYNC_OWNER, Optional.ofNullable(this.ownerName));
					this.entityData.set(SYNC_RESERVE, this.ownerReserve);
				}
			}
		}
		
		// Cancel Reservation if Invalid
		if(this.ownerReserve != 0 && this.ownerId == null) this.ownerReserve = 0;
		
		// Reduce Delays
		if(this.pickupDelay > 0)
			--this.pickupDelay;
		else if(this.ownerReserve > 0)
			--this.ownerReserve;
		else
			--this.despawnDelay;
		
		// Reduce Reservation
		if(this.ownerReserve < 0) ++this.ownerReserve;
		// A negative reservation counts up toward zero every tick. Once the reservation is zero
		// the owner is cleared, which lifts the playerTouch restriction. For example, with pickup
		// 60 and reserve 100, the despawn delay starts falling at tick 161.
		if(this.ownerReserve == 0 && this.ownerId != null) this.ownerId = null;
		
		// Stores the previous position used for interpolation between ticks.
		this.xo = this.getX();
		this.yo = this.getY();
		this.zo = this.getZ();
		
		Vec3 previousMovement = this.getDeltaMovement();
		
		// Buoyancy replaces gravity only when the fluid reaches nearly eye height.
		float fluidThreshold = this.getEyeHeight() - 0.11111111F;
		if(this.isInWater() && this.getFluidHeight(FluidTags.WATER) > fluidThreshold)
			this.applyWaterBuoyancy();
		else if(this.isInLava() && this.getFluidHeight(FluidTags.LAVA) > fluidThreshold)
			this.applyLavaBuoyancy();
		else
			if(!this.isNoGravity()) this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.04, 0.0));
		
		if(this.level().isClientSide)
			this.noPhysics = false;
		else
		{
			// The server checks whether the slightly shrunken box overlaps blocks, and if it does,
			// pushes the bundle toward the nearest free space.
			this.noPhysics = !this.level().noCollision(this, this.getBoundingBox().deflate(1.0E-7));
			if(this.noPhysics) this.moveTowardsClosestSpace(this.getX(), (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0, this.getZ());
		}
		
		// While resting on the ground, only move when there is horizontal speed or on every fourth tick
		boolean hasHorizontalSpeed = this.getDeltaMovement().horizontalDistanceSqr() > 9.999999747378752E-6;
		// Adding the entity id staggers which of every four ticks each resting bundle moves on.
		boolean onRandTick = (this.tickCount + this.getId()) % 4 == 0;

		if(!this.onGround() || hasHorizontalSpeed || onRandTick)
		{
			this.move(MoverType.SELF, this.getDeltaMovement());
			
			float groundFriction = 0.98F;
			if(this.onGround())
			{
				BlockPos groundPos = this.getBlockPosBelowThatAffectsMyMovement();
				// The block's friction is scaled by 0.98, so a block with friction 0.6 damps
				// horizontal speed to 0.588 of its value per tick.
				groundFriction = this.level().getBlockState(groundPos).getBlock().getFriction()*0.98F;
			}
			
			this.setDeltaMovement(this.getDeltaMovement().multiply(groundFriction, 0.98, groundFriction));
			if(this.onGround())
			{
				Vec3 groundMovement = this.getDeltaMovement();
				// A downward speed on the ground is reversed at half strength, giving a small
				// bounce.
				if(groundMovement.y < 0.0) this.setDeltaMovement(groundMovement.multiply(1.0, -0.5, 1.0));
			}
		}
		
		this.hasImpulse |= this.updateInWaterStateAndDoFluidPushing();
		
		if(!this.level().isClientSide)
		{
			double movementChangeSq = (this.getDeltaMovement().subtract(previousMovement)).lengthSqr();
			// A velocity change larger than 0.1 per tick marks the entity for a movement update.
			if(movementChangeSq > 0.01) this.hasImpulse = true;
		}
		
		if(!this.level().isClientSide() && this.despawnDelay < 1) this.discard();
		
		// One stack leaves per tick, and only while no ItemEntity lies within one block, so the
		// spilled stacks appear one after another.
		if(this.pickupDelay < 1 && this.ownerReserve < 1 && !this.itemStacks.isEmpty() && this.level().getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(1, 1, 1)).isEmpty())
		{
			ItemEntity entity = new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), this.itemStacks.remove(0));
			entity.setNoPickUpDelay();
			
			if(entity instanceof MS_Accessor_ItemEntity accessor)
				accessor.setItemAge((short) Math.max(-32767, 6000-this.despawnDelay));
			else
			{
				// Without the accessor, Age is set by round-tripping the entity through NBT.
				CompoundTag nbt = new CompoundTag();
				entity.addAdditionalSaveData(nbt);
				nbt.putShort("Age", (short) Math.max(-32767, 6000-this.despawnDelay));
				entity.readAdditionalSaveData(nbt);
			}
			
			this.level().addFreshEntity(entity);
			this.updateTracked();
		}
	}
	
	public BlockPos getBlockPosBelowThatAffectsMyMovement() { return this.getOnPos(0.999999F); }
	
	private void applyWaterBuoyancy()
	{
		Vec3 movement = this.getDeltaMovement();
		// Horizontal speed is damped by 0.99, and a small lift is added while rising slower than
		// 0.06.
		this.setDeltaMovement(movement.x * (double) 0.99F, movement.y+(movement.y < (double) 0.06F ? 5.0E-4F : 0.0F), movement.z * (double) 0.99F);
	}
	
	private void applyLavaBuoyancy()
	{
		Vec3 movement = this.getDeltaMovement();
		// Same lift as in water, but lava damps horizontal speed more strongly, by 0.95.
		this.setDeltaMovement(movement.x * (double) 0.95F, movement.y+(movement.y < (double) 0.06F ? 5.0E-4F : 0.0F), movement.z * (double) 0.95F);
	}
}
