// Stand-in for Mojang DataFixerUpper (com.mojang.serialization.DynamicOps): plain, only what the mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

/** The format a codec writes to. Maps keep their keys as format values (strings). */
public interface DynamicOps<T>
{
	T empty();
	T createNumeric(Number n);
	T createString(String s);
	T createList(Stream<T> list);
	T createMap(Map<T, T> map);
	DataResult<Number> getNumberValue(T input);
	DataResult<String> getStringValue(T input);
	DataResult<Stream<T>> getStream(T input);
	DataResult<Stream<Pair<T, T>>> getMapValues(T input);

	default T createByte(byte v) { return this.createNumeric(v); }
	default T createShort(short v) { return this.createNumeric(v); }
	default T createInt(int v) { return this.createNumeric(v); }
	default T createLong(long v) { return this.createNumeric(v); }
	default T createFloat(float v) { return this.createNumeric(v); }
	default T createDouble(double v) { return this.createNumeric(v); }
	default T createBoolean(boolean v) { return this.createByte((byte) (v ? 1 : 0)); }
	default T emptyMap() { return this.createMap(Map.of()); }
}
