// Stand-in for Minecraft 1.21.1 (net.minecraft.client.sounds.SoundManager): no sound is played.
package net.minecraft.client.sounds;

public class SoundManager
{
}
