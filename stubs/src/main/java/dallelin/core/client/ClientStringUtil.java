// Replacement for dallelin.core (the author's core library, not served anywhere): translation of several keys at once.
package dallelin.core.client;

import net.minecraft.client.resources.language.I18n;

public final class ClientStringUtil
{
	private ClientStringUtil() {}

	public static String[] translateAll(String... keys)
	{
		String[] result = new String[keys.length];
		for (int i = 0; i < keys.length; i++) result[i] = I18n.get(keys[i]);
		return result;
	}
}
