/*
 * Checks the mod's cauldron combining from the outside through ExampleHost: each test fills a
 * level's full water cauldron with dropped potions and ingredient stacks, runs game ticks, and
 * compares the text description of the cauldron and every item entity with the expected lines. A
 * successful combine lowers the water level by one, takes away the three potions and the
 * ingredient it uses, and leaves one potion a block above the drop point. A refused combine leaves
 * every line as it was. Config values are static, so loadMod runs before each test to put them
 * back to their defaults.
 */
package com.ixtaren.endlesspotions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ExampleHost;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CauldronHandlerTest {
    /**
     * Potions are written EFFECT/DURATION/AMPLIFIER and stacks ID=COUNT, as ExampleHost.drop reads
     * them. The 16 glowstone match the default amplification cost that ConfigTest expects.
     */
    static final String STRENGTH = "minecraft:strength/3600/0";
    static final String GLOWSTONE = "minecraft:glowstone_dust=16";
    static final String NIGHT_VISION = "minecraft:night_vision/3600/0";

    @TempDir
    Path configDir;
    ModContainer container;

    @BeforeEach
    void loadMod() {
        // A fresh temporary directory holds no config file, so every value takes its default and
        // any value a previous test set is replaced.
        container = ExampleHost.loadMod(configDir);
    }

    static ServerLevel cauldronWith(String... items) {
        ServerLevel level = ExampleHost.cauldronLevel();
        for (String item : items) {
            ExampleHost.drop(level, item);
        }
        return level;
    }

    /**
     * The 59-tick case in refusedCombinationsChangeNothing shows nothing happens before the
     * sixtieth tick, so 60 is the shortest run that completes a combine.
     */
    static List<String> afterOneBeat(ServerLevel level) {
        ExampleHost.runTicks(level, 60);
        return ExampleHost.describe(level);
    }

    /**
     * Whole description lists are compared, so any change to the cauldron block or to any item
     * entity's count, position or effects fails the assertion.
     */
    static void assertUnchanged(ServerLevel level, int ticks) {
        List<String> before = ExampleHost.describe(level);
        ExampleHost.runTicks(level, ticks);
        assertEquals(before, ExampleHost.describe(level));
    }

    @Test
    void threeEqualPotionsAndAnAmplificationCostBecomeOneStrongerPotion() {
        // Durations 3600 + 1800 + 1800 = 7200 become one potion of 2400 at amplifier 1. The water
        // goes from 3 to 2, and all 16 glowstone are used, so no glowstone line remains.
        assertEquals(List.of("Cauldron: minecraft:water_cauldron, water level 2",
                        "Item at 0.5 65.5 0.5: 1 minecraft:potion, minecraft:strength duration 2400 amplifier 1"),
                afterOneBeat(cauldronWith(STRENGTH, "minecraft:strength/1800/0", "minecraft:strength/1800/0", GLOWSTONE)));
    }

    @Test
    void aDurationCostSumsDurationsAndBlacklistedEffectsGainNoAmplifier() {
        // Durations 3600 + 1800 + 1800 sum to 7200, and the result keeps amplifier 0 although two
        // inputs have 1. Redstone 20 minus the cost of 16 leaves 4 at the drop point, at y 64.5.
        assertEquals(List.of("Cauldron: minecraft:water_cauldron, water level 2",
                        "Item at 0.5 64.5 0.5: 4 minecraft:redstone",
                        "Item at 0.5 65.5 0.5: 1 minecraft:potion, minecraft:strength duration 7200 amplifier 0"),
                afterOneBeat(cauldronWith(STRENGTH, "minecraft:strength/1800/1", "minecraft:strength/1800/1", "minecraft:redstone=20")));

        // Night vision is on the default blacklist, and its three 3600-tick potions with redstone
        // are expected to give 10900 ticks.
        assertEquals("Item at 0.5 65.5 0.5: 1 minecraft:potion, minecraft:night_vision duration 10900 amplifier 0",
                afterOneBeat(cauldronWith(NIGHT_VISION, NIGHT_VISION, NIGHT_VISION, "minecraft:redstone=16")).get(1));
        // With glowstone, the blacklisted effect still combines but comes out at amplifier 0 with
        // a single 3600 duration.
        assertEquals("Item at 0.5 65.5 0.5: 1 minecraft:potion, minecraft:night_vision duration 3600 amplifier 0",
                afterOneBeat(cauldronWith(NIGHT_VISION, NIGHT_VISION, NIGHT_VISION, GLOWSTONE)).get(1));
    }

    @Test
    void refusedCombinationsChangeNothing() {
        // Refused cases in order: 15 glowstone is one below the cost, then a different effect,
        // then a different amplifier, then only two potions, then one tick short of 60.
        assertUnchanged(cauldronWith(STRENGTH, STRENGTH, STRENGTH, "minecraft:glowstone_dust=15"), 60);
        assertUnchanged(cauldronWith(STRENGTH, STRENGTH, "minecraft:speed/3600/0", GLOWSTONE), 60);
        assertUnchanged(cauldronWith(STRENGTH, STRENGTH, "minecraft:strength/3600/1", GLOWSTONE), 60);
        assertUnchanged(cauldronWith(STRENGTH, STRENGTH, GLOWSTONE), 60);
        assertUnchanged(cauldronWith(STRENGTH, STRENGTH, STRENGTH, GLOWSTONE), 59);

        ServerLevel plainCauldron = cauldronWith(STRENGTH, STRENGTH, STRENGTH, GLOWSTONE);
        // An empty cauldron, with no water, refuses the combine even with valid ingredients.
        plainCauldron.setBlock(ExampleHost.CAULDRON, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        assertUnchanged(plainCauldron, 60);

        // Setting the value alone does not change the cache; posting Reloading makes the mod
        // reread it. The new list replaces the whole default blacklist.
        Config.POTION_BLACKLIST.set(List.of("minecraft:instant_health"));
        container.getEventBus().post(new ModConfigEvent.Reloading(container.getConfigs().get(0)));
        String instantHealth = "minecraft:instant_health/1/0";
        assertUnchanged(cauldronWith(instantHealth, instantHealth, instantHealth, GLOWSTONE), 60);
    }

    @Test
    void theLastWaterLevelLeavesAnEmptyCauldron() {
        ServerLevel level = cauldronWith(STRENGTH, STRENGTH, STRENGTH, GLOWSTONE);
        // The cauldron is reset to the block's default state before the combine, and afterwards
        // the plain cauldron with no water level is expected.
        level.setBlock(ExampleHost.CAULDRON, Blocks.WATER_CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals("Cauldron: minecraft:cauldron", afterOneBeat(level).get(0));
    }
}
