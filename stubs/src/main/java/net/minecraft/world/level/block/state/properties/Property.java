// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.properties.Property): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/**
 * Equality is identity here; Minecraft compares by name, class and values.
 */
public abstract class Property<T extends Comparable<T>>
{
	private final Class<T> clazz;
	private final String name;

	protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

	public abstract Collection<T> getPossibleValues();
	public abstract String getName(T value);
	public String getName() { return this.name; }
	public Class<T> getValueClass() { return this.clazz; }
	@Override public String toString() { return "Property{name=" + this.name + ", clazz=" + this.clazz + ", values=" + this.getPossibleValues() + "}"; }
}
