// Stand-in for NeoForge's ConfigurationScreen: the generic config screen of a mod, titled with its id; nothing is drawn.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    /**
     * The parent is ignored; NeoForge's screen returns to it on close.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(mod.getModId());
    }
}
