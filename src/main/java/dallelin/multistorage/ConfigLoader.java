/*
 * Builds the client and common NeoForge config specs from the entries declared in Configs,
 * registers them as two files and listens for their load events. Each ConfigObject's wrap is
 * handed a function that defines that entry on one builder; the style entries also get the
 * ConfigValue setter. The client spec holds the number suffix at top level and the five style
 * enums inside the gui_style section. The common spec holds the six upgrade item lists inside one
 * section. Every define must run before build(), so all wrap calls precede registerConfig, and a
 * load or reload of the common file triggers Configs.process_common.
 */
package dallelin.multistorage;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import dallelin.multistorage.Configs.Menu_GUI.STYLE;

final class ConfigLoader
{
	ConfigLoader(final ModContainer modContainer, final IEventBus modEventBus)
	{
		ModConfigSpec.Builder client_builder = new ModConfigSpec.Builder();
		ModConfigSpec.Builder common_builder = new ModConfigSpec.Builder();
		// Defined before the push below, so number_suffix sits at the top level of the client file
		// and carries the long help text from Configs as its comment.
		Configs.GENERAL.number_suffix.wrap
		(
			config -> client_builder.comment(config.comment()).define(config.getKey(), config.getDefault())
		);
		// Entries defined between push and pop go under the gui_style section. The pop below must
		// come before anything else is added to the client builder.
		client_builder.comment(Configs.GUI_STYLE.COMMENT).push(Configs.GUI_STYLE.ID);
		// defineEnum takes its enum type from the default, so the file accepts only DEFAULT or
		// VANILLA for each style key.
		Configs.GUI_STYLE.assembler.wrap
		(
			config -> client_builder.defineEnum(config.getKey(), config.getDefault()),
			ModConfigSpec.ConfigValue<STYLE>::set
		);
		Configs.GUI_STYLE.chameleon.wrap
		(
			config -> client_builder.defineEnum(config.getKey(), config.getDefault()),
			ModConfigSpec.ConfigValue<STYLE>::set
		);
		Configs.GUI_STYLE.junkbox.wrap
		(
			config -> client_builder.defineEnum(config.getKey(), config.getDefault()),
			ModConfigSpec.ConfigValue<STYLE>::set
		);
		Configs.GUI_STYLE.queue.wrap
		(
			config -> client_builder.defineEnum(config.getKey(), config.getDefault()),
			ModConfigSpec.ConfigValue<STYLE>::set
		);
		Configs.GUI_STYLE.stacking.wrap
		(
			config -> client_builder.defineEnum(config.getKey(), config.getDefault()),
			ModConfigSpec.ConfigValue<STYLE>::set
		);
		client_builder.pop();
		// Supplies the value placed in a newly added element of any upgrade list, showing the two
		// accepted shapes.
		Supplier<String> newEntry = () -> "<modId>:<item> or tag|<tagId>";
		common_builder.comment(Configs.UPGRADE_ITEMS.COMMENT).push(Configs.UPGRADE_ITEMS.ID);
		// defineListAllowEmpty lets a list be empty, and each element is checked with the shared
		// validator from Menu_Upgrade.
		Configs.UPGRADE_ITEMS.upgrade1_item1.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		Configs.UPGRADE_ITEMS.upgrade1_item2.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		Configs.UPGRADE_ITEMS.upgrade2_item1.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		Configs.UPGRADE_ITEMS.upgrade2_item2.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		Configs.UPGRADE_ITEMS.upgrade3_item1.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		Configs.UPGRADE_ITEMS.upgrade3_item2.wrap
		(
			config -> common_builder.defineListAllowEmpty(config.getKey(), config.getDefault(), newEntry, config.validator())
		);
		// Closes the upgrade_crafting section; push and pop must stay paired or later keys would
		// nest under it.
		common_builder.pop();
		// Register
		modContainer.registerConfig(ModConfig.Type.CLIENT, client_builder.build(), "multistorage-client.toml");
		// Both specs are built only here, after all their entries and sections are complete.
		modContainer.registerConfig(ModConfig.Type.COMMON, common_builder.build(), "multistorage.toml");
		// Events

		modEventBus.addListener(this::onLoad);
		modEventBus.addListener(this::onReLoad);
	}

	/**
	 * Both registered configs raise this event, so the type check keeps client-file loads from
	 * rebuilding the crafting rules.
	 */
	private void onLoad(final ModConfigEvent.Loading event)
	{
		if (event.getConfig().getType() == ModConfig.Type.COMMON) Configs.process_common();
	}

	/**
	 * Same filter as onLoad, so editing the common file while running reapplies the upgrade lists.
	 */
	private void onReLoad(final ModConfigEvent.Reloading event)
	{
		if (event.getConfig().getType() == ModConfig.Type.COMMON) Configs.process_common();
	}
}
