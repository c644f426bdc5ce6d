// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.player.Player): plain, only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity
{
	private final Inventory inventory = new Inventory(this);
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	private final Abilities abilities = new Abilities();
	private final String name;

	/** Stand-in constructor: the game profile is only a name (offline UUID). */
	protected Player(Level level, String name)
	{
		super(EntityType.PLAYER, level);
		this.name = name;
		this.setUUID(UUIDUtil.createOfflinePlayerUUID(name));
		this.inventoryMenu = new InventoryMenu(this.inventory, !level.isClientSide(), this);
		this.containerMenu = this.inventoryMenu;
	}

	/**
	 * No synced data is defined here, while Minecraft's player defines entries such as absorption
	 * and score.
	 */
	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	/**
	 * Only the selected slot is saved and read back; Minecraft's player also saves the inventory
	 * contents, experience and abilities.
	 */
	@Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("SelectedItemSlot", this.inventory.selected); }
	@Override protected void readAdditionalSaveData(CompoundTag tag) { this.inventory.selected = tag.getInt("SelectedItemSlot"); }

	public Inventory getInventory() { return this.inventory; }
	public Abilities getAbilities() { return this.abilities; }
	/**
	 * isCreative reads instabuild here; Minecraft's is abstract and follows the game mode.
	 */
	public boolean isCreative() { return this.abilities.instabuild; }
	public boolean hasInfiniteMaterials() { return this.abilities.instabuild; }
	public abstract boolean isSpectator();
	public boolean isSecondaryUseActive() { return this.isShiftKeyDown(); }
	public double blockInteractionRange() { return 4.5; }
	@Override public Component getName() { return Component.literal(this.name); }
	public String getScoreboardName() { return this.name; }

	@Override public ItemStack getItemBySlot(EquipmentSlot slot)
	{
		return switch (slot) { case MAINHAND -> this.inventory.getSelected(); case OFFHAND -> this.inventory.offhand.get(0); case FEET -> this.inventory.armor.get(0); case LEGS -> this.inventory.armor.get(1); case CHEST -> this.inventory.armor.get(2); case HEAD -> this.inventory.armor.get(3); default -> ItemStack.EMPTY; };
	}
	@Override public void setItemSlot(EquipmentSlot slot, ItemStack stack)
	{
		switch (slot)
		{
			case MAINHAND -> this.inventory.setItem(this.inventory.selected, stack);
			case OFFHAND -> this.inventory.offhand.set(0, stack);
			case FEET -> this.inventory.armor.set(0, stack);
			case LEGS -> this.inventory.armor.set(1, stack);
			case CHEST -> this.inventory.armor.set(2, stack);
			case HEAD -> this.inventory.armor.set(3, stack);
			default -> {}
		}
	}

	/** Closes an invalid menu and picks up touching entities (item entities). */
	@Override public void tick()
	{
		super.tick();
		if (!this.level().isClientSide() && this.containerMenu != this.inventoryMenu && !this.containerMenu.stillValid(this)) this.closeContainer();
		if (!this.level().isClientSide()) for (Entity e : this.level().getEntities(this, this.getBoundingBox().inflate(1, 0.5, 1))) if (!e.isRemoved()) e.playerTouch(this);
	}

	public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
	public void closeContainer() { this.containerMenu.removed(this); this.containerMenu = this.inventoryMenu; }
	public void displayClientMessage(Component message, boolean actionBar) {}
	public void awardStat(Stat<?> stat, int amount) {}

	public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return this.drop(stack, false, includeThrowerName); }
	/** Throws the stack from eye height the way the player faces; on the server it goes into the level. */
	public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName)
	{
		if (stack.isEmpty()) return null;
		ItemEntity e = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
		e.setPickUpDelay(40);
		if (includeThrowerName) e.setThrower(this);
		// dropAround is ignored and there is no random spread, unlike Minecraft, which throws the
		// stack in a random direction when dropAround is set.
		e.setDeltaMovement(this.getLookAngle().scale(0.3));
		if (!this.level().isClientSide()) this.level().addFreshEntity(e);
		return e;
	}
}
