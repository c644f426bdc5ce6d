// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.ConfigurationScreen): one button per config file the mod registered; values are not edited here.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;

public class ConfigurationScreen extends Screen
{
	protected final ModContainer mod;
	private final Screen parent;

	public ConfigurationScreen(ModContainer mod, Screen parent)
	{
		super(Component.translatable(mod.getModId() + ".configuration.title"));
		this.mod = mod;
		this.parent = parent;
	}

	@Override
	protected void init()
	{
		int row = 0;
		// Each button's press does nothing here; NeoForge's screen opens an editor for that config
		// file's values.
		for (ModConfig.Type type : ModConfig.Type.values())
			for (ModConfig config : ModConfigs.getConfigSet(type))
				if (config.getModId().equals(this.mod.getModId()))
					this.addRenderableWidget(new Button(this.width / 2 - 100, 40 + 24 * row++, 200, 20, Component.literal(config.getFileName()), button -> {}, message -> message.get())
					{
					});
	}

	@Override
	public void onClose()
	{
		this.minecraft.setScreen(this.parent);
	}
}
