// Stand-in for Minecraft's MobEffects: the effects vanilla potions carry, registered under their ids.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these 20 effects are registered, far fewer than the game has, so ids such as
 * minecraft:haste are unknown here and look up as null.
 */
public class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", false);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", false);
    public static final Holder<MobEffect> STRENGTH = register("strength", false);
    public static final Holder<MobEffect> INSTANT_HEALTH = register("instant_health", true);
    public static final Holder<MobEffect> INSTANT_DAMAGE = register("instant_damage", true);
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", false);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", false);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", false);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", false);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", false);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", false);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", false);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", false);
    public static final Holder<MobEffect> POISON = register("poison", false);
    public static final Holder<MobEffect> LUCK = register("luck", false);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", false);
    public static final Holder<MobEffect> WIND_CHARGED = register("wind_charged", false);
    public static final Holder<MobEffect> WEAVING = register("weaving", false);
    public static final Holder<MobEffect> OOZING = register("oozing", false);
    public static final Holder<MobEffect> INFESTED = register("infested", false);

    private static Holder<MobEffect> register(String id, boolean instantenous) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(id), new MobEffect(instantenous)));
    }
}
