/*
 * Client-only entry point that lets the mod list open NeoForge's generated configuration screen
 * for this mod's config.
 */
package com.ixtaren.endlesspotions;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = EndlessPotions.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = EndlessPotions.MODID, value = Dist.CLIENT)
public class EndlessPotionsClient {
    public EndlessPotionsClient(ModContainer container) {
        // ConfigurationScreen::new acts as the factory that builds that screen.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
