// Stand-in for Minecraft's MobEffect: a status effect, instantaneous or lasting.
package net.minecraft.world.effect;

public class MobEffect {
    private final boolean instantenous;

    public MobEffect(boolean instantenous) {
        this.instantenous = instantenous;
    }

    public boolean isInstantenous() {
        return instantenous;
    }
}
