// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponentHolder): plain, only what the mod calls.
package net.minecraft.core.component;

public interface DataComponentHolder
{
	DataComponentMap getComponents();

	default <T> T get(DataComponentType<? extends T> type) { return this.getComponents().get(type); }
	default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return this.getComponents().getOrDefault(type, fallback); }
	default boolean has(DataComponentType<?> type) { return this.getComponents().has(type); }
}
