// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.platform.InputConstants): key state as the keyboard handler last reported it.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants
{
	public static final int KEY_ESCAPE = 256;
	private static final Set<Integer> KEYS_DOWN = ConcurrentHashMap.newKeySet();

	public static boolean isKeyDown(long window, int key)
	{
		return KEYS_DOWN.contains(key);
	}

	/**
	 * What GLFW would report: called by the keyboard handler on press (true) and release.
	 */
	public static void setKeyDown(int key, boolean down)
	{
		if (down) KEYS_DOWN.add(key);
		else KEYS_DOWN.remove(key);
	}
}
