package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.18.1's PoolElementStructurePiece: a template from a pool, placed at a position. */
public record PoolElementStructurePiece(ResourceLocation pool, ResourceLocation element, BlockPos position) {
}
