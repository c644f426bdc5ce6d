// Stand-in for Minecraft 1.21.1 (net.minecraft.client.resources.language.I18n): translates through the loaded language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n
{
	public static String get(String key, Object... args)
	{
		return String.format(Language.getInstance().getOrDefault(key), args);
	}
}
