// Stand-in for Minecraft's Blocks: the blocks the mod and its host use, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block CAULDRON = register("cauldron", new Block());
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock());

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
    }
}
