package dallelin.multistorage.mixins;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1542.class)
public interface MS_ItemEntity_Accessor
{
	/**
	 * Mixin generates this setter, and the string must match the target field's name.
	 */
	@Accessor("itemAge")
	void setItemAge(int age);
}
