/*
 * Posts a WorldEvent.Load for a server level, then inspects the StructureSettings of that level's
 * chunk generator. One case checks that land biomes get each dungeon and that spacing is added
 * beside an entry the level already had. Other cases check that a flat overworld gets nothing,
 * that a generator whose codec is registered under the terraforged namespace gets biomes but no
 * spacing, and that a codec look-up that throws still adds spacing.
 */
package com.calvovel.dungeonvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: what a level load gives a server level. */
class LevelLoadTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	/**
	 * Returns the same StructureSettings object that the handlers changed, because it is read from
	 * the level's generator after the post.
	 */
	private static StructureSettings load(ServerLevel level) {
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(level));
		return level.m_7726_().m_8481_().m_62205_();
	}

	/** A level whose generator's m_6909_() gives what codec gives. */
	private static ServerLevel levelWithCodec(Codec<ChunkGenerator> codec) {
		// With ground 64 and water level 40 the surface is dry, and the settings start from an
		// empty map.
		ChunkGenerator generator = new ChunkGenerator(new StructureSettings(ImmutableMap.of()), 64, 40) {
			@Override
			protected Codec<? extends ChunkGenerator> m_6909_() {
				// A null codec makes the generator throw when it is asked for its codec, which the
				// failed look-up case relies on.
				if (codec == null) {
					throw new IllegalStateException("no codec");
				}
				return codec;
			}
		};
		return new ServerLevel(Level.f_46428_, generator, Launcher.SERVER_REGISTRIES);
	}

	@Test
	void landBiomesGetTheDungeonsAndSpacingIsAddedWithoutReplacingTheLevelsOwn() {
		ServerLevel level = Launcher.overworld(64, 40, false);
		StructureSettings settings = level.m_7726_().m_8481_().m_62205_();
		StructureFeatureConfiguration own = new StructureFeatureConfiguration(7, 3, 1);
		// Seeding the spacing map with SPIDER_X4's own entry, and the biome map with an empty
		// UNDER_DUNGEON entry, lets the test check that the load keeps both.
		settings.f_64582_ = Map.of(Main.SPIDER_X4.get(), own);
		settings.f_189361_ = ImmutableMap.of(Main.UNDER_DUNGEON.get(), ImmutableMultimap.of());
		load(level);

		// These are the 15 land biome paths that each dungeon must get, compared by path only.
		Set<String> land = new TreeSet<>(Set.of("plains", "snowy_plains", "desert", "swamp", "forest", "taiga", "savanna",
				"jungle", "badlands", "meadow", "windswept_hills", "dripstone_caves", "river", "beach", "mushroom_fields"));
		// There are 13 keys: the 12 dungeons plus the UNDER_DUNGEON entry that was kept.
		assertEquals(13, settings.f_189361_.size());
		assertTrue(settings.f_189361_.get(Main.UNDER_DUNGEON.get()).isEmpty());
		for (StructureFeature<?> dungeon : ModLoadingTest.dungeons()) {
			ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>> biomes = settings.f_189361_.get(dungeon);
			// Each dungeon maps from exactly one configured structure, whose feature is the
			// dungeon itself.
			assertEquals(1, biomes.keySet().size());
			assertSame(dungeon, biomes.keySet().iterator().next().f_65403_);
			Set<String> given = new TreeSet<>();
			biomes.values().forEach(key -> given.add(key.m_135782_().m_135815_()));
			assertEquals(land, given);
			if (dungeon != Main.SPIDER_X4.get()) {
				// The other dungeons get the global default spacing object itself, not an equal
				// copy.
				assertSame(StructureSettings.f_64580_.get(dungeon), settings.m_64590_().get(dungeon));
			}
		}
		// SPIDER_X4 keeps the entry the level had before the load.
		assertSame(own, settings.m_64590_().get(Main.SPIDER_X4.get()));
	}

	@Test
	void aFlatOverworldGetsNothing() {
		StructureSettings settings = load(Launcher.overworld(64, 40, true));
		assertTrue(settings.f_189361_.isEmpty());
		assertTrue(settings.m_64590_().isEmpty());
	}

	@Test
	void aGeneratorOfTheTerraforgedNamespaceGetsBiomesButNoSpacing() {
		// The codec is registered in the chunk generator registry as terraforged:generator, so its
		// name can be found from the codec.
		Codec<ChunkGenerator> codec = Registry.m_122965_(Registry.f_122890_,
				new ResourceLocation("terraforged", "generator"), new Codec<ChunkGenerator>() {});
		StructureSettings settings = load(levelWithCodec(codec));
		// The count is 12, not 13, because this level's biome map started empty.
		assertEquals(12, settings.f_189361_.size());
		assertTrue(settings.m_64590_().isEmpty());
	}

	@Test
	void aFailedCodecLookUpStillAddsSpacing() {
		StructureSettings settings = load(levelWithCodec(null));
		assertEquals(12, settings.f_189361_.size());
		// The spacing is compared by content with the defaults, not by identity.
		assertEquals(new HashMap<>(StructureSettings.f_64580_), settings.m_64590_());
	}
}
