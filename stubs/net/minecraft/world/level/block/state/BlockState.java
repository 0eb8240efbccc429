package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

/** Stand-in for Minecraft 1.18.1's BlockState: the three blocks the stand-in terrain is made of. */
public class BlockState {
	public static final BlockState AIR = new BlockState("air", FluidState.EMPTY);
	public static final BlockState STONE = new BlockState("stone", FluidState.EMPTY);
	public static final BlockState WATER = new BlockState("water", FluidState.WATER);
	private final String name;
	private final FluidState fluid;

	private BlockState(String name, FluidState fluid) {
		this.name = name;
		this.fluid = fluid;
	}

	public FluidState m_60819_() {
		return fluid;
	}

	@Override
	public String toString() {
		return name;
	}
}
