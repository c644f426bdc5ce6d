// Stand-in for Minecraft 1.21.1 (net.minecraft.locale.Language): plain, only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * en_us only: reads assets/<ns>/lang/en_us.json from the classpath, for each namespace a key
 * names (any of its dot-separated parts), the first time it is asked.
 */
public class Language
{
	private static final Language INSTANCE = new Language();
	private final Map<String, String> entries = new HashMap<>();
	private final Set<String> tried = new HashSet<>();

	public static Language getInstance() { return INSTANCE; }

	private synchronized void load(String namespace)
	{
		if (!this.tried.add(namespace) || !namespace.matches("[a-z0-9_.-]+")) return;
		try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json"))
		{
			if (in == null) return;
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			json.entrySet().forEach(e -> this.entries.putIfAbsent(e.getKey(), e.getValue().getAsString()));
		}
		catch (Exception e) { throw new IllegalStateException("Bad language file for " + namespace, e); }
	}

	public synchronized boolean has(String key)
	{
		if (!this.entries.containsKey(key)) for (String part : key.split("\\.")) this.load(part);
		return this.entries.containsKey(key);
	}
	public String getOrDefault(String key, String fallback) { return this.has(key) ? this.entries.get(key) : fallback; }
	public String getOrDefault(String key) { return this.getOrDefault(key, key); }
}
