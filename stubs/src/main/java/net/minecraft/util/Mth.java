// Stand-in for Minecraft 1.21.1 (net.minecraft.util.Mth): plain, only what the mod calls.
package net.minecraft.util;

public final class Mth
{
	public static final float PI = (float) Math.PI;
	public static final float TWO_PI = (float) (Math.PI * 2);
	public static final float DEG_TO_RAD = (float) (Math.PI / 180);

	/**
	 * sin and cos call Math directly; Minecraft's Mth reads a precomputed table, so its results
	 * differ slightly.
	 */
	public static float sin(float v) { return (float) Math.sin(v); }
	public static float cos(float v) { return (float) Math.cos(v); }
	public static int floor(float v) { return (int) Math.floor(v); }
	public static int floor(double v) { return (int) Math.floor(v); }
	public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
	public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
	public static int lerpDiscrete(float delta, int start, int end) { return start + floor(delta * (end - start - 1)) + (delta > 0.0F ? 1 : 0); }
	public static long getSeed(net.minecraft.core.Vec3i pos) { return getSeed(pos.getX(), pos.getY(), pos.getZ()); }
	public static long getSeed(int x, int y, int z) { long l = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y; l = l * l * 42317861L + l * 11L; return l >> 16; }
}
