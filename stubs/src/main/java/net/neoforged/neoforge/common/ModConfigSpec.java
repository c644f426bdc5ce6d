// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.common.ModConfigSpec): plain, only what the mod calls.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

/** A config's values by dotted path: defaults until set (no file behind it here). */
public class ModConfigSpec implements IConfigSpec
{
	private final Map<String, ConfigValue<?>> values;

	private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

	public Map<String, ConfigValue<?>> getValues() { return this.values; }

	public static class Builder
	{
		private final List<String> currentPath = new ArrayList<>();
		private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

		/** Comments only go to the file, and there is none. */
		public Builder comment(String comment) { return this; }
		public Builder push(String path) { this.currentPath.addAll(Arrays.asList(path.split("\\."))); return this; }
		public Builder pop() { return this.pop(1); }
		public Builder pop(int count)
		{
			if (count > this.currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + this.currentPath);
			for (int i = 0; i < count; i++) this.currentPath.remove(this.currentPath.size() - 1);
			return this;
		}

		private <T, V extends ConfigValue<T>> V add(String path, V value)
		{
			String full = this.currentPath.isEmpty() ? path : String.join(".", this.currentPath) + "." + path;
			if (this.values.containsKey(full)) throw new IllegalArgumentException("Duplicate config value " + full);
			((ConfigValue<T>) value).path = full;
			this.values.put(full, value);
			return value;
		}

		public <T> ConfigValue<T> define(String path, T defaultValue) { return this.define(path, defaultValue, o -> o != null && defaultValue.getClass().isInstance(o)); }
		public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) { return this.add(path, new ConfigValue<>(() -> defaultValue, validator)); }
		public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) { return this.add(path, new EnumValue<>(defaultValue)); }
		/**
		 * This stub ignores newElementSupplier, while NeoForge keeps it for creating new list
		 * entries.
		 */
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator)
		{ return this.add(path, new ConfigValue<>(() -> defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator))); }
		public ModConfigSpec build() { return new ModConfigSpec(new LinkedHashMap<>(this.values)); }
	}

	public static class ConfigValue<T> implements Supplier<T>
	{
		private final Supplier<T> defaultSupplier;
		private final Predicate<Object> validator;
		private String path;
		private T value;

		ConfigValue(Supplier<T> defaultSupplier, Predicate<Object> validator) { this.defaultSupplier = defaultSupplier; this.validator = validator; }

		/**
		 * This stub falls back to the default while nothing valid was set, while NeoForge's
		 * ConfigValue throws if its config is not loaded yet.
		 */
		@Override public T get() { return this.value != null ? this.value : this.getDefault(); }
		public T getDefault() { return this.defaultSupplier.get(); }
		/** Sets the value; one the validator refuses is kept out, as a config load would correct it. */
		public void set(T value) { this.value = this.validator.test(value) ? value : null; }
		@Override public String toString() { return this.path + "=" + this.get(); }
	}

	public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> { EnumValue(T d) { super(() -> d, o -> d.getDeclaringClass().isInstance(o)); } }
}
