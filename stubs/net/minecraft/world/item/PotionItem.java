// Stand-in for Minecraft's PotionItem: the drinkable potion item.
package net.minecraft.world.item;

public class PotionItem extends Item {
}
