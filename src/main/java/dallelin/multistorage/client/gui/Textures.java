/*
 * Each constant pairs a GUI texture file with its style setting and builds two resource locations
 * for it, one under textures/gui and one under textures/gui/vanilla. get reads the setting on
 * every call and returns the vanilla texture only when the style is VANILLA, so a style change
 * shows on the next draw.
 */
package dallelin.multistorage.client.gui;

import net.minecraft.resources.ResourceLocation;

import dallelin.core.common.setup.ConfigObject;
import dallelin.multistorage.Configs;
import dallelin.multistorage.MultiStorage;

enum Textures
{
	ASSEMBLER("assembler.png", Configs.GUI_STYLE.assembler),
	CHAMELEON("chameleon.png", Configs.GUI_STYLE.chameleon),
	JUNKBOX("junkbox.png", Configs.GUI_STYLE.junkbox),
	QUEUE("queue.png", Configs.GUI_STYLE.queue),
	STACKING("stacking.png", Configs.GUI_STYLE.stacking);

	private final ResourceLocation normal, vanilla;
	private final ConfigObject<Configs.Menu_GUI.STYLE> config;

	Textures(String file, ConfigObject<Configs.Menu_GUI.STYLE> config)
	{
		this.normal = MultiStorage.RESOURCE.apply("textures/gui/" + file);
		this.vanilla = MultiStorage.RESOURCE.apply("textures/gui/vanilla/" + file);
		this.config = config;
	}

	ResourceLocation get()
	{
		if (this.config.get() == Configs.Menu_GUI.STYLE.VANILLA) return this.vanilla;
		return this.normal;
	}
}
