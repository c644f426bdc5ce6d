// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.IConfigScreenFactory): the mod list's way to a mod's config screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint
{
	Screen createScreen(ModContainer container, Screen modListScreen);
}
