// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.StateHolder): plain, only what the mod calls.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.state.properties.Property;

/** One combination of property values; setValue looks the neighbour up in the definition's table. */
public abstract class StateHolder<O, S>
{
	protected final O owner;
	private final ImmutableMap<Property<?>, Comparable<?>> values;
	private Map<Map<Property<?>, Comparable<?>>, S> table;

	/**
	 * The codec argument is dropped, while Minecraft keeps it on the state.
	 */
	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values, MapCodec<S> propertiesCodec) { this.owner = owner; this.values = ImmutableMap.copyOf(values); }

	/**
	 * Keeps the whole shared table, and a second call just replaces it; Minecraft throws on a
	 * second call and builds per-property neighbours instead.
	 */
	public void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> table) { this.table = table; }

	public <T extends Comparable<T>> T getValue(Property<T> property)
	{
		Comparable<?> v = this.values.get(property);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
		return property.getValueClass().cast(v);
	}
	public boolean hasProperty(Property<?> property) { return this.values.containsKey(property); }
	public Map<Property<?>, Comparable<?>> getValues() { return this.values; }

	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value)
	{
		Comparable<?> old = this.values.get(property);
		if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
		return this.withValue(property, value, old);
	}
	public <T extends Comparable<T>> S cycle(Property<T> property)
	{
		T current = this.getValue(property);
		Iterator<T> it = property.getPossibleValues().iterator();
		while (it.hasNext()) if (it.next().equals(current)) return this.setValue(property, it.hasNext() ? it.next() : property.getPossibleValues().iterator().next());
		return self();
	}

	@SuppressWarnings("unchecked")
	private S self() { return (S) this; }

	private S withValue(Property<?> property, Comparable<?> value, Comparable<?> old)
	{
		if (old.equals(value)) return self();
		Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(this.values);
		key.put(property, value);
		S s = this.table.get(key);
		if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner + ", it is not an allowed value");
		return s;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override public String toString()
	{
		String props = this.values.entrySet().stream().map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue())).collect(Collectors.joining(","));
		return this.owner + (props.isEmpty() ? "" : "[" + props + "]");
	}
}
