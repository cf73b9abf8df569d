// Example host: does the game's part for the mod (loads it, reads its config file, runs a water cauldron); not part of the mod.
package example;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.ixtaren.endlesspotions.EndlessPotions;
import com.ixtaren.endlesspotions.EndlessPotionsClient;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExampleHost {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExampleHost.class);
    public static final BlockPos CAULDRON = new BlockPos(0, 64, 0);

    /**
     * Loads the mod as the game does in single player (both sides), then loads each config it
     * registered from its file in configDir, as NeoForge corrects it: entries the element validator
     * refuses are left out, and a value the file lacks takes its default.
     */
    public static ModContainer loadMod(Path configDir) {
        ModContainer container = new ModContainer(EndlessPotions.MODID);
        ModLoadingContext.get().setActiveContainer(container);
        new EndlessPotions(container.getEventBus());
        new EndlessPotionsClient(container);
        for (ModConfig config : container.getConfigs()) {
            CommentedConfig file = new TomlParser().parse(configDir.resolve(config.getFileName()), FileNotFoundAction.READ_NOTHING);
            applyConfigFile(config.getSpec(), file);
            container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
        return container;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void applyConfigFile(ModConfigSpec spec, CommentedConfig file) {
        for (ModConfigSpec.ConfigValue value : spec.getValues()) {
            if (!(file.get(value.getPath()) instanceof List<?> entries)) {
                value.set(value.getDefault());
                continue;
            }
            List<Object> kept = new ArrayList<>();
            for (Object entry : entries) {
                if (value.testElement(entry)) {
                    kept.add(entry);
                } else {
                    LOGGER.warn("Config entry {} = {} is invalid and left out", value.getPath(), entry);
                }
            }
            value.set(kept);
        }
    }

    /** An overworld level with a full water cauldron at CAULDRON. */
    public static ServerLevel cauldronLevel() {
        ServerLevel level = new ServerLevel(new DimensionType(-64, 384));
        level.setBlock(CAULDRON, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), Block.UPDATE_ALL);
        return level;
    }

    /**
     * Drops an item into the cauldron: "ID=COUNT" is a stack, "EFFECT/DURATION/AMPLIFIER[+...]" one
     * potion with those effects. Throws IllegalArgumentException for an unknown id.
     */
    public static void drop(ServerLevel level, String item) {
        ItemStack stack;
        if (item.contains("=")) {
            String[] parts = item.split("=", 2);
            stack = new ItemStack(lookUp(BuiltInRegistries.ITEM, parts[0]), Integer.parseInt(parts[1]));
        } else {
            List<MobEffectInstance> effects = new ArrayList<>();
            for (String effect : item.split("\\+")) {
                String[] parts = effect.split("/");
                effects.add(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(lookUp(BuiltInRegistries.MOB_EFFECT, parts[0])),
                        Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
            stack = new ItemStack(Items.POTION);
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), effects, Optional.empty()));
        }
        level.addFreshEntity(new ItemEntity(level, CAULDRON.x() + 0.5, CAULDRON.y() + 0.5, CAULDRON.z() + 0.5, stack));
    }

    private static <T> T lookUp(Registry<T> registry, String id) {
        T value = registry.get(ResourceLocation.parse(id));
        if (value == null) {
            throw new IllegalArgumentException("Unknown id: " + id);
        }
        return value;
    }

    /** Each tick advances the game time, then posts the level's tick on the game bus. */
    public static void runTicks(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tickTime();
            // Only the Post phase is posted, while the game also posts LevelTickEvent.Pre before
            // each level tick, so a handler on Pre never runs here.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
    }

    /** The cauldron, then each item entity in the level. */
    public static List<String> describe(ServerLevel level) {
        List<String> lines = new ArrayList<>();
        BlockState state = level.getBlockState(CAULDRON);
        lines.add("Cauldron: " + BuiltInRegistries.BLOCK.getKey(state.block())
                + (state.is(Blocks.WATER_CAULDRON) ? ", water level " + state.getValue(LayeredCauldronBlock.LEVEL) : ""));
        AABB everywhere = new AABB(-3.0E7, -64, -3.0E7, 3.0E7, 320, 3.0E7);
        for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, everywhere, e -> true)) {
            ItemStack stack = entity.getItem();
            StringBuilder line = new StringBuilder("Item at " + entity.getX() + " " + entity.getY() + " " + entity.getZ() + ": "
                    + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            if (contents != null) {
                for (MobEffectInstance effect : contents.getAllEffects()) {
                    line.append(", ").append(effect.getEffect().getRegisteredName())
                            .append(" duration ").append(effect.getDuration()).append(" amplifier ").append(effect.getAmplifier());
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public static void main(String[] args) {
        ModContainer container = loadMod(Path.of("config"));
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Screen screen = factory.createScreen(container, null);
        System.out.println("Config screen: " + screen.getClass().getSimpleName() + " for " + screen.getTitle());

        ServerLevel level = cauldronLevel();
        try {
            for (String item : args) {
                drop(level, item);
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
        runTicks(level, 120);
        describe(level).forEach(System.out::println);
    }
}
