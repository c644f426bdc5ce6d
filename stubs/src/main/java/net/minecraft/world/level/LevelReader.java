// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.LevelReader): plain, only what the mod calls.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter, SignalGetter
{
}
