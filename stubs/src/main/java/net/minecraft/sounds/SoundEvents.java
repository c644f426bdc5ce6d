// Stand-in for Minecraft 1.21.1 (net.minecraft.sounds.SoundEvents): plain, only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents
{
	public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
	public static final SoundEvent CHEST_OPEN = register("block.chest.open");
	public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
	public static final SoundEvent BARREL_OPEN = register("block.barrel.open");
	public static final SoundEvent BARREL_CLOSE = register("block.barrel.close");
	public static final SoundEvent LEVER_CLICK = register("block.lever.click");
	public static final SoundEvent STONE_PLACE = register("block.stone.place");
	public static final SoundEvent WOOD_PLACE = register("block.wood.place");
	public static final SoundEvent GLASS_PLACE = register("block.glass.place");
	public static final SoundEvent METAL_PLACE = register("block.metal.place");
	public static final SoundEvent GRASS_PLACE = register("block.grass.place");

	private static SoundEvent register(String name) { return Registry.register(BuiltInRegistries.SOUND_EVENT, name, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name))); }
}
