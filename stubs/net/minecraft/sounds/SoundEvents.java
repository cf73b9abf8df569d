// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ANVIL_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.anvil.use"));
    public static final SoundEvent BREWING_STAND_BREW = new SoundEvent(ResourceLocation.withDefaultNamespace("block.brewing_stand.brew"));
}
