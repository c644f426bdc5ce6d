// Replacement for dallelin.core (the author's core library, not served anywhere): a typed key of RenderData.
package dallelin.core.client.model.data;

import java.util.function.Predicate;

/**
 * Dist-neutral: common block entities build render data with these keys.
 */
public class DataKey<T>
{
	private final Predicate<T> validator;

	public DataKey(Predicate<T> validator)
	{
		this.validator = validator;
	}

	public boolean test(T value)
	{
		return this.validator.test(value);
	}

	public T getOrElse(RenderData data, T fallback)
	{
		return data.has(this) ? data.get(this) : fallback;
	}
}
