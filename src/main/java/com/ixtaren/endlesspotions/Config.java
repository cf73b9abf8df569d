/*
 * Declares the mod's three config lists, checks each entry's format, and turns the loaded values
 * into static caches that CauldronHandler reads on every scan. The effect blacklist is copied as a
 * list of ids. The duration and amplification cost lists are parsed from 'id=count' strings into
 * maps from item id to count. onLoad and onFileChange rebuild all three caches the same way and
 * set isConfigLoaded, which gates the cauldron scan. Each cache is replaced with a new object
 * rather than edited, so a map a caller has already read stays as it was.
 */
package com.ixtaren.endlesspotions;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

@EventBusSubscriber(modid = EndlessPotions.MODID)
public class Config {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The validator accepts any well-formed resource location, so an id naming no registered
     * effect is kept and simply matches nothing.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> POTION_BLACKLIST = BUILDER
            .comment(
                "Potion effects that cannot be combined or upgraded (e.g., instant effects like 'minecraft:instant_health').",
                "Without duration cost item: Three potions with the same effect and amplification combine into one",
                "with amplification +1 and average duration (sum of durations / 3), unless blacklisted.",
                "With duration cost item (e.g., 16 redstone): Three potions with the same effect (any amplification)",
                "combine into one with the same amplification and summed duration. Blacklisted instant effects are ignored."
            )
            .defineListAllowEmpty("potionBlacklist",
            List.of(
            "minecraft:absorption",
            "minecraft:bad_omen",
            "minecraft:blindness",
            "minecraft:conduit_power",
            "minecraft:darkness",
            "minecraft:dolphins_grace",
            "minecraft:fire_resistance",
            "minecraft:glowing",
            "minecraft:hero_of_the_village",
            "minecraft:invisibility",
            "minecraft:nausea",
            "minecraft:night_vision",
            "minecraft:slow_falling",
            "minecraft:water_breathing"
            ),
            Config::validatePotionEffectName);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> POTION_DURATION_COST = BUILDER
            .comment(
                "Items and their counts required to increase potion duration in the cauldron (format: 'resource_location=count', e.g., 'minecraft:redstone=16').",
                "When these items (in the specified counts) are dropped with three potions of the same effects,",
                "they combine into one potion with all effects at their average amplification and summed durations,",
                "mimicking vanilla brewing where redstone extends potion duration."
            )
            .defineListAllowEmpty("potionDurationCost",
                List.of("minecraft:redstone=16"),
                Config::validateItemCountPair);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> POTION_AMPLIFICATION_COST = BUILDER
            .comment(
                "Items and their counts required to increase potion amplification in the cauldron (format: 'resource_location=count', e.g., 'minecraft:glowstone_dust=16').",
                "When these items (in the specified counts) are dropped with three potions of the same effects,",
                "they combine into one potion with all effects' amplifications +1 (unless blacklisted).(duration is combined then divided by 3)"
            )
            .defineListAllowEmpty("potionAmplificationCost",
                List.of("minecraft:glowstone_dust=16"),
                Config::validateItemCountPair);

    /**
     * Static fields initialise in source order, so SPEC must stay after the last define for all
     * three lists to be part of it.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Filled by onLoad and onFileChange; they start empty, so lookups made before loading find
     * nothing.
     */
    public static List<String> POTION_BLACKLIST_CACHE = new ArrayList<>();
    public static Map<String, Integer> DURATION_COSTS = new HashMap<>();
    public static Map<String, Integer> AMPLIFICATION_COSTS = new HashMap<>();

    /**
     * Checked by CauldronHandler before each scan; the shown code only ever sets it to true, once
     * a load has run.
     */
    public static boolean isConfigLoaded = false;

