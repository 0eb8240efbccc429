/*
 * Defines a jigsaw-built structure whose pieces come from a template pool named after the
 * identifier passed to the constructor. The structure's placement check returns true for any
 * chunk. Its factory creates a Start, which anchors generation at the chunk's corner. The Start
 * then assembles the pieces and shifts them all together, so that the first piece's bounding box
 * is centred horizontally on that corner.
 */
package com.calvovel.dungeonvanilla;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.vector.Vector3i;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.jigsaw.JigsawManager;
import net.minecraft.world.gen.feature.jigsaw.JigsawPattern;
import net.minecraft.world.gen.feature.structure.AbstractVillagePiece;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.structure.VillageConfig;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class SimpleEndStructure extends Structure<NoFeatureConfig> {

    /**
     * Forms the pool path "dungeonvanilla:<identifier>/start_pool" that Start reads through its
     * structure reference.
     */
    private final String identifier;

    public SimpleEndStructure(String identifier) {
        super(NoFeatureConfig.field_236558_a_);
        this.identifier = identifier;
    }

    @Override
    public GenerationStage.Decoration func_236396_f_() {
        return GenerationStage.Decoration.UNDERGROUND_STRUCTURES;
    }

    @Override
    public IStartFactory<NoFeatureConfig> func_214557_a() {
        return SimpleEndStructure.Start::new;
    }

    @Override
    protected boolean func_230363_a_(ChunkGenerator chunkGenerator, BiomeProvider biomesSource, long seed, SharedSeedRandom chunkRandom, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, NoFeatureConfig featureConfig) {
        // No chunk, biome or seed test is made, so this returns true in every case.
        return true;
    }

    public static class Start extends StructureStart<NoFeatureConfig> {
        public Start(Structure<NoFeatureConfig> structureIn, int chunkX, int chunkZ, MutableBoundingBox mutableBoundingBox, int referenceIn, long seedIn) {
            super(structureIn, chunkX, chunkZ, mutableBoundingBox, referenceIn, seedIn);
        }

        @Override
        public void func_230364_a_(DynamicRegistries dynamicRegistryManager, ChunkGenerator chunkGenerator, TemplateManager templateManagerIn, int chunkX, int chunkZ, Biome biomesIn, NoFeatureConfig config) {
            // Chunk coordinates become block coordinates of the chunk's corner, e.g. chunkX 3
            // gives x 48.
            int x = chunkX * 16;
            int z = chunkZ * 16;
            BlockPos blockPos = new BlockPos(x, 0, z);
            int landHeight = chunkGenerator.func_222531_c(blockPos.func_177958_n(), blockPos.func_177952_p(), Heightmap.Type.WORLD_SURFACE_WG);
            // Starts at half the WG surface height found at the corner, e.g. a height of 64 gives
            // y 32.
            BlockPos startPos = new BlockPos(blockPos.func_177958_n(), landHeight / 2, blockPos.func_177952_p());
            
            // Resolves the start pool from the dynamic registry with a limit of 10 and fills
            // field_75075_a with the assembled pieces.
            JigsawManager.func_242837_a(dynamicRegistryManager,
                    new VillageConfig(() -> (JigsawPattern) dynamicRegistryManager.func_243612_b(Registry.field_243555_ax).func_82594_a(new ResourceLocation("dungeonvanilla", ((SimpleEndStructure)func_214627_k()).identifier + "/start_pool")), 10),
                    AbstractVillagePiece::new, chunkGenerator, templateManagerIn,
                    startPos, field_75075_a, field_214631_d, false, false);

            // Each piece gets the same (0, 2, 0) call, so the pieces keep their positions relative
            // to one another.
            field_75075_a.forEach(piece -> piece.func_181138_a(0, 2, 0));
            
            // Lowers field_78895_b of every piece's bounding box by one.
            field_75075_a.forEach(piece -> piece.func_74874_b().field_78895_b--);
            
            // Assumes assembly produced at least one piece; get(0) throws on an empty list.
            MutableBoundingBox box = field_75075_a.get(0).func_74874_b();
            Vector3i structureCenter = box.func_215126_f();
           
            // Corner minus centre, e.g. a corner x of 48 and a centre x of 55 give an offset of
            // -7.
            int xOffset = blockPos.func_177958_n() - structureCenter.func_177958_n();
            int zOffset = blockPos.func_177952_p() - structureCenter.func_177952_p();
           
            // The same offset goes to every piece, so the layout moves as one unit and y is left
            // unchanged.
            for (StructurePiece structurePiece : this.field_75075_a) {
               structurePiece.func_181138_a(xOffset, 0, zOffset);
            }
            
            func_202500_a(); // Sets the bounds of the structure once you are finished.
        }
    }
}
