// Stand-in for Minecraft 1.21.1 (net.minecraft.sounds.SoundEvents): plain, only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents
{
	public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
	public static final SoundEvent CHEST_OPEN = register("block.chest.open");
	public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
	public static final SoundEvent BARREL_OPEN = register("block.barrel.open");
	public static final SoundEvent BARREL_CLOSE = register("block.barrel.close");
	public static final SoundEvent LEVER_CLICK = register("block.lever.click");
	public static final SoundEvent STONE_BREAK = register("block.stone.break"), STONE_STEP = register("block.stone.step"), STONE_PLACE = register("block.stone.place"), STONE_HIT = register("block.stone.hit"), STONE_FALL = register("block.stone.fall");
	public static final SoundEvent WOOD_BREAK = register("block.wood.break"), WOOD_STEP = register("block.wood.step"), WOOD_PLACE = register("block.wood.place"), WOOD_HIT = register("block.wood.hit"), WOOD_FALL = register("block.wood.fall");
	public static final SoundEvent GLASS_BREAK = register("block.glass.break"), GLASS_STEP = register("block.glass.step"), GLASS_PLACE = register("block.glass.place"), GLASS_HIT = register("block.glass.hit"), GLASS_FALL = register("block.glass.fall");
	public static final SoundEvent METAL_BREAK = register("block.metal.break"), METAL_STEP = register("block.metal.step"), METAL_PLACE = register("block.metal.place"), METAL_HIT = register("block.metal.hit"), METAL_FALL = register("block.metal.fall");
	public static final SoundEvent GRASS_BREAK = register("block.grass.break"), GRASS_STEP = register("block.grass.step"), GRASS_PLACE = register("block.grass.place"), GRASS_HIT = register("block.grass.hit"), GRASS_FALL = register("block.grass.fall");
	public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = registerForHolder("ui.button.click");

	private static SoundEvent register(String name) { return Registry.register(BuiltInRegistries.SOUND_EVENT, name, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name))); }
	private static Holder.Reference<SoundEvent> registerForHolder(String name)
	{
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		return ((MappedRegistry<SoundEvent>) BuiltInRegistries.SOUND_EVENT).register(ResourceKey.create(BuiltInRegistries.SOUND_EVENT.key(), id), SoundEvent.createVariableRangeEvent(id));
	}
}
