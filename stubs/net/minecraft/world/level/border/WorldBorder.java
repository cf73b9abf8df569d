// Stand-in for Minecraft's WorldBorder: the game's default border, centred on 0 0.
package net.minecraft.world.level.border;

public class WorldBorder {
    private static final double HALF_SIZE = 2.9999984E7;

    public double getMinX() {
        return -HALF_SIZE;
    }

    public double getMinZ() {
        return -HALF_SIZE;
    }

    public double getMaxX() {
        return HALF_SIZE;
    }

    public double getMaxZ() {
        return HALF_SIZE;
    }
}
