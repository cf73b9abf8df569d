// Stand-in for Minecraft's Entity: a position, and whether it was taken out of its level; no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
    private final double x;
    private final double y;
    private final double z;
    private boolean removed;

    protected Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** Nothing moves here. */
    public void setDeltaMovement(double x, double y, double z) {
    }

    /** Its level leaves it out from then on. */
    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
