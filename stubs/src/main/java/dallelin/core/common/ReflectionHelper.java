// Replacement for dallelin.core (the author's core library, not served anywhere): writes a field under any of its names.
package dallelin.core.common;

import java.lang.reflect.Field;

import dallelin.core.DalleLinCore;

public final class ReflectionHelper
{
	private ReflectionHelper() {}

	/**
	 * Tries each name in turn (mapped first, then obfuscated). Final instance fields are written
	 * too, through setAccessible.
	 */
	public static boolean setValue(Class<?> owner, Object instance, Object value, String... fieldNames)
	{
		for (String name : fieldNames)
		{
			try
			{
				Field field = owner.getDeclaredField(name);
				field.setAccessible(true);
				field.set(instance, value);
				return true;
			}
			catch (NoSuchFieldException e) {}
			catch (ReflectiveOperationException | RuntimeException e)
			{
				DalleLinCore.LOGGER.error("Unable to write field {} of {}", name, owner.getName(), e);
				return false;
			}
		}

		DalleLinCore.LOGGER.error("No field named {} in {}", String.join("/", fieldNames), owner.getName());
		return false;
	}
}
