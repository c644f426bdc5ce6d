// Example host: does NeoForge's part of starting multistorage (mod buses, mod construction, the loader's events, a world with a player) and prints what got registered.
package host;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import dallelin.core.DalleLinCore;
import dallelin.multistorage.ModMain;

public final class ExampleHost
{
	/** The started game: the mods and the world the host opened. */
	public record Game(FMLModContainer container, IEventBus modBus, IEventBus coreBus, World world) {}

	/** A world: the server level and the client level over it, with one user's server and client player. */
	public record World(ServerLevel serverLevel, ClientLevel clientLevel, ServerPlayer serverPlayer, LocalPlayer clientPlayer)
	{
		/** Advances the world by the given number of game ticks. */
		public void tick(int ticks) { for (int i = 0; i < ticks; i++) this.serverLevel.tick(() -> true); }

		/** Saves the world and loads it again, as leaving and rejoining does: each block entity is written out and a new one read from that, on the server. */
		public void reload()
		{
			EffectiveSide.runAs(LogicalSide.SERVER, () ->
			{
				for (BlockEntity be : this.serverLevel.blockEntities())
				{
					BlockState state = this.serverLevel.getBlockState(be.getBlockPos());
					// Unlike a real save and rejoin, nothing goes to disk and only block entities
					// are rebuilt: each is written to a tag and a fresh one is read from it, while
					// blocks, players and the client level stay as they are.
					BlockEntity loaded = ((EntityBlock) state.getBlock()).newBlockEntity(be.getBlockPos(), state);
					loaded.loadWithComponents(be.saveWithoutMetadata(this.serverLevel.registryAccess()), this.serverLevel.registryAccess());
					this.serverLevel.setBlockEntity(loaded);
				}
				return null;
			});
		}
	}

	/** The tags the loader would read from NeoForge's and vanilla's data ("#" refers to another tag). */
	private static final Map<String, List<String>> TAGS = Map.ofEntries(
		Map.entry("c:ingots/gold", List.of("minecraft:gold_ingot")), Map.entry("c:gems/diamond", List.of("minecraft:diamond")),
		Map.entry("c:storage_blocks/gold", List.of("minecraft:gold_block")), Map.entry("c:storage_blocks/iron", List.of("minecraft:iron_block")),
		Map.entry("c:storage_blocks/diamond", List.of("minecraft:diamond_block")), Map.entry("c:storage_blocks/redstone", List.of("minecraft:redstone_block")),
		Map.entry("c:storage_blocks", List.of("#c:storage_blocks/gold", "#c:storage_blocks/iron", "#c:storage_blocks/diamond", "#c:storage_blocks/redstone")),
		Map.entry("c:chests/wooden", List.of("minecraft:chest")));

	private static Game game;

	private ExampleHost() {}

