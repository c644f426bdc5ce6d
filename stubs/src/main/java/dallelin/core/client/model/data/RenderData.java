// Replacement for dallelin.core (the author's core library, not served anywhere): the data a block entity hands its model.
package dallelin.core.client.model.data;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Dist-neutral: common block entities build it. It travels inside NeoForge's ModelData under
 * PROPERTY (toModelData / of). Two render data are equal when they hold equal values; arrays
 * and item stacks compare by content.
 */
public final class RenderData
{
	public static final RenderData EMPTY = new RenderData(Collections.emptyMap());
	public static final ModelProperty<RenderData> PROPERTY = new ModelProperty<>();
	private final Map<DataKey<?>, Object> values;

	private RenderData(Map<DataKey<?>, Object> values)
	{
		this.values = values;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	/**
	 * The render data inside NeoForge's model data, EMPTY when there is none.
	 */
	public static RenderData of(@Nullable ModelData data)
	{
		RenderData renderData = data == null ? null : data.get(PROPERTY);
		return renderData != null ? renderData : EMPTY;
	}

	public ModelData toModelData()
	{
		return this == EMPTY ? ModelData.EMPTY : ModelData.builder().with(PROPERTY, this).build();
	}

	public boolean has(DataKey<?> key)
	{
		return this.values.containsKey(key);
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T get(DataKey<T> key)
	{
		return (T) this.values.get(key);
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof RenderData data) || data.values.size() != this.values.size()) return false;

		for (Map.Entry<DataKey<?>, Object> entry : this.values.entrySet())
			if (!data.values.containsKey(entry.getKey()) || !valueEquals(entry.getValue(), data.values.get(entry.getKey()))) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return this.values.size();
	}

	private static boolean valueEquals(Object a, Object b)
	{
		if (a instanceof Object[] arrayA && b instanceof Object[] arrayB)
		{
			if (arrayA.length != arrayB.length) return false;
			for (int i = 0; i < arrayA.length; i++) if (!valueEquals(arrayA[i], arrayB[i])) return false;
			return true;
		}

		if (a instanceof ItemStack stackA && b instanceof ItemStack stackB) return ItemStack.matches(stackA, stackB);
		return Objects.equals(a, b);
	}

	public static class Builder
	{
		private final Map<DataKey<?>, Object> values = new IdentityHashMap<>();

		/**
		 * Values the key's validator refuses are left out.
		 */
		public <T> Builder with(DataKey<T> key, T value)
		{
			if (key.test(value)) this.values.put(key, value);
			return this;
		}

		public RenderData build()
		{
			return this.values.isEmpty() ? EMPTY : new RenderData(this.values);
		}
	}
}
