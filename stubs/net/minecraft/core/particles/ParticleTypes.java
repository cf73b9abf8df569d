// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE =
            new SimpleParticleType(ResourceLocation.withDefaultNamespace("campfire_cosy_smoke"));
}
