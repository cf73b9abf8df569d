// Stand-in for Minecraft's PotionContents: a potion's effects; base potions are not modelled, so its effects are the custom ones.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<?> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects, Optional<String> customName) {
    public boolean hasEffects() {
        return !customEffects.isEmpty();
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        return customEffects;
    }
}
