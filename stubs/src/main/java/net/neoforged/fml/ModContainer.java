// Stand-in for NeoForge FML 21.1 (net.neoforged.fml.ModContainer): plain, only what the mod calls.
package net.neoforged.fml;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/** A loaded mod: its id, event bus, configs and extension points. */
public abstract class ModContainer
{
	protected final String modId;
	private final Map<Class<?>, Supplier<?>> extensionPoints = new IdentityHashMap<>();

	protected ModContainer(String modId) { this.modId = modId; }

	public final String getModId() { return this.modId; }

	/**
	 * Only records the config in ModConfigs; unlike NeoForge, no config file is ever loaded or
	 * saved and no ModConfigEvent follows.
	 */
	public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) { new ModConfig(type, spec, this, fileName); }

	public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, Supplier<? extends T> extension) { this.extensionPoints.put(point, extension); }
	public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, T extension) { this.registerExtensionPoint(point, (Supplier<T>) () -> extension); }
	@SuppressWarnings("unchecked")
	public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<? extends T> point) { Supplier<?> s = this.extensionPoints.get(point); return s == null ? Optional.empty() : Optional.ofNullable((T) s.get()); }
}
