// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.LivingEntity): plain, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity
{
	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

	public abstract ItemStack getItemBySlot(EquipmentSlot slot);
	public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

	public ItemStack getItemInHand(InteractionHand hand) { return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
	public ItemStack getMainHandItem() { return this.getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return this.getItemBySlot(EquipmentSlot.OFFHAND); }
	/** The pick-up animation; nothing to show here. */
	public void take(Entity entity, int amount) {}
}
