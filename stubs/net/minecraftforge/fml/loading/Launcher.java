/*
 * Finds mods by reading only the modId lines of [[mods]] tables in each META-INF/mods.toml, where
 * Forge parses the whole TOML file. It locates each @Mod class by loading every class file under
 * the mod root, where Forge reads annotations from bytecode. It posts only the structure-feature
 * registry event and common setup. It then reads template pools from the mods' data folders and
 * generates one chunk for each configured structure of the chosen biome.
 */
package net.minecraftforge.fml.loading;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.structures.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for Forge's loader and the server around a mod; it does Forge's part and no more. It
 * finds each mod from its META-INF/mods.toml and @Mod class, constructs it, posts the registry
 * event and the common setup, and loads the mods' template pools as the server's data. Then it
 * builds an overworld of level terrain, posts its load, generates one chunk with each configured
 * structure that the level gives the chunk's biome, and prints what the mod did.
 */
public final class Launcher {
	public static final Registry<Biome> BIOMES = new Registry<>(Registry.f_122885_);
	public static final Registry<StructureTemplatePool> TEMPLATE_POOLS = new Registry<>(Registry.f_122884_);
	/** The server's data: the vanilla biomes and the template pools of the mods' data folders. */
	public static final RegistryAccess SERVER_REGISTRIES = new RegistryAccess(BIOMES, TEMPLATE_POOLS);
	private static final Pattern LOCATION = Pattern.compile("\"location\"\\s*:\\s*\"([^\"]+)\"");

