/*
 * Exposes a setter for ItemEntity's age field so mod code can change it.
 */
package dallelin.multistorage.mixins;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemEntity.class)
public interface MS_Accessor_ItemEntity
{
	@Accessor("age")
	void setItemAge(int age);
}
