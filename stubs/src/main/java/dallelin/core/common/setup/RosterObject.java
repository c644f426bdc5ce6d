// Replacement for dallelin.core (the author's core library, not served anywhere): a named registry entry declared before registration.
package dallelin.core.common.setup;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Declared with its id; wrap hands the id to the registrar, whose supplier backs get().
 */
public class RosterObject<T> implements Supplier<T>
{
	private final String id;
	private Supplier<? extends T> supplier;

	protected RosterObject(String id)
	{
		this.id = id;
	}

	public static <T> RosterObject<T> of(String id)
	{
		return new RosterObject<>(id);
	}

	public void wrap(Function<String, ? extends Supplier<? extends T>> registrar)
	{
		this.supplier = registrar.apply(this.id);
	}

	/**
	 * Throws until wrapped; the registry's supplier throws until the entry is registered.
	 */
	@Override
	public T get()
	{
		if (this.supplier == null) throw new IllegalStateException("Roster entry " + this.id + " was never registered");
		return this.supplier.get();
	}
}
