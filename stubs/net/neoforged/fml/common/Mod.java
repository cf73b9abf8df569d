// Stand-in for NeoForge's @Mod: marks a mod's entry point; this host constructs the entry points itself.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * Without RUNTIME retention, unlike NeoForge's, reflection cannot see this.
 */
public @interface Mod {
    String value();

    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
