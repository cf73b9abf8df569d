// Stand-in for Minecraft's Block: a kind of block and its default state.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState;

    public Block() {
        this(Map.of());
    }

    protected Block(Map<IntegerProperty, Integer> defaultValues) {
        defaultState = new BlockState(this, defaultValues);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
