// Stand-in for NeoForge's @EventBusSubscriber: marks a class of event listeners; this host does not scan for it.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * Without RUNTIME retention, unlike NeoForge's, reflection cannot see this.
 */
public @interface EventBusSubscriber {
    String modid() default "";

    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
