/*
 * Defines a jigsaw structure whose piece generator first checks the chunk and then builds pieces
 * from a start pool named by the constructor's pathPool argument. The constructor's lambda returns
 * an empty Optional when isFeatureChunk fails. Otherwise it calls createPiecesGenerator, which
 * reads the WORLD_SURFACE_WG height and rebuilds the supplier context around a fresh
 * JigsawConfiguration. That context and a start position at half the height go to JigsawPlacement.
 */
package com.calvovel.dungeonvanilla;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.feature.structures.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.PostPlacementProcessor;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;

import org.jetbrains.annotations.NotNull;

public class SimpleStructureUnderground extends StructureFeature<JigsawConfiguration> {

    /**
     * The lambda captures pathPool, so every chunk this feature generates draws from the same pool
     * path.
     */
    public SimpleStructureUnderground(String pathPool, Codec<JigsawConfiguration> codec) {
        super(codec, (context) -> {
            // An empty Optional means this chunk gets no pieces at all, and createPiecesGenerator
            // is never reached.
            if (!isFeatureChunk(context)) {
                return Optional.empty();
            }
            return createPiecesGenerator(context, pathPool);
            }, PostPlacementProcessor.f_192427_);
    }

    /**
     * The decoration step is SURFACE_STRUCTURES regardless of how deep the start piece is placed.
     */
    @Override
    public GenerationStep.@NotNull Decoration m_67095_() {
        return GenerationStep.Decoration.SURFACE_STRUCTURES;
    }

    // Only generate where the block at surface height of the chunk's middle holds no fluid
    private static boolean isFeatureChunk(PieceGeneratorSupplier.Context<JigsawConfiguration> ctx) {
        BlockPos blockPos = ctx.f_197355_().m_45615_();
        // Only the x and z of blockPos are used; the y comes from the WORLD_SURFACE_WG heightmap.
        int landHeight = ctx.f_197352_().m_156179_(
                blockPos.m_123341_(),
                blockPos.m_123343_(),
                Heightmap.Types.WORLD_SURFACE_WG,
                ctx.f_197357_());
        NoiseColumn columnOfBlocks = ctx.f_197352_()
                .m_141914_(
                        blockPos.m_123341_(),
                        blockPos.m_123343_(),
                        ctx.f_197357_()
                );

        // The column is indexed by the same landHeight, so the block tested is the one at the
        // heightmap value.
        BlockState topBlock = columnOfBlocks.m_183556_(landHeight);
        return topBlock.m_60819_().m_76178_();
    }


    public static Optional<PieceGenerator<JigsawConfiguration>> createPiecesGenerator(
            PieceGeneratorSupplier.Context<JigsawConfiguration> ctx, String pathPool) {
        // This position comes from a different call than in isFeatureChunk, and the height is
        // computed again rather than reused.
        BlockPos blockPos = ctx.f_197355_().m_151394_(0);

        int landHeight = ctx.f_197352_().m_156179_(
                blockPos.m_123341_(),
                blockPos.m_123343_(),
                Heightmap.Types.WORLD_SURFACE_WG,
                ctx.f_197357_());

        // Every argument is copied from ctx except the configuration. Its supplier looks up the
        // pool through ctx.f_197360_(), so pathPool "crypt" resolves to
        // dungeonvanilla:crypt/start_pool.
        PieceGeneratorSupplier.Context<JigsawConfiguration> newContext = new PieceGeneratorSupplier.Context<>(
                ctx.f_197352_(),
                ctx.f_197353_(),
                ctx.f_197354_(),
                ctx.f_197355_(),
                new JigsawConfiguration(() -> ctx.f_197360_()
                        .m_175512_(Registry.f_122884_)
                        .m_7745_(new ResourceLocation("dungeonvanilla", pathPool + "/start_pool")),
                        10 // Maximum jigsaw depth
                ),
                ctx.f_197357_(),
                ctx.f_197358_(),
                ctx.f_197359_(),
                ctx.f_197360_());
        // Start piece sits at half the land height, below the surface
        BlockPos startPos = new BlockPos(blockPos.m_123341_(), landHeight / 2, blockPos.m_123343_());
        // The start y uses integer division, so a land height of 75 gives 37, and an odd height
        // rounds down.
        return JigsawPlacement.m_197210_(newContext, PoolElementStructurePiece::new, startPos, false, false);
    }
}
