// Stand-in for Minecraft's ServerLevel: the server side of a level; particles are logged, not sent.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {
    public ServerLevel(DimensionType dimensionType) {
        super(false, dimensionType);
    }

    /** One game tick passes. */
    public void tickTime() {
        gameTime++;
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        LOGGER.info("Particles {} x{} at {} {} {}", type.id(), count, x, y, z);
        // The game returns how many players received them.
        return count;
    }
}
