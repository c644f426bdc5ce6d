// Stand-in for Minecraft 1.21.1 (net.minecraft.resources.RegistryOps): plain, only what the mod calls.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;

/** Ops made for a registry lookup (nothing here reads it); the format calls go to the wrapped ops. */
public class RegistryOps<T> implements DynamicOps<T>
{
	private final DynamicOps<T> delegate;

	private RegistryOps(DynamicOps<T> delegate) { this.delegate = delegate; }

	/**
	 * Because the lookup argument is dropped, codecs that resolve registry entries through these
	 * ops get no registry from here, whereas Minecraft's RegistryOps keeps the lookup for them.
	 */
	public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookup) { return new RegistryOps<>(delegate instanceof RegistryOps<T> r ? r.delegate : delegate); }

	@Override public T empty() { return this.delegate.empty(); }
	@Override public T createNumeric(Number n) { return this.delegate.createNumeric(n); }
	@Override public T createByte(byte v) { return this.delegate.createByte(v); }
	@Override public T createShort(short v) { return this.delegate.createShort(v); }
	@Override public T createInt(int v) { return this.delegate.createInt(v); }
	@Override public T createLong(long v) { return this.delegate.createLong(v); }
	@Override public T createFloat(float v) { return this.delegate.createFloat(v); }
	@Override public T createDouble(double v) { return this.delegate.createDouble(v); }
	@Override public T createBoolean(boolean v) { return this.delegate.createBoolean(v); }
	@Override public T createString(String s) { return this.delegate.createString(s); }
	@Override public T createList(Stream<T> list) { return this.delegate.createList(list); }
	@Override public T createMap(Map<T, T> map) { return this.delegate.createMap(map); }
	@Override public DataResult<Number> getNumberValue(T input) { return this.delegate.getNumberValue(input); }
	@Override public DataResult<String> getStringValue(T input) { return this.delegate.getStringValue(input); }
	@Override public DataResult<Stream<T>> getStream(T input) { return this.delegate.getStream(input); }
	@Override public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return this.delegate.getMapValues(input); }
}
