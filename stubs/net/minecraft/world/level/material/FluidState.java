package net.minecraft.world.level.material;

/** Stand-in for Minecraft 1.18.1's FluidState: the fluid a block holds, or none. */
public class FluidState {
	public static final FluidState EMPTY = new FluidState(true);
	public static final FluidState WATER = new FluidState(false);
	private final boolean empty;

	private FluidState(boolean empty) {
		this.empty = empty;
	}

	public boolean m_76178_() {
		return empty;
	}
}