    /**
     * Accepts any string that ResourceLocation.parse takes, such as 'minecraft:glowing' or
     * 'glowing'; non-strings and malformed ids return false.
     */
    public static boolean validatePotionEffectName(final Object obj) {
        if (obj instanceof String effectName) {
            try {
                ResourceLocation.parse(effectName);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Splits on the first '=' only. 'minecraft:redstone=16' gives ['minecraft:redstone', '16'] and
     * passes; 'minecraft:redstone' has one part and fails; a count outside 1 to
     * Item.DEFAULT_MAX_STACK_SIZE, such as 0, fails.
     */
    public static boolean validateItemCountPair(final Object obj) {
        if (!(obj instanceof String str)) return false;

        String[] parts = str.split("=", 2);
        if (parts.length != 2) return false;

        try {
            ResourceLocation.parse(parts[0]);
            int count = Integer.parseInt(parts[1]);
            return count >= 1 && count <= Item.DEFAULT_MAX_STACK_SIZE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same shape as validateItemCountPair, but for 'effect=amplifier' entries, allowing amplifiers
     * from 0 to 127.
     */
    public static boolean validateEffectAmplifierPair(final Object obj) {
        if (!(obj instanceof String str)) return false;

        String[] parts = str.split("=", 2);
        if (parts.length != 2) return false;

        try {
            ResourceLocation.parse(parts[0]);
            int amplifier = Integer.parseInt(parts[1]);
            return amplifier >= 0 && amplifier <= 127;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Keys are kept exactly as written, while CauldronHandler looks them up by the full registry
     * id. An entry such as "redstone=16" with no namespace therefore never matches. Of two entries
     * for the same item the later one is kept.
     */
    public static Map<String, Integer> parseItemCountList(List<? extends String> costList) {
        // The filter repeats the validator's checks. An entry with no '=' makes parts[1] throw,
        // and that exception is caught, logged and the entry dropped.
        return costList.stream()
                .map(s -> s.split("=", 2))
                .filter(parts -> {
                    try {
                        ResourceLocation.parse(parts[0]);
                        int count = Integer.parseInt(parts[1]);
                        return count >= 1 && count <= Item.DEFAULT_MAX_STACK_SIZE;
                    } catch (Exception e) {
                        LOGGER.warn("Invalid item count pair ignored: {}", String.join("=", parts));
                        return false;
                    }
                })
                .collect(Collectors.toMap(
                        parts -> parts[0], // Item ResourceLocation
                        parts -> {
                            try {
                                return Integer.parseInt(parts[1]);
                            } catch (NumberFormatException e) {
                                LOGGER.warn("Invalid count in item count pair '{}', defaulting to 0", parts[1]);
                                return 0;
                            }
                        },
                        (earlier, later) -> later
                ));
    }

    /**
     * Parses 'effect=amplifier' strings the same way parseItemCountList parses counts, keeping
     * amplifiers from 0 to 127; keys stay as written, and of two duplicates the later wins.
     */
    public static Map<String, Integer> parseEffectAmplifierList(List<? extends String> amplifierList) {
        return amplifierList.stream()
                .map(s -> s.split("=", 2))
                .filter(parts -> {
                    try {
                        ResourceLocation.parse(parts[0]);
                        int amplifier = Integer.parseInt(parts[1]);
                        return amplifier >= 0 && amplifier <= 127;
                    } catch (Exception e) {
                        LOGGER.warn("Invalid effect amplifier pair ignored: {}", String.join("=", parts));
                        return false;
                    }
                })
                .collect(Collectors.toMap(
                        parts -> parts[0], // Effect ResourceLocation
                        parts -> {
                            try {
                                return Integer.parseInt(parts[1]);
                            } catch (NumberFormatException e) {
                                LOGGER.warn("Invalid amplifier in effect pair '{}', defaulting to 0", parts[1]);
                                return 0;
                            }
                        },
                        (earlier, later) -> later
                ));
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        // Config events for other mods' configs are ignored.
        if (!configEvent.getConfig().getModId().equals(EndlessPotions.MODID)) return;
        LOGGER.debug("Loading MeltingCauldron config");
        // The blacklist is used exactly as written, so its entries must be full ids like
        // 'minecraft:glowing' to equal the registry keys CauldronHandler builds.
        POTION_BLACKLIST_CACHE = new ArrayList<>(POTION_BLACKLIST.get());
        DURATION_COSTS = parseItemCountList(POTION_DURATION_COST.get());
        AMPLIFICATION_COSTS = parseItemCountList(POTION_AMPLIFICATION_COST.get());
        // Set only after all three caches have been assigned.
        isConfigLoaded = true;
        LOGGER.info("Loaded potion blacklist: {}", POTION_BLACKLIST_CACHE);
        LOGGER.info("Loaded duration costs: {}", DURATION_COSTS);
        LOGGER.info("Loaded amplification costs: {}", AMPLIFICATION_COSTS);
    }

    @SubscribeEvent
    public static void onFileChange(final ModConfigEvent.Reloading configEvent) {
        if (!configEvent.getConfig().getModId().equals(EndlessPotions.MODID)) return;
        LOGGER.debug("Reloading MeltingCauldron config");
        // Rebuilds the same three caches as onLoad, so edits to the file apply from the next scan.
        POTION_BLACKLIST_CACHE = new ArrayList<>(POTION_BLACKLIST.get());
        DURATION_COSTS = parseItemCountList(POTION_DURATION_COST.get());
        AMPLIFICATION_COSTS = parseItemCountList(POTION_AMPLIFICATION_COST.get());
        isConfigLoaded = true;
        LOGGER.info("Reloaded potion blacklist: {}", POTION_BLACKLIST_CACHE);
        LOGGER.info("Reloaded duration costs: {}", DURATION_COSTS);
        LOGGER.info("Reloaded amplification costs: {}", AMPLIFICATION_COSTS);
    }
}
