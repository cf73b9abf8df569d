// Stand-in for Minecraft's DimensionType: the lowest block and the build height of a dimension.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}
