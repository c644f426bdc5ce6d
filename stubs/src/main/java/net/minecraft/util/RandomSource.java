// Stand-in for Minecraft 1.21.1 (net.minecraft.util.RandomSource): plain, only what the mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource
{
	static RandomSource create() { return new Simple(new Random()); }
	static RandomSource create(long seed) { return new Simple(new Random(seed)); }

	long nextLong();
	boolean nextBoolean();
	float nextFloat();
	double nextDouble();
	double nextGaussian();
	void setSeed(long seed);

	/** java.util.Random behind the interface. */
	record Simple(Random random) implements RandomSource
	{
		@Override public long nextLong() { return this.random.nextLong(); }
		@Override public boolean nextBoolean() { return this.random.nextBoolean(); }
		@Override public float nextFloat() { return this.random.nextFloat(); }
		@Override public double nextDouble() { return this.random.nextDouble(); }
		@Override public double nextGaussian() { return this.random.nextGaussian(); }
		@Override public void setSeed(long seed) { this.random.setSeed(seed); }
	}
}
