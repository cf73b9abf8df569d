// Stand-in for Minecraft's Holder: a reference to a registry value, or a direct one with no id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public record Holder<T>(T value, ResourceLocation key) {
    public String getRegisteredName() {
        return key == null ? "[unregistered]" : key.toString();
    }
}
