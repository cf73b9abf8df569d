// Stand-in for Minecraft's Items: the items the mod and its host use, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * No AIR here, unlike the game.
 */
public class Items {
    public static final Item POTION = register("potion", new PotionItem());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item());
    public static final Item REDSTONE = register("redstone", new Item());

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
    }
}
