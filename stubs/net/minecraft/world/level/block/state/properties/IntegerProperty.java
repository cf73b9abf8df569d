// Stand-in for Minecraft's IntegerProperty: a block state property with its allowed range.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {
}
