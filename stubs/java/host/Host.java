// Stand-in host: does for the mod what NeoForge, the server, the network, the client and JEI do (start, join, reload, JEI).
package host;

import com.cobblemon.mod.common.api.pokemon.*;
import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import mezz.jei.api.*;
import mezz.jei.library.focus.*;
import mezz.jei.library.gui.recipes.*;
import mezz.jei.library.load.*;
import mezz.jei.library.runtime.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforge.registries.datamaps.*;
import net.neoforged.neoforge.registries.datamaps.builtin.*;
import org.slf4j.*;

/**
 * Starts a server over a World description and a data pack folder. start registers the mods,
 * injects the language texts, loads configs, builds the registries in loadData and then adds the
 * levels. join and reload fire the datapack sync event and rebuild JEI from the classes ModLoader
 * lists as annotated with JeiPlugin. Unlike a real server, the vanilla world registries here come
 * from the World's in-memory entries. Only the registries that mods declare for data packs are
 * parsed from JSON in the folder.
 */
public final class Host {
	private static final Logger LOGGER = LoggerFactory.getLogger("host");
	private static final List<ResourceKey<? extends Registry<?>>> WORLD_REGISTRIES = List.of(Registries.DAMAGE_TYPE, Registries.ENCHANTMENT,
			Registries.CONFIGURED_FEATURE, Registries.PLACED_FEATURE, Registries.BIOME, Registries.LOOT_TABLE);
	/**
	 * Only this one data map type is loaded, while NeoForge loads every registered data map type.
	 */
	private static final List<DataMapType<?, ?>> DATA_MAPS = List.of(NeoForgeDataMaps.RAID_HERO_GIFTS);

	public final MinecraftServer server = new MinecraftServer();
	private final World world;
	private final ResourceManager resources;
	private JeiRuntime jei;

	private Host(World world, Path dataPack) {
		this.world = world;
		this.resources = ResourceManager.ofFolder(dataPack);
	}

	/** Loads the mods and their configs, then starts a server over the world and the data pack folder. */
	public static Host start(World world, Path dataPack, Path configDir) {
		List<ModContainer> mods = new ArrayList<>(ModLoader.loadMods());
		List<String> namespaces = new ArrayList<>(List.of("minecraft", "jei"));
		Stream.concat(Stream.of(new ModLoader.ModInfo("minecraft", "Minecraft"), new ModLoader.ModInfo("neoforge", "NeoForge")), world.mods.stream())
				.forEach(info -> mods.add(new ModContainer(info)));
		mods.forEach(mod -> namespaces.add(mod.getModId()));
		ModList.of(mods);
		Language.inject(Language.fromResources(world.texts, namespaces.toArray(String[]::new)));
		ModLoader.loadConfigs(configDir);

		Host host = new Host(world, dataPack);
		host.loadData();
		world.levels.forEach(spec -> host.server.addLevel(new ServerLevel(host.server, spec.dimension(), spec.generator(), spec.minY(), spec.height())));
		return host;
	}

