/*
 * Mod entry point: it registers Config on the mod bus, registers its spec as a common config, and
 * puts CauldronHandler on the game bus.
 */
package com.ixtaren.endlesspotions;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(EndlessPotions.MODID)
public class EndlessPotions {
    public static final String MODID = "endlesspotions";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    public EndlessPotions(IEventBus modEventBus) {
        modEventBus.register(Config.class);
        // COMMON configs load on both the client and the server.
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.register(CauldronHandler.class);
    }
}