	static {
		for (String biome : ("plains PLAINS, snowy_plains ICY, desert DESERT, swamp SWAMP, forest FOREST, taiga TAIGA, "
				+ "savanna SAVANNA, jungle JUNGLE, badlands MESA, meadow MOUNTAIN, windswept_hills EXTREME_HILLS, "
				+ "dripstone_caves UNDERGROUND, river RIVER, beach BEACH, mushroom_fields MUSHROOM, ocean OCEAN, "
				+ "deep_ocean OCEAN, nether_wastes NETHER, the_end THEEND, the_void NONE").split(", ")) {
			String[] nameAndCategory = biome.split(" ");
			Registry.m_122965_(BIOMES, new ResourceLocation(nameAndCategory[0]),
					new Biome(Biome.BiomeCategory.valueOf(nameAndCategory[1])));
		}
	}

	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 4 || BIOMES.m_7745_(new ResourceLocation(args[3])) == null) {
			System.err.println("usage: <ground height> <water level> <flat: true|false> <biome>, a biome of "
					+ BIOMES.m_6579_().stream().map(entry -> entry.getKey().m_135782_().m_135815_()).toList());
			System.exit(2);
		}
		int groundHeight = Integer.parseInt(args[0]);
		int waterLevel = Integer.parseInt(args[1]);
		boolean flat = Boolean.parseBoolean(args[2]);
		ResourceKey<Biome> biome = ResourceKey.create(Registry.f_122885_, new ResourceLocation(args[3]));

		for (Class<?> mod : startMods()) {
			System.out.println("mod " + mod.getAnnotation(Mod.class).value() + ": " + mod.getName());
		}
		System.out.println("registered structures:");
		ForgeRegistries.STRUCTURE_FEATURES.m_6579_().forEach(entry -> System.out.println("  " + entry.getKey().m_135782_()
				+ ": " + spacing(StructureSettings.f_64580_.get(entry.getValue()))
				+ ", " + entry.getValue().m_67095_().name().toLowerCase()));
		System.out.println("configured structures:");
		BuiltinRegistries.f_123862_.m_6579_().forEach(entry -> System.out.println("  " + entry.getKey().m_135782_()
				+ " of " + entry.getValue().f_65403_.getRegistryName()));

		ServerLevel level = overworld(groundHeight, waterLevel, flat);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(level));
		ChunkGenerator generator = level.m_7726_().m_8481_();
		StructureSettings settings = generator.m_62205_();
		System.out.println("level: " + (flat ? "flat" : "noise") + " overworld, ground " + groundHeight
				+ ", water " + waterLevel + "; chunk 0 0 in " + biome.m_135782_());
		TreeSet<String> biomesGiven = new TreeSet<>();
		settings.f_189361_.values().forEach(biomes -> biomes.values().forEach(key -> biomesGiven.add(key.m_135782_().toString())));
		System.out.println("biomes given dungeons: " + (biomesGiven.isEmpty() ? "none" : String.join(", ", biomesGiven)));
		System.out.println("dungeons in chunk 0 0:");
		String none = generator.m_141914_(0, 0, level).m_183556_(generator.m_156179_(0, 0, Heightmap.Types.WORLD_SURFACE_WG, level))
				.m_60819_().m_76178_() ? "none: no template pool for it" : "none: the top block holds fluid";
		TreeSet<String> dungeons = new TreeSet<>();
		for (Map.Entry<StructureFeature<?>, ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> entry
				: settings.f_189361_.entrySet()) {
			for (ConfiguredStructureFeature<?, ?> configured : entry.getValue().inverse().get(biome)) {
				String start = generate(level, configured, new ChunkPos(0, 0))
						.map(piece -> "start piece " + piece.element() + " from " + piece.pool() + " at " + piece.position())
						.orElse(none);
				dungeons.add("  " + BuiltinRegistries.f_123862_.m_7981_(configured) + " (level "
						+ spacing(settings.m_64590_().get(entry.getKey())) + "): " + start);
			}
		}
		System.out.println(dungeons.isEmpty() ? "  none" : String.join("\n", dungeons));
	}

	/** Loads every mod on the class path, as Forge does before a server starts, and returns their classes. */
	public static List<Class<?>> startMods() throws Exception {
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		List<Class<?>> mods = new ArrayList<>();
		List<Path> roots = new ArrayList<>();
		for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
			Path modsToml = modsToml(url);
			Path root = modsToml.getParent().getParent();
			roots.add(root);
			for (String modId : modIds(modsToml)) {
				Class<?> mod = modClass(root, modId);
				mod.getDeclaredConstructor().newInstance();
				mods.add(mod);
			}
		}
		modEventBus.post(new RegistryEvent.Register<>(ForgeRegistries.STRUCTURE_FEATURES));
		modEventBus.post(new FMLCommonSetupEvent());
		for (Path root : roots) {
			loadTemplatePools(root);
		}
		return mods;
	}

	/** An overworld whose level and chunk generator have structure settings of their own, at first empty. */
	public static ServerLevel overworld(int groundHeight, int waterLevel, boolean flat) {
		StructureSettings settings = new StructureSettings(ImmutableMap.of());
		ChunkGenerator generator = flat ? new FlatLevelSource(settings, groundHeight, waterLevel)
				: new NoiseBasedChunkGenerator(settings, groundHeight, waterLevel);
		return new ServerLevel(Level.f_46428_, generator, SERVER_REGISTRIES);
	}

	/**
	 * Generates a chunk of the level with one configured structure, as the game does in a chunk that
	 * the structure's spacing picks, and returns its start piece.
	 */
	public static <C> Optional<PoolElementStructurePiece> generate(ServerLevel level, ConfiguredStructureFeature<C, ?> configured, ChunkPos chunk) {
		ChunkGenerator generator = level.m_7726_().m_8481_();
		// Passes seed 0 and a biome test that accepts every biome, where the game passes the
		// world's seed and tests the chunk's biome, so the start template chosen here can differ
		// from the game's.
		PieceGeneratorSupplier.Context<C> context = new PieceGeneratorSupplier.Context<>(generator, null, 0L, chunk,
				configured.f_65404_, level, biome -> true, null, level.m_5962_());
		return configured.f_65403_.createGenerator(context).map(pieceGenerator -> {
			List<PoolElementStructurePiece> pieces = new ArrayList<>();
			pieceGenerator.generatePieces(pieces);
			return pieces.get(0);
		});
	}

	private static String spacing(StructureFeatureConfiguration config) {
		return config == null ? "no spacing" : "spacing " + config.spacing() + ", separation " + config.separation()
				+ ", salt " + config.salt();
	}

	private static Path modsToml(URL url) throws IOException, URISyntaxException {
		if (url.getProtocol().equals("jar")) {
			return FileSystems.newFileSystem(url.toURI(), Map.of()).getPath("/META-INF/mods.toml");
		}
		return Path.of(url.toURI());
	}

	/** The modId of each [[mods]] table. */
	private static List<String> modIds(Path modsToml) throws IOException {
		List<String> modIds = new ArrayList<>();
		String table = "";
		for (String line : Files.readAllLines(modsToml)) {
			line = line.trim();
			if (line.startsWith("[")) {
				table = line;
			} else if (table.equals("[[mods]]") && line.startsWith("modId")) {
				// Takes the text between the first and last double quote on the line; a TOML
				// parser, as Forge uses, would also accept single-quoted strings.
				modIds.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
			}
		}
		return modIds;
	}

	private static Class<?> modClass(Path root, String modId) throws IOException, ClassNotFoundException {
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
				Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId)) {
					return type;
				}
			}
		}
		throw new IllegalStateException("no @Mod(\"" + modId + "\") class in " + root);
	}

	/** Each data/<namespace>/worldgen/template_pool/<path>.json becomes the pool <namespace>:<path>. */
	private static void loadTemplatePools(Path root) throws IOException {
		Path data = root.resolve("data");
		if (!Files.isDirectory(data)) {
			return;
		}
		try (Stream<Path> namespaces = Files.list(data)) {
			for (Path namespace : namespaces.toList()) {
				Path pools = namespace.resolve("worldgen/template_pool");
				if (!Files.isDirectory(pools)) {
					continue;
				}
				try (Stream<Path> files = Files.walk(pools)) {
					for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
						ResourceLocation name = new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
								pools.relativize(file).toString().replaceAll("\\.json$", ""));
						// Every "location" value anywhere in the pool JSON becomes an element,
						// while the game decodes the elements list with weights, so a heavier
						// element is not picked more often here.
						List<ResourceLocation> elements = LOCATION.matcher(Files.readString(file)).results()
								.map(match -> new ResourceLocation(match.group(1))).toList();
						Registry.m_122965_(TEMPLATE_POOLS, name, new StructureTemplatePool(name, elements));
					}
				}
			}
		}
	}
}
