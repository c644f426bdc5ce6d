// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.data.ModelData): plain, only what the mod calls.
package net.neoforged.neoforge.client.model.data;

import java.util.IdentityHashMap;
import java.util.Map;

/** Per-block extra data for models: property -> value. */
public final class ModelData
{
	public static final ModelData EMPTY = builder().build();
	private final Map<ModelProperty<?>, Object> properties;

	private ModelData(Map<ModelProperty<?>, Object> properties) { this.properties = properties; }

	public static Builder builder() { return new Builder(null); }
	@SuppressWarnings("unchecked")
	public <T> T get(ModelProperty<T> property) { return (T) this.properties.get(property); }
	@Override public String toString() { return "ModelData" + this.properties; }

	public static final class Builder
	{
		private final Map<ModelProperty<?>, Object> properties = new IdentityHashMap<>();

		private Builder(ModelData parent) { if (parent != null) this.properties.putAll(parent.properties); }

		public <T> Builder with(ModelProperty<T> property, T value)
		{
			if (!property.test(value)) throw new IllegalArgumentException("Value " + value + " is invalid for property " + property);
			this.properties.put(property, value);
			return this;
		}
		public ModelData build() { return new ModelData(new IdentityHashMap<>(this.properties)); }
	}
}
