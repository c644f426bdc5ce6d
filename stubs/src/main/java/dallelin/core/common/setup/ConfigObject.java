// Replacement for dallelin.core (the author's core library, not served anywhere): a config entry declared apart from its spec.
package dallelin.core.common.setup;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Holds key, default, comment and validator; wrap lets the loader define the spec value, which
 * then backs get(). Until then, or while the config is not loaded, get() gives the default.
 */
public class ConfigObject<T>
{
	private final String key;
	private final T defaultValue;
	private final String comment;
	private final Predicate<Object> validator;
	@Nullable private Supplier<T> value;
	@Nullable private BiConsumer<Supplier<T>, T> setter;

	private ConfigObject(String key, T defaultValue, String comment, Predicate<Object> validator)
	{
		this.key = key;
		this.defaultValue = defaultValue;
		this.comment = comment;
		this.validator = validator;
	}

	public static <T> ConfigObject<T> of(String key, T defaultValue)
	{
		return new ConfigObject<>(key, defaultValue, "", object -> true);
	}

	public static <T> ConfigObject<T> of(String key, T defaultValue, String comment)
	{
		return new ConfigObject<>(key, defaultValue, comment, object -> true);
	}

	public static <T> ConfigObject<T> of(String key, T defaultValue, Predicate<Object> validator)
	{
		return new ConfigObject<>(key, defaultValue, "", validator);
	}

	public <C extends Supplier<T>> C wrap(Function<ConfigObject<T>, C> definer)
	{
		C config = definer.apply(this);
		this.value = config;
		return config;
	}

	/**
	 * The setter lets set() write the value back into the config.
	 */
	@SuppressWarnings("unchecked")
	public <C extends Supplier<T>> C wrap(Function<ConfigObject<T>, C> definer, BiConsumer<C, T> setter)
	{
		C config = this.wrap(definer);
		this.setter = (BiConsumer<Supplier<T>, T>) setter;
		return config;
	}

	public T get()
	{
		if (this.value == null) return this.defaultValue;

		try
		{
			T result = this.value.get();
			return result != null ? result : this.defaultValue;
		}
		catch (IllegalStateException e)
		{
			return this.defaultValue;
		}
	}

	/**
	 * Only for entries wrapped with a setter.
	 */
	public void set(T newValue)
	{
		if (this.setter != null && this.value != null) this.setter.accept(this.value, newValue);
	}

	public String getKey()
	{
		return this.key;
	}

	public T getDefault()
	{
		return this.defaultValue;
	}

	public String comment()
	{
		return this.comment;
	}

	public Predicate<Object> validator()
	{
		return this.validator;
	}
}
