// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.contents.TranslatableContents): plain, only what the mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents
{
	private final String key;
	private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }

	public String getKey() { return this.key; }
	public String getFallback() { return this.fallback; }
	public Object[] getArgs() { return this.args; }

	/** The translated pattern with %s / %n$s filled from the arguments. */
	@Override public String text()
	{
		String pattern = Language.getInstance().getOrDefault(this.key, this.fallback != null ? this.fallback : this.key);
		// Component arguments are flattened to their plain strings here, so their styles are lost,
		// whereas Minecraft keeps them as components inside the translated text.
		Object[] plain = Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
		try { return String.format(pattern.replaceAll("%(?!\\d+\\$s|s|%)", "%%"), plain); }
		catch (RuntimeException e) { return pattern; }
	}

	@Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(this.key) && java.util.Objects.equals(t.fallback, this.fallback) && Arrays.equals(t.args, this.args); }
	@Override public int hashCode() { return this.key.hashCode() * 31 + Arrays.hashCode(this.args); }
	@Override public String toString() { return "translation{key='" + this.key + "', args=" + Arrays.toString(this.args) + "}"; }
}