	public static void main(String[] args)
	{
		Game g = start();
		print("Data components", BuiltInRegistries.DATA_COMPONENT_TYPE, t -> "");
		print("Blocks", BuiltInRegistries.BLOCK, b -> "");
		print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, t -> "");
		print("Items", BuiltInRegistries.ITEM, i -> " (max stack " + i.getDefaultMaxStackSize() + ")");
		print("Menus", BuiltInRegistries.MENU, m -> "");
		print("Entity types", BuiltInRegistries.ENTITY_TYPE, e -> "");
		System.out.println("Creative tabs:");
		BuiltInRegistries.CREATIVE_MODE_TAB.entrySet().forEach(e -> System.out.println("  " + e.getKey().location() + " (" + e.getValue().getDisplayItems().size() + " entries)"));
		System.out.println("Config files: " + String.join(", ", ModConfigs.getModConfigs(g.container().getModId()).stream().map(ModConfig::getFileName).toList()));
		if (ClientHost.hasStarted()) ClientHost.summary().forEach(System.out::println);
		System.out.println("World open with " + g.world().serverPlayer().getScoreboardName() + " at " + g.world().serverPlayer().blockPosition());
	}

	private static <T> void print(String title, Registry<T> registry, java.util.function.Function<T, String> extra)
	{
		System.out.println(title + ":");
		for (T t : registry) if (registry.getKey(t).getNamespace().equals("multistorage")) System.out.println("  " + registry.getKey(t) + extra.apply(t));
	}

	/** Starts the mods once (later calls return the same game): construction, the loader's events, a world, tags. */
	public static synchronized Game start()
	{
		if (game != null) return game;
		// A player's game, not a development run.
		FMLEnvironment.production = true;
		Bootstrap.bootStrap();
		IEventBus coreBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
		IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
		FMLModContainer core = new FMLModContainer(DalleLinCore.MOD_ID, coreBus);
		FMLModContainer container = new FMLModContainer("multistorage", modBus);
		// Construction, in dependency order; the client entry point is a mod class too.
		new DalleLinCore(coreBus);
		new ModMain(container, modBus);
		ClientHost.construct(container, modBus);
		List<IEventBus> buses = List.of(coreBus, modBus);
		for (Registry<?> registry : BuiltInRegistries.REGISTRY) post(buses, new RegisterEvent(registry.key(), registry));
		post(buses, new RegisterCapabilitiesEvent());
		post(buses, new RegisterPayloadHandlersEvent());
		for (FMLModContainer mod : List.of(core, container)) for (ModConfig config : ModConfigs.getModConfigs(mod.getModId())) mod.getEventBus().post(new ModConfigEvent.Loading(config));
		post(buses, new InterModEnqueueEvent());
		buildCreativeTabs(buses);
		ClientHost.postEvents(coreBus, modBus);
		World world = newWorld();
		loadTags();
		NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(world.serverLevel().registryAccess(), false, false));
		return game = new Game(container, modBus, coreBus, world);
	}

	private static void post(List<IEventBus> buses, Event event) { buses.forEach(b -> b.post(event)); }

	private static void buildCreativeTabs(List<IEventBus> buses)
	{
		CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(true, RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
		for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet())
		{
			CreativeModeTab tab = e.getValue();
			tab.buildContents(parameters);
			post(buses, new BuildCreativeModeTabContentsEvent(e.getKey(), tab.getDisplayItems()::add));
		}
	}

	/** A fresh empty world with the user's server and client player at (0.5, 0, 0.5); the client sees it. */
	public static World newWorld()
	{
		ServerLevel server = new ServerLevel();
		ClientLevel client = new ClientLevel(server);
		ServerPlayer serverPlayer = new ServerPlayer(server, "Dev");
		LocalPlayer clientPlayer = new LocalPlayer(client, "Dev");
		serverPlayer.setPos(0.5, 0, 0.5);
		clientPlayer.setPos(0.5, 0, 0.5);
		server.addNewPlayer(serverPlayer);
		serverPlayer.setClientPlayer(clientPlayer);
		Minecraft.getInstance().level = client;
		Minecraft.getInstance().player = clientPlayer;
		return new World(server, client, serverPlayer, clientPlayer);
	}

	/** Binds the tag table: item tags, and the same ids as block tags for the block items in them. */
	private static void loadTags()
	{
		// The real loader reads tags from data packs; here they come only from the fixed TAGS
		// table. A block tag gets the blocks of the block items in the item tag of the same id, so
		// "c:ingots/gold" gets no blocks.
		Map<TagKey<Item>, List<Holder<Item>>> items = new LinkedHashMap<>();
		Map<TagKey<Block>, List<Holder<Block>>> blocks = new LinkedHashMap<>();
		for (String id : TAGS.keySet())
		{
			Set<Item> members = new LinkedHashSet<>();
			resolve(id, members, new LinkedHashSet<>());
			items.put(TagKey.create(Registries.ITEM, ResourceLocation.parse(id)), members.stream().map(Item::builtInRegistryHolder).toList());
			blocks.put(TagKey.create(Registries.BLOCK, ResourceLocation.parse(id)), members.stream().filter(i -> i instanceof BlockItem).map(i -> ((BlockItem) i).getBlock().builtInRegistryHolder()).toList());
		}
		((MappedRegistry<Item>) BuiltInRegistries.ITEM).bindTags(items);
		((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTags(blocks);
	}

	private static void resolve(String id, Set<Item> out, Set<String> seen)
	{
		// The seen set stops a tag that refers back to itself from recursing forever.
		if (!seen.add(id)) return;
		for (String entry : TAGS.getOrDefault(id, List.of()))
		{
			// An item id missing from the registry is skipped silently here, where vanilla's tag
			// loader reports a missing required entry as an error.
			if (entry.startsWith("#")) resolve(entry.substring(1), out, seen);
			else if (BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(entry))) out.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry)));
		}
	}
}
