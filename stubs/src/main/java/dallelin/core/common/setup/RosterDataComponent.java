// Replacement for dallelin.core (the author's core library, not served anywhere): a data component type declared before registration.
package dallelin.core.common.setup;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;

/**
 * The builder operator is applied when wrapped; the registrar builds the type from it.
 */
public class RosterDataComponent<T>
{
	private final String id;
	private final UnaryOperator<DataComponentType.Builder<T>> builder;
	private Supplier<DataComponentType<T>> supplier;

	private RosterDataComponent(String id, UnaryOperator<DataComponentType.Builder<T>> builder)
	{
		this.id = id;
		this.builder = builder;
	}

	public static <T> RosterDataComponent<T> of(String id, UnaryOperator<DataComponentType.Builder<T>> builder)
	{
		return new RosterDataComponent<>(id, builder);
	}

	public void wrap(BiFunction<String, DataComponentType.Builder<T>, ? extends Supplier<DataComponentType<T>>> registrar)
	{
		this.supplier = registrar.apply(this.id, this.builder.apply(DataComponentType.builder()));
	}

	public DataComponentType<T> get()
	{
		if (this.supplier == null) throw new IllegalStateException("Data component " + this.id + " was never registered");
		return this.supplier.get();
	}
}
