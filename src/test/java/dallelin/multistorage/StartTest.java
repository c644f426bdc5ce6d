/*
 * Boots the mod through ExampleHost and then checks what it put into each registry, along with its
 * config files and one translated name. The ids helper keeps only keys in the mod's namespace, so
 * vanilla entries never affect the result. Each check compares ordered lists, so the registry's
 * iteration order must match as well as the set of ids.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;

import org.junit.jupiter.api.Test;

import host.ExampleHost;

/**
 * Starting the mod through the example host registers its content.
 */
class StartTest
{
	private static <T> List<String> ids(Registry<T> registry)
	{
		// The stream is sequential, and the prefix filter keeps an id such as
		// "multistorage:wrench" but drops "minecraft:stone".
		return StreamSupport.stream(registry.spliterator(), false).map(t -> registry.getKey(t).toString()).filter(id -> id.startsWith(MultiStorage.MOD_ID + ":")).toList();
	}

	@Test
	void startRegistersEverything()
	{
		// Runs first so that the registries, Roster holders and configs read below are already
		// filled.
		ExampleHost.start();
		List<String> blocks = List.of("multistorage:assembler", "multistorage:chameleon", "multistorage:junkbox", "multistorage:queue", "multistorage:stacking", "multistorage:visualizer");
		assertEquals(List.of("multistorage:textures", "multistorage:textures2", "multistorage:storage_level"), ids(BuiltInRegistries.DATA_COMPONENT_TYPE));
		// Blocks and block entity types share the same six ids, one entity type per block.
		assertEquals(blocks, ids(BuiltInRegistries.BLOCK));
		assertEquals(blocks, ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
		assertEquals(List.of("multistorage:assembler", "multistorage:chameleon", "multistorage:junkbox", "multistorage:queue", "multistorage:stacking", "multistorage:visualizer",
			"multistorage:upgrade1", "multistorage:upgrade2", "multistorage:upgrade3", "multistorage:wrench"), ids(BuiltInRegistries.ITEM));
		// The wrench does not stack, while an upgrade stacks to 64.
		assertEquals(1, Roster.Items.WRENCH.get().getDefaultMaxStackSize());
		assertEquals(64, Roster.Items.UPGRADE1.get().getDefaultMaxStackSize());
		// Every block except the visualizer has a menu type under its own id.
		assertEquals(blocks.stream().filter(id -> !id.endsWith("visualizer")).toList(), ids(BuiltInRegistries.MENU));
		assertEquals(List.of("multistorage:bundle"), ids(BuiltInRegistries.ENTITY_TYPE));
		assertEquals(List.of("multistorage:default"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));
		// The client config file comes before the common one, and that order is part of the check.
		assertEquals(List.of("multistorage-client.toml", "multistorage.toml"), ModConfigs.getModConfigs(MultiStorage.MOD_ID).stream().map(ModConfig::getFileName).toList());
		// The language file is loaded: a translated name reads as words.
		assertEquals("Stacking Chest", Component.translatable("block.multistorage.stacking").getString());
	}
}
