// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.item.ItemEntity): plain, only what the mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: falls, can be picked up once its delay ran out, despawns at its lifespan (6000 ticks). */
public class ItemEntity extends Entity
{
	private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
	private static final int INFINITE_PICKUP_DELAY = 32767;
	private static final int INFINITE_LIFETIME = -32768;
	private int age;
	private int pickupDelay;
	private int health = 5;
	private UUID thrower;
	private UUID target;
	public int lifespan = 6000;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level)
	{
		super(type, level);
		this.setYRot(this.random.nextFloat() * 360);
	}
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1); }
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz)
	{
		this(EntityType.ITEM, level);
		this.setPos(x, y, z);
		this.setDeltaMovement(dx, dy, dz);
		this.setItem(stack);
	}

	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
	public ItemStack getItem() { return this.entityData.get(DATA_ITEM); }
	public void setItem(ItemStack stack) { this.entityData.set(DATA_ITEM, stack); }

	/**
	 * This tick only falls, slides and ages; Minecraft's item entity also floats in water and lava
	 * and merges with nearby item entities holding the same stack.
	 */
	@Override public void tick()
	{
		if (this.getItem().isEmpty()) { this.discard(); return; }
		super.tick();
		if (this.pickupDelay > 0 && this.pickupDelay != INFINITE_PICKUP_DELAY) this.pickupDelay--;
		if (!this.isNoGravity()) this.setDeltaMovement(this.getDeltaMovement().add(0, -0.04, 0));
		if (!this.onGround() || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5 || (this.tickCount + this.getId()) % 4 == 0)
		{
			this.move(MoverType.SELF, this.getDeltaMovement());
			float f = this.onGround() ? 0.6F * 0.98F : 0.98F;
			this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.98, f));
		}
		if (this.age != INFINITE_LIFETIME) this.age++;
		if (!this.level().isClientSide() && this.age >= this.lifespan) this.discard();
	}

	@Override public void playerTouch(Player player)
	{
		if (this.level().isClientSide()) return;
		ItemStack stack = this.getItem();
		Item item = stack.getItem();
		int count = stack.getCount();
		if (this.pickupDelay == 0 && (this.target == null || this.target.equals(player.getUUID())) && player.getInventory().add(stack))
		{
			player.take(this, count);
			if (stack.isEmpty()) { this.discard(); stack.setCount(count); }
			player.awardStat(Stats.ITEM_PICKED_UP.get(item), count);
		}
	}

	@Override public void addAdditionalSaveData(CompoundTag tag)
	{
		tag.putShort("Health", (short) this.health);
		tag.putShort("Age", (short) this.age);
		tag.putShort("PickupDelay", (short) this.pickupDelay);
		tag.putInt("Lifespan", this.lifespan);
		if (this.thrower != null) tag.putUUID("Thrower", this.thrower);
		if (this.target != null) tag.putUUID("Owner", this.target);
		if (!this.getItem().isEmpty()) tag.put("Item", this.getItem().save(this.registryAccess()));
	}
	@Override public void readAdditionalSaveData(CompoundTag tag)
	{
		this.health = tag.getShort("Health");
		this.age = tag.getShort("Age");
		if (tag.contains("PickupDelay")) this.pickupDelay = tag.getShort("PickupDelay");
		if (tag.contains("Lifespan")) this.lifespan = tag.getInt("Lifespan");
		this.target = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
		this.thrower = tag.hasUUID("Thrower") ? tag.getUUID("Thrower") : null;
		this.setItem(tag.contains("Item", 10) ? ItemStack.parse(this.registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
		if (this.getItem().isEmpty()) this.discard();
	}

	@Override public Component getName() { Component c = this.getCustomName(); return c != null ? c : Component.translatable(this.getItem().getDescriptionId()); }
	@Override public boolean isAttackable() { return false; }
	public int getAge() { return this.age; }
	public void setNoPickUpDelay() { this.pickupDelay = 0; }
	public void setDefaultPickUpDelay() { this.pickupDelay = 10; }
	public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
	public void setThrower(Entity entity) { this.thrower = entity.getUUID(); }
}
