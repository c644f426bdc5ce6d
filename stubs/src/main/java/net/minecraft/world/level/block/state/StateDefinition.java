// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.StateDefinition): plain, only what the mod calls.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

/** All states of one block: every combination of its properties' values. */
public class StateDefinition<O, S extends StateHolder<O, S>>
{
	private final O owner;
	private final Map<String, Property<?>> propertiesByName;
	private final ImmutableList<S> states;

	protected StateDefinition(Function<O, S> stateValueFunction, O owner, Factory<O, S> factory, Map<String, Property<?>> propertiesByName)
	{
		this.owner = owner;
		this.propertiesByName = propertiesByName;
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> p : propertiesByName.values())
		{
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> c : combos)
				for (Comparable<?> v : p.getPossibleValues()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
			combos = next;
		}
		Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
		List<S> list = new ArrayList<>();
		// Each state gets a null codec, where Minecraft builds a real one; stateValueFunction is
		// ignored.
		for (Map<Property<?>, Comparable<?>> c : combos) { S s = factory.create(owner, c, null); table.put(c, s); list.add(s); }
		for (S s : list) s.populateNeighbours(table);
		this.states = ImmutableList.copyOf(list);
	}

	public ImmutableList<S> getPossibleStates() { return this.states; }
	public S any() { return this.states.get(0); }
	@Override public String toString() { return "StateDefinition{block=" + this.owner + ", properties=" + this.propertiesByName.keySet() + "}"; }

	public interface Factory<O, S>
	{
		S create(O owner, Map<Property<?>, Comparable<?>> values, MapCodec<S> codec);
	}

	public static class Builder<O, S extends StateHolder<O, S>>
	{
		private final O owner;
		private final Map<String, Property<?>> properties = new TreeMap<>();

		public Builder(O owner) { this.owner = owner; }

		public Builder<O, S> add(Property<?>... properties)
		{
			for (Property<?> p : properties)
			{
				// Only duplicate names are rejected; Minecraft also checks the name's characters
				// and needs more than one possible value.
				if (this.properties.containsKey(p.getName())) throw new IllegalArgumentException(this.owner + " has duplicate property: " + p.getName());
				this.properties.put(p.getName(), p);
			}
			return this;
		}

		public StateDefinition<O, S> create(Function<O, S> stateValueFunction, Factory<O, S> factory) { return new StateDefinition<>(stateValueFunction, this.owner, factory, new LinkedHashMap<>(this.properties)); }
	}
}
