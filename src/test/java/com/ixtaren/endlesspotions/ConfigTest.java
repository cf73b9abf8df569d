/*
 * Checks Config through the mod's event handlers and its public rules: caches filled from defaults
 * or from the TOML file on Loading, replaced on Reloading, the config screen the client side
 * registers, and the validators and parsers for single entries. Each test starts from a fresh
 * loadMod in an empty temporary directory, so every value begins at its default.
 */
package com.ixtaren.endlesspotions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path configDir;
    ModContainer container;

    @BeforeEach
    void loadMod() {
        container = ExampleHost.loadMod(configDir);
    }

    @Test
    void loadingFillsTheCachesFromDefaultsOrTheFileAndIgnoresOtherMods() throws IOException {
        // The defaults: 14 blacklisted effects including night vision, and a single cost of 16
        // each for redstone (duration) and glowstone dust (amplification).
        assertEquals(14, Config.POTION_BLACKLIST_CACHE.size());
        assertTrue(Config.POTION_BLACKLIST_CACHE.contains("minecraft:night_vision"));
        assertEquals(Map.of("minecraft:redstone", 16), Config.DURATION_COSTS);
        assertEquals(Map.of("minecraft:glowstone_dust", 16), Config.AMPLIFICATION_COSTS);

        Config.POTION_DURATION_COST.set(List.of("minecraft:redstone=1"));
        // The event carries a ModConfig of a container named othermod, so the cache keeps 16
        // although the value now holds redstone=1.
        container.getEventBus().post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, new ModContainer("othermod"))));
        assertEquals(Map.of("minecraft:redstone", 16), Config.DURATION_COSTS);

        // The "redstone" entry has no count and fails the element validator, so ExampleHost leaves
        // it out when reading the file, and only redstone=8 reaches the cache.
        Files.writeString(configDir.resolve("endlesspotions-common.toml"), "potionAmplificationCost = [\"minecraft:redstone=8\", \"redstone\"]\n");
        // The new container is not kept; the caches are static and hold what this load produced.
        ExampleHost.loadMod(configDir);
        assertEquals(Map.of("minecraft:redstone", 8), Config.AMPLIFICATION_COSTS);
    }

    @Test
    void reloadingReplacesTheCachesAndDropsInvalidPairs() {
        Config.POTION_BLACKLIST.set(List.of("minecraft:speed"));
        // Values set directly skip the file validator, so the invalid entries reach the parser:
        // sugar has no count and 65 is above the accepted count, so only redstone=8 survives.
        Config.POTION_DURATION_COST.set(List.of("minecraft:redstone=8", "minecraft:sugar", "minecraft:glowstone_dust=65"));
        container.getEventBus().post(new ModConfigEvent.Reloading(container.getConfigs().get(0)));
        assertEquals(List.of("minecraft:speed"), Config.POTION_BLACKLIST_CACHE);
        assertEquals(Map.of("minecraft:redstone", 8), Config.DURATION_COSTS);
    }

    @Test
    void theConfigScreenFactoryOpensAConfigurationScreenForTheMod() {
        // A null parent screen is passed; the created screen's title is expected to be the mod id.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        assertEquals(EndlessPotions.MODID, screen.getTitle());
    }

    @Test
    void configRulesAcceptGoodEntriesAndRefuseBadOnes() {
        // Names must be lowercase ids, and anything that is not a string is refused.
        assertTrue(Config.validatePotionEffectName("minecraft:speed"));
        assertFalse(Config.validatePotionEffectName("Minecraft:Speed"));
        assertFalse(Config.validatePotionEffectName(5));

        // A count of 64 passes, but a missing count, a count of 0 or an id with a space fails.
        assertTrue(Config.validateItemCountPair("minecraft:redstone=64"));
        assertFalse(Config.validateItemCountPair("minecraft:redstone"));
        assertFalse(Config.validateItemCountPair("minecraft:redstone=0"));
        assertFalse(Config.validateItemCountPair("bad id=1"));

        // Amplifiers up to 127 pass; 128 and non-numbers fail.
        assertTrue(Config.validateEffectAmplifierPair("minecraft:speed=127"));
        assertFalse(Config.validateEffectAmplifierPair("minecraft:speed=128"));
        assertFalse(Config.validateEffectAmplifierPair("minecraft:speed=one"));

        // Parsing keeps ids as written, with no namespace added to "redstone", and silently skips
        // entries that fail, including the amplifier -1.
        assertEquals(Map.of("redstone", 16), Config.parseItemCountList(List.of("redstone=16", "bad id=1")));
        assertEquals(Map.of("minecraft:speed", 2),
                Config.parseEffectAmplifierList(List.of("minecraft:speed=2", "minecraft:luck", "minecraft:haste=-1")));
    }
}
