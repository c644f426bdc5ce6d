// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.state.properties.EnumProperty): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T>
{
	private final List<T> values;

	/**
	 * Two values may share a serialized name here; Minecraft's EnumProperty throws in that case.
	 */
	protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = List.copyOf(values); }

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) { return create(name, clazz, e -> true); }
	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, Predicate<T> filter) { return create(name, clazz, Arrays.stream(clazz.getEnumConstants()).filter(filter).toList()); }
	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, Collection<T> values) { return new EnumProperty<>(name, clazz, values); }

	@Override public Collection<T> getPossibleValues() { return this.values; }
	@Override public String getName(T value) { return value.getSerializedName(); }
}
