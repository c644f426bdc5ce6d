// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.properties.IntegerProperty): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer>
{
	private final List<Integer> values;

	protected IntegerProperty(String name, int min, int max)
	{
		super(name, Integer.class);
		// Rejects a negative min, or a max not above min, as vanilla does, but with different
		// message text.
		if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
		this.values = IntStream.rangeClosed(min, max).boxed().toList();
	}

	public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
	@Override public Collection<Integer> getPossibleValues() { return this.values; }
	@Override public String getName(Integer value) { return value.toString(); }
}
