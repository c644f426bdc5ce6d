// Stand-in for Minecraft 1.21.1 (net.minecraft.resources.ResourceLocation): plain, only what the mod calls.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation>
{
	public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);
	public static final String DEFAULT_NAMESPACE = "minecraft";
	private final String namespace;
	private final String path;

	private ResourceLocation(String namespace, String path)
	{
		if (!namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
			throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (!path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation(DEFAULT_NAMESPACE, path); }
	public static ResourceLocation parse(String id)
	{
		int i = id.indexOf(':');
		return i < 0 ? new ResourceLocation(DEFAULT_NAMESPACE, id) : new ResourceLocation(i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i), id.substring(i + 1));
	}
	public static DataResult<ResourceLocation> read(String id) { try { return DataResult.success(parse(id)); } catch (ResourceLocationException e) { return DataResult.error(() -> "Not a valid resource location: " + id + " " + e.getMessage()); } }

	public String getNamespace() { return this.namespace; }
	public String getPath() { return this.path; }
	public String toLanguageKey(String type) { return type + "." + this.namespace + "." + this.path.replace('/', '.'); }

	@Override public String toString() { return this.namespace + ":" + this.path; }
	@Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path); }
	@Override public int hashCode() { return 31 * this.namespace.hashCode() + this.path.hashCode(); }
	@Override public int compareTo(ResourceLocation o) { int c = this.path.compareTo(o.path); return c != 0 ? c : this.namespace.compareTo(o.namespace); }
}
