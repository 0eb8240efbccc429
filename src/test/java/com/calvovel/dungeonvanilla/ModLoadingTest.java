/*
 * Checks what the mod's registration and common setup leave in the shared tables. It covers the
 * structure names in registration order and the class of each structure. For each dungeon it also
 * checks its default spacing, its entry in the feature name map, its membership in f_67031_, its
 * spacing in every built-in noise setting and its configured structure. dungeons() also serves
 * LevelLoadTest.
 */
package com.calvovel.dungeonvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: the registry event and the common setup. */
class ModLoadingTest {
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	/**
	 * Four mobs times three sizes, in the same order that the registry test expects.
	 */
	static List<StructureFeature<?>> dungeons() {
		return List.of(Main.CREEPER_X1.get(), Main.CREEPER_X4.get(), Main.CREEPER_X8.get(),
				Main.SKELETON_X1.get(), Main.SKELETON_X4.get(), Main.SKELETON_X8.get(),
				Main.ZOMBIE_X1.get(), Main.ZOMBIE_X4.get(), Main.ZOMBIE_X8.get(),
				Main.SPIDER_X1.get(), Main.SPIDER_X4.get(), Main.SPIDER_X8.get());
	}

	@Test
	void theRegistryEventCreatesTheThirteenStructuresUnderTheirNames() {
		List<String> names = Stream.concat(Stream.of("creeper", "skeleton", "zombie", "spider")
				.flatMap(mob -> Stream.of("x1", "x4", "x8").map(size -> "dungeonvanilla:dungeon_" + mob + "_" + size)),
				Stream.of("dungeonvanilla:under_dungeon")).toList();
		// Lists are compared, so registration order matters: the 12 dungeons come first and
		// under_dungeon comes last.
		assertEquals(names, ForgeRegistries.STRUCTURE_FEATURES.m_6579_().stream()
				.map(entry -> entry.getValue().getRegistryName().toString()).toList());
		dungeons().forEach(dungeon -> assertInstanceOf(SimpleStructureUnderground.class, dungeon));
		assertInstanceOf(SimpleUnderStructure.class, Main.UNDER_DUNGEON.get());
	}

	@Test
	void theCommonSetupGivesEachDungeonItsSpacingEverywhereAndItsConfiguredStructure() {
		Set<Integer> salts = new HashSet<>();
		for (StructureFeature<?> dungeon : dungeons()) {
			StructureFeatureConfiguration spacing = StructureSettings.f_64580_.get(dungeon);
			// Each dungeon's default is spacing 100 with separation 50, and the dungeon's name is
			// the failure message.
			assertEquals(List.of(100, 50), List.of(spacing.spacing(), spacing.separation()), dungeon.getRegistryName().toString());
			salts.add(spacing.salt());
			assertSame(dungeon, StructureFeature.f_67012_.get(dungeon.getRegistryName().toString()));
			assertTrue(StructureFeature.f_67031_.contains(dungeon));
			BuiltinRegistries.f_123866_.m_6579_().forEach(settings ->
					assertSame(spacing, settings.getValue().m_64457_().m_64590_().get(dungeon)));
			assertSame(dungeon, BuiltinRegistries.f_123862_.m_7745_(new ResourceLocation("dungeonvanilla",
					"configured_" + dungeon.getRegistryName().m_135815_())).f_65403_);
		}
		// There are twelve distinct salts, so no two dungeons share one.
		assertEquals(12, salts.size());
		assertEquals(12, StructureSettings.f_64580_.size());
	}

	@Test
	void aStructureWithoutARegistryNameChangesNothing() {
		var defaults = StructureSettings.f_64580_;
		// A structure without a registry name must change nothing: the defaults map stays the same
		// object and f_67031_ keeps its 12 entries.
		Main.setupMapSpacingAndLand(new SimpleUnderStructure(), new StructureFeatureConfiguration(20, 10, 1), true);
		assertSame(defaults, StructureSettings.f_64580_);
		assertEquals(12, StructureFeature.f_67031_.size());
	}
}
