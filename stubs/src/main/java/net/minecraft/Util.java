// Stand-in for Minecraft 1.21.1 (net.minecraft.Util): plain, only what the mod calls.
package net.minecraft;

import net.minecraft.world.level.block.state.properties.Property;

public final class Util
{
	@SuppressWarnings("unchecked")
	public static <T extends Comparable<T>> String getPropertyName(Property<T> property, Object value) { return property.getName((T) value); }
	public static long getMillis() { return System.nanoTime() / 1000000L; }
	public static <T> T make(T object, java.util.function.Consumer<? super T> init) { init.accept(object); return object; }
}
