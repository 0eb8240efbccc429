/*
 * Generates single chunks through the launcher and checks the start piece that each dungeon
 * places: the pool it draws from, the template it uses and its block position. A dungeon's pool
 * and template follow from its registry id, while under_dungeon takes its pool from its
 * JigsawConfiguration. A column topped by water, or an id that names no pool, gives an empty
 * result.
 */
package com.calvovel.dungeonvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.data.BuiltinRegistries;
import net.minecraft.data.worldgen.PlainVillagePools;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 6: a chunk generated with a dungeon, and with under_dungeon. */
class GenerationTest {
	/**
	 * Game.start runs the mods at most once per JVM, so these tests share registries with the
	 * other test classes.
	 */
	@BeforeAll
	static void start() throws Exception {
		Game.start();
	}

	@Test
	void aDryChunkGetsEachDungeonsStartPieceAtHalfTheSurfaceHeightFromItsOwnPool() {
		ServerLevel level = Launcher.overworld(71, 40, false);
		List<ConfiguredStructureFeature<?, ?>> configured = BuiltinRegistries.f_123862_.m_6579_().stream()
				.<ConfiguredStructureFeature<?, ?>>map(entry -> entry.getValue()).toList();
		assertEquals(12, configured.size());
		for (ConfiguredStructureFeature<?, ?> dungeon : configured) {
			String id = dungeon.f_65403_.getRegistryName().m_135815_();
			// All 12 configured dungeons are generated in the same chunk. The expected pool and
			// template are built from the path of each feature's registry name.
			PoolElementStructurePiece start = Launcher.generate(level, dungeon, new ChunkPos(2, -1)).orElseThrow();
			assertEquals(new ResourceLocation("dungeonvanilla", id + "/start_pool"), start.pool());
			assertEquals(new ResourceLocation("dungeonvanilla", id), start.element());
			// Chunk (2, -1) has its middle at x 2 * 16 + 7 = 39 and z -1 * 16 + 7 = -9, and y 35
			// is half of 71, rounded down.
			assertEquals("(39, 35, -9)", start.position().toString());
		}
	}

	@Test
	void aChunkWhoseTopBlockHoldsWaterGetsNoDungeon() {
		assertTrue(Launcher.generate(Launcher.overworld(50, 62, false), CfgStructure.CFG_SKELETON_X8, new ChunkPos(0, 0)).isEmpty());
	}

	@Test
	void aDisabledIdNamesNoPoolSoNothingIsGenerated() {
		// This configuration carries the village pool with size 0. The test expects nothing to be
		// generated, because the id and not the configuration picks a dungeon's pool.
		ConfiguredStructureFeature<?, ?> disabled = new SimpleStructureUnderground("disabled_dungeon_zombie_x1", JigsawConfiguration.f_67756_)
				.m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
		assertTrue(Launcher.generate(Launcher.overworld(64, 40, false), disabled, new ChunkPos(0, 0)).isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	void underDungeonStartsAtHalfTheSurfaceHeightInTheChunksMiddleFromItsConfiguredPool() {
		StructureFeature<JigsawConfiguration> underDungeon = (StructureFeature<JigsawConfiguration>) Main.UNDER_DUNGEON.get();
		ResourceLocation pool = new ResourceLocation("dungeonvanilla", "dungeon_spider_x8/start_pool");
		PoolElementStructurePiece start = Launcher.generate(Launcher.overworld(-9, -20, false),
				underDungeon.m_67065_(new JigsawConfiguration(() -> Launcher.TEMPLATE_POOLS.m_7745_(pool), 7)),
				new ChunkPos(-1, 3)).orElseThrow();
		assertEquals(pool, start.pool());
		// Chunk (-1, 3) gives x -9 and z 55, and y -4 is -9 halved with the fraction dropped
		// toward zero.
		assertEquals("(-9, -4, 55)", start.position().toString());
		assertEquals(GenerationStep.Decoration.UNDERGROUND_STRUCTURES, underDungeon.m_67095_());
	}
}