	/** A player joins: the datapack sync is fired for them, then the client's JEI starts. */
	public ServerPlayer join() {
		ServerPlayer player = new ServerPlayer(server, server.overworld());
		server.getPlayerList().getPlayers().add(player);
		NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), player));
		startJei();
		return player;
	}

	/** Reads the world and the data pack folder again, syncs every player and restarts JEI. */
	public void reload() {
		loadData();
		NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
		startJei();
	}

	/** JEI as the client shows it since the last join or reload. */
	public JeiRuntime jei() {
		return jei;
	}

	/** Prints each category of JEI (title, size, catalysts) and each recipe as JEI lays it out, draws and hovers it. */
	public void printJei(PrintStream out) {
		for (JeiRuntime.Category<?> category : jei.categories()) {
			out.printf("%n== %s (%s) %dx%d, catalysts: %s, %d recipes%n", category.title().getString(), category.uid(), category.width(), category.height(),
					describe(category.catalysts()), category.recipes().size());
			int number = 0;
			for (RecipeLayout layout : jei.layouts(category, FocusGroup.EMPTY)) {
				out.println("-- " + (layout.recipe() instanceof RecipeHolder<?> holder ? holder.id() : "recipe " + ++number));
				layout.texts().forEach(text -> out.printf("   text \"%s\" at %d,%d%n", text.text(), text.x(), text.y()));
				for (RecipeLayout.Slot slot : layout.slots()) {
					out.printf("   %s slot %s at %d,%d: %s%n", slot.role().name().toLowerCase(), slot.name() == null ? "" : slot.name(), slot.x(), slot.y(), describe(slot.ingredients()));
					slot.tooltips().stream().flatMap(List::stream).distinct().forEach(line -> out.println("      tooltip: " + line.getString()));
				}
				layout.invisibles().forEach(hidden -> out.printf("   hidden %s: %s%n", hidden.role().name().toLowerCase(), describe(hidden.ingredients())));
				layout.arrows().forEach(arrow -> out.printf("   arrow at %d,%d%n", arrow.x(), arrow.y()));
				layout.tooltips().forEach(tooltip -> out.printf("   hovering \"%s\": %s%n", tooltip.text(), tooltip.lines().stream().map(Component::getString).toList()));
				String bars = layout.fills().stream().filter(fill -> fill.y2() - fill.y1() == 1).map(fill -> fill.y1() + ":" + (fill.x2() - fill.x1())).collect(Collectors.joining(" "));
				if (!bars.isEmpty()) {
					out.println("   bars (y:width): " + bars);
				}
			}
		}
	}

	private static String describe(List<ItemStack> stacks) {
		return stacks.stream().map(stack -> {
			if (stack.isEmpty()) {
				return "(none)";
			}
			StringBuilder text = new StringBuilder(stack.getCount() + "x " + stack.getHoverName().getString());
			ItemEnchantments enchantments = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
			enchantments.keySet().forEach(enchantment -> text.append(" [").append(Enchantment.getFullname(enchantment, enchantments.getLevel(enchantment)).getString()).append("]"));
			Optional.ofNullable(stack.get(DataComponents.FIREWORK_EXPLOSION)).ifPresent(explosion -> text.append(" ").append(explosion));
			Optional.ofNullable(stack.get(DataComponents.FIREWORKS)).ifPresent(fireworks -> text.append(" flight ").append(fireworks.flightDuration()));
			return text.toString();
		}).collect(Collectors.joining(", "));
	}

	private void startJei() {
		// The client level reuses the server's registry access directly, whereas a real client
		// builds its registries from what the server syncs to it.
		Minecraft.getInstance().level = new ClientLevel(server.registryAccess(), Level.OVERWORLD);
		List<IModPlugin> plugins = new ArrayList<>();
		for (String plugin : ModLoader.annotatedWith(JeiPlugin.class)) {
			try {
				plugins.add((IModPlugin) Class.forName(plugin).getConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create JEI plugin " + plugin, e);
			}
		}
		jei = PluginLoader.load(plugins);
	}

	private void loadData() {
		List<Registry<?>> registries = new ArrayList<>();
		WORLD_REGISTRIES.forEach(key -> registries.add(fromWorld(key)));
		RegistryAccess worldAccess = new RegistryAccess.ImmutableRegistryAccess(registries);
		ModLoader.dataPackRegistries().forEach(data -> registries.add(fromPack(data, worldAccess)));
		RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(registries);
		world.tags.forEach((key, tags) -> {
			if (BuiltInRegistries.REGISTRY.get(key.location()) instanceof MappedRegistry<?> builtIn) {
				bindTags(builtIn, tags);
			}
		});
		DATA_MAPS.forEach(type -> loadDataMap(type, access));
		PokemonSpecies.reload(world.species);
		server.setRegistries(access);

		AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(access));
		// Only ResourceManagerReloadListener listeners run, at once and in list order; a real
		// server also runs other PreparableReloadListener kinds through their prepare and apply
		// stages.
		event.getListeners().forEach(listener -> {
			if (listener instanceof ResourceManagerReloadListener reloading) {
				reloading.onResourceManagerReload(resources);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> Registry<T> fromWorld(ResourceKey<? extends Registry<?>> key) {
		MappedRegistry<T> registry = new MappedRegistry<>((ResourceKey<? extends Registry<T>>) key);
		world.entries.getOrDefault(key, Map.of()).forEach((id, value) -> registry.register(ResourceKey.create(registry.key(), id), (T) value));
		bindTags(registry, world.tags.getOrDefault(key, Map.of()));
		return registry;
	}

	private static <T> void bindTags(MappedRegistry<T> registry, Map<ResourceLocation, List<ResourceLocation>> tags) {
		Map<TagKey<T>, List<Holder<T>>> bound = new LinkedHashMap<>();
		tags.forEach((tag, members) -> bound.put(TagKey.create(registry.key(), tag),
				members.stream().map(id -> (Holder<T>) registry.getHolderOrThrow(ResourceKey.create(registry.key(), id))).toList()));
		registry.bindTags(bound);
	}

	/** A mod's data pack registry: data/[namespace]/[registry namespace]/[registry path]/[name].json. */
	private <T> Registry<T> fromPack(DataPackRegistryEvent.DataPackRegistryData<T> data, RegistryAccess access) {
		MappedRegistry<T> registry = new MappedRegistry<>(data.key());
		String directory = data.key().location().getNamespace() + "/" + data.key().location().getPath();
		resources.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
			String path = file.getPath().substring(directory.length() + 1, file.getPath().length() - ".json".length());
			parse(resource, data.codec(), access).ifPresent(value -> registry.register(ResourceKey.create(data.key(), file.withPath(path)), value));
		});
		return registry;
	}

	/** A data map: data/[namespace]/data_maps/[registry path]/[type path].json, {"values": {id: value}}. */
	@SuppressWarnings("unchecked")
	private <R, T> void loadDataMap(DataMapType<R, T> type, RegistryAccess access) {
		String file = "data_maps/" + type.registryKey().location().getPath() + "/" + type.id().getPath() + ".json";
		Map<ResourceKey<R>, T> values = new LinkedHashMap<>();
		resources.listResources("data_maps", id -> id.getPath().equals(file)).values().forEach(resource ->
				parse(resource, Codec.unboundedMap(ResourceLocation.CODEC, type.codec()).fieldOf("values").codec(), access)
						.ifPresent(read -> read.forEach((id, value) -> values.put(ResourceKey.create(type.registryKey(), id), value))));
		((MappedRegistry<R>) access.registryOrThrow(type.registryKey())).setDataMap(type, values);
	}

	private static <T> java.util.Optional<T> parse(Resource resource, Codec<T> codec, RegistryAccess access) {
		try (Reader reader = resource.openAsReader()) {
			JsonElement json = JsonParser.parseReader(reader);
			return codec.parse(RegistryOps.create(JsonOps.INSTANCE, access), json).resultOrPartial(error -> LOGGER.error("Couldn't parse data file: {}", error));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
