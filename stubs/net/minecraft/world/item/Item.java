// Stand-in for Minecraft's Item: a kind of item, known by its registry id.
package net.minecraft.world.item;

public class Item {
    public static final int DEFAULT_MAX_STACK_SIZE = 64;
}
