/*
 * Turns three potions dropped into a filled water cauldron, together with enough of a configured
 * cost item, into one upgraded potion. Every 60 game ticks on the server, onLevelTick gathers item
 * entities inside the world border. It groups potions and sufficient cost stacks by the cauldron
 * block they sit in, then passes the first three potions of each group to upgradePotion. A
 * non-empty result leads to the cost items being consumed and to processCombination, which spawns
 * the result, removes the inputs and lowers the water by one level. Cost tables and the blacklist
 * come from Config's static caches, which must be loaded before anything runs.
 */
package com.ixtaren.endlesspotions;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * Holds no state apart from its logger: each scan works only from the level's entities and
 * Config's caches, so nothing carries over between runs.
 */
@EventBusSubscriber(modid = EndlessPotions.MODID)
public class CauldronHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * True only when the item's registry id is a key in the amplification cost table and this one
     * stack holds at least the configured count. With glowstone_dust=16, a stack of 15 fails and a
     * stack of 20 passes; stacks are not summed, so two stacks of 8 each fail.
     */
    private static boolean isAmplifierCostItem(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) return false;
        String itemStr = itemId.toString();
        return Config.AMPLIFICATION_COSTS.containsKey(itemStr) && stack.getCount() >= Config.AMPLIFICATION_COSTS.get(itemStr);
    }

    /**
     * Same test against the duration cost table; with redstone=16, a single dropped stack of 16 or
     * more qualifies.
     */
    private static boolean isDurationCostItem(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) return false;
        String itemStr = itemId.toString();
        return Config.DURATION_COSTS.containsKey(itemStr) && stack.getCount() >= Config.DURATION_COSTS.get(itemStr);
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Runs only on the server, once every 60 game ticks, and only after the config has loaded;
        // before that the cost maps are empty and no cost item could qualify.
        if (event.getLevel().isClientSide() || event.getLevel().getGameTime() % 60 != 0 || !Config.isConfigLoaded) return;

        Level level = event.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        WorldBorder worldBorder = serverLevel.getWorldBorder();
        int minY = level.dimensionType().minY();
        int height = level.dimensionType().height();
        // The box spans the world border horizontally and the dimension's full height, from minY
        // up to minY + height, so items are looked for across the whole bordered world rather than
        // near known cauldrons.
        AABB worldBounds = new AABB(
            worldBorder.getMinX(), minY, worldBorder.getMinZ(),
            worldBorder.getMaxX(), minY + height, worldBorder.getMaxZ()
        );

        List<ItemEntity> itemEntities = level.getEntitiesOfClass(ItemEntity.class, worldBounds, e -> true);

        Map<BlockPos, List<ItemEntity>> cauldronItems = new HashMap<>();
        for (ItemEntity itemEntity : itemEntities) {
            ItemStack stack = itemEntity.getItem();
            // Anything that is neither a potion nor a cost stack meeting its count is skipped
            // here, so an undersized cost stack never counts toward a cauldron.
            if (!(stack.getItem() instanceof PotionItem) && !isAmplifierCostItem(stack) && !isDurationCostItem(stack)) continue;

            BlockPos pos = itemEntity.blockPosition();
            BlockState state = level.getBlockState(pos);
            // Items are grouped by the block they occupy, so only items inside a water cauldron
            // holding at least one level are collected, one list per cauldron position.
            if (state.is(Blocks.WATER_CAULDRON) && state.getValue(LayeredCauldronBlock.LEVEL) > 0) {
                cauldronItems.computeIfAbsent(pos, k -> new ArrayList<>()).add(itemEntity);
            }
        }

        for (Map.Entry<BlockPos, List<ItemEntity>> entry : cauldronItems.entrySet()) {
            BlockPos pos = entry.getKey();
            List<ItemEntity> items = entry.getValue();

            // A quick skip for cauldrons with fewer than three qualifying items; the real
            // requirement of three potions is checked further down.
            if (items.size() < 3) continue;

            List<ItemEntity> amplifierCostItems = items.stream()
                .filter(e -> isAmplifierCostItem(e.getItem()))
                .toList();
            List<ItemEntity> durationCostItems = items.stream()
                .filter(e -> isDurationCostItem(e.getItem()))
                .toList();

            // A cauldron holding potions but no sufficient cost stack never combines.
            boolean hasCost = !amplifierCostItems.isEmpty() || !durationCostItems.isEmpty();
            if (!hasCost) {
                LOGGER.debug("No cost items found at {}, skipping combination", pos);
                continue;
            }

            LOGGER.debug("Found {} amplifier cost items and {} duration cost items at {}", 
                amplifierCostItems.size(), durationCostItems.size(), pos);

            List<ItemEntity> potionCandidates = items.stream()
                .filter(e -> e.getItem().getItem() instanceof PotionItem)
                .toList();

            // Only the first three potions in entity-list order are used; any extra potions stay
            // in the cauldron for a later scan.
            if (potionCandidates.size() >= 3) {
                ItemStack newStack = upgradePotion(potionCandidates.subList(0, 3), durationCostItems, level);
                if (!newStack.isEmpty()) {
                    List<ItemEntity> toDiscard = new ArrayList<>(potionCandidates.subList(0, 3));
                    // Duration cost takes precedence. When both kinds of cost stack are present,
                    // only the duration ones are consumed, which matches upgradePotion's switch to
                    // the summed-duration rule whenever the duration list is non-empty.
                    if (!durationCostItems.isEmpty()) {
                        for (ItemEntity costItem : durationCostItems) {
                            int requiredCount = Config.DURATION_COSTS.getOrDefault(
                                BuiltInRegistries.ITEM.getKey(costItem.getItem().getItem()).toString(), 0);
                            int stackCount = costItem.getItem().getCount();
                            // A stack of exactly the required count goes on the discard list
                            // whole. A larger stack is shrunk in place: 20 redstone with a cost of
                            // 16 leaves 4, and a new entity holding the 16 is added to the discard
                            // list.
                            if (stackCount <= requiredCount) {
                                toDiscard.add(costItem);
                            } else {
                                ItemStack newCostStack = costItem.getItem().copy();
                                newCostStack.setCount(stackCount - requiredCount);
                                costItem.setItem(newCostStack);
                                toDiscard.add(new ItemEntity(level, costItem.getX(), costItem.getY(), costItem.getZ(), 
                                    new ItemStack(costItem.getItem().getItem(), requiredCount)));
                            }
                        }
                    } else if (!amplifierCostItems.isEmpty()) {
                        // Same consumption rule for amplification cost stacks; every qualifying
                        // stack in the cauldron pays its cost, not just one.
                        for (ItemEntity costItem : amplifierCostItems) {
                            int requiredCount = Config.AMPLIFICATION_COSTS.getOrDefault(
                                BuiltInRegistries.ITEM.getKey(costItem.getItem().getItem()).toString(), 0);
                            int stackCount = costItem.getItem().getCount();
                            if (stackCount <= requiredCount) {
                                toDiscard.add(costItem);
                            } else {
                                ItemStack newCostStack = costItem.getItem().copy();
                                newCostStack.setCount(stackCount - requiredCount);
                                costItem.setItem(newCostStack);
                                toDiscard.add(new ItemEntity(level, costItem.getX(), costItem.getY(), costItem.getZ(), 
                                    new ItemStack(costItem.getItem().getItem(), requiredCount)));
                            }
                        }
                    }
                    processCombination(level, pos, toDiscard, newStack);
                }
            }
        }
    }

    /**
     * Spawns newStack at the centre of the block above the cauldron with a small upward push,
     * removes the listed item entities, drains one water level and plays particles and a sound.
     * Candidates whose stack count is zero are skipped rather than discarded.
     */
    private static void processCombination(Level level, BlockPos pos, List<ItemEntity> candidates, ItemStack newStack) {
        Vec3 spawnVec = Vec3.atCenterOf(pos.above());
        ItemEntity newItem = new ItemEntity(level, spawnVec.x(), spawnVec.y(), spawnVec.z(), newStack);
        newItem.setDeltaMovement(0, 0.2, 0);
        level.addFreshEntity(newItem);
        LOGGER.debug("Spawned new item: {}", newStack);

        candidates.forEach(item -> {
            if (item.getItem().getCount() > 0) {
                item.discard();
                LOGGER.debug("Discarded item: {}", item.getItem());
            }
        });

        BlockState state = level.getBlockState(pos);
        // Drains one level: level 3 becomes 2, and level 1 becomes 0, which replaces the block
        // with an empty cauldron. Math.max keeps the value from going below zero.
        int newWaterLevel = Math.max(0, state.getValue(LayeredCauldronBlock.LEVEL) - 1);
        BlockState newState = newWaterLevel == 0 ? 
            Blocks.CAULDRON.defaultBlockState() : 
            state.setValue(LayeredCauldronBlock.LEVEL, newWaterLevel);
        // UPDATE_ALL notifies neighbours and sends the change to clients.
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        LOGGER.debug("Set cauldron level to {} at {}", newWaterLevel, pos);

        // The cast to ServerLevel relies on this check; onLevelTick only ever passes a server
        // level.
        if (!level.isClientSide()) {
            ((ServerLevel)level).sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, 
                spawnVec.x(), spawnVec.y(), spawnVec.z(), 12, 0.2, 0.2, 0.2, 0.1);
        }
        // With a null player, the sound is sent to all nearby players.
        level.playSound(null, pos, 
            newStack.is(Items.ENCHANTED_BOOK) ? SoundEvents.ANVIL_USE : SoundEvents.BREWING_STAND_BREW,
            SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Builds the combined potion from three candidate potions, or returns ItemStack.EMPTY when
     * they cannot combine; all three must carry the same number and kinds of effects as the first.
     * With no duration cost items, each amplifier must match the first potion's for that effect,
     * durations are averaged, and amplifiers rise by one unless the effect is blacklisted. With
     * duration cost items, amplifiers may differ and are averaged, and durations are summed.
     * Example without cost: three Strength potions at amplifier 0 and 3600 ticks give 10800 / 3 =
     * 3600 ticks at amplifier 1.
     */
    private static ItemStack upgradePotion(List<ItemEntity> candidates, List<ItemEntity> durationCostItems, Level level) {
        ItemStack firstStack = candidates.get(0).getItem();
        PotionContents firstContents = firstStack.get(DataComponents.POTION_CONTENTS);
        if (firstContents == null || !firstContents.hasEffects()) {
            LOGGER.debug("No valid potion contents: {}", firstContents);
            return ItemStack.EMPTY;
        }

        List<MobEffectInstance> firstEffects = new ArrayList<>();
        // getAllEffects yields the base potion's effects plus any custom ones; they are copied
        // into a list so they can be counted and searched.
        for (MobEffectInstance effect : firstContents.getAllEffects()) {
            firstEffects.add(effect);
        }
        if (firstEffects.isEmpty()) {
            LOGGER.debug("No effects found in first potion");
            return ItemStack.EMPTY;
        }

        List<String> blacklist = Config.POTION_BLACKLIST_CACHE;
        for (MobEffectInstance effect : firstEffects) {
            String effectKey = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).toString();
            // Only an effect that is both blacklisted and instantaneous stops the combination.
            // Blacklisted effects with a duration still combine, under the no-upgrade rules below.
            if (blacklist.contains(effectKey) && effect.getEffect().value().isInstantenous()) {
                LOGGER.debug("First potion has blacklisted instant effect: {}", effectKey);
                return ItemStack.EMPTY;
            }
        }

        // The first potion is also among the candidates, so its instances are collected in the loop below
        Map<MobEffect, List<MobEffectInstance>> effectMap = new HashMap<>();
        // Keys come only from the first potion, so this key set decides which effects every
        // candidate may carry.
        for (MobEffectInstance effect : firstEffects) {
            effectMap.computeIfAbsent(effect.getEffect().value(), k -> new ArrayList<>());
        }

        for (ItemEntity candidate : candidates) {
            ItemStack stack = candidate.getItem();
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            if (contents == null || !contents.hasEffects()) {
                LOGGER.debug("Invalid potion contents in candidate: {}", contents);
                return ItemStack.EMPTY;
            }

            List<MobEffectInstance> candidateEffects = new ArrayList<>();
            for (MobEffectInstance effect : contents.getAllEffects()) {
                candidateEffects.add(effect);
            }
            // A potion with an extra or a missing effect is rejected by this count check.
            if (candidateEffects.size() != firstEffects.size()) {
                LOGGER.debug("Candidate potion has different number of effects: {}", candidateEffects.size());
                return ItemStack.EMPTY;
            }

            for (MobEffectInstance effect : candidateEffects) {
                MobEffect mobEffect = effect.getEffect().value();
                if (!effectMap.containsKey(mobEffect)) {
                    LOGGER.debug("Candidate potion has different effect: {}", mobEffect);
                    return ItemStack.EMPTY;
                }
                if (durationCostItems.isEmpty()) {
                    boolean amplifierMatch = firstEffects.stream()
                        .filter(e -> e.getEffect().value() == mobEffect)
                        .anyMatch(e -> e.getAmplifier() == effect.getAmplifier());
                    if (!amplifierMatch) {
                        LOGGER.debug("Candidate potion has different amplifier for effect {}: {}", mobEffect, effect.getAmplifier());
                        return ItemStack.EMPTY;
                    }
                }
                effectMap.get(mobEffect).add(effect);
            }
        }

        for (Map.Entry<MobEffect, List<MobEffectInstance>> entry : effectMap.entrySet()) {
            // Each effect needs at least three collected instances, normally one from each
            // candidate.
            if (entry.getValue().size() < 3) {
                LOGGER.debug("Not enough instances for effect {}: {}", entry.getKey(), entry.getValue().size());
                return ItemStack.EMPTY;
            }
        }

        List<MobEffectInstance> newEffects = new ArrayList<>();
        // The result's effect order follows HashMap iteration, not the first potion's order.
        for (Map.Entry<MobEffect, List<MobEffectInstance>> entry : effectMap.entrySet()) {
            MobEffect effect = entry.getKey();
            List<MobEffectInstance> instances = entry.getValue();
            String effectKey = BuiltInRegistries.MOB_EFFECT.getKey(effect).toString();

            int totalDuration = 0;
            int totalAmplifier = 0;
            int count = instances.size();

            for (MobEffectInstance instance : instances) {
                totalDuration += instance.getDuration();
                totalAmplifier += instance.getAmplifier();
            }

            // Integer division rounds down. With duration cost, amplifiers 0, 1 and 1 give 2 / 3 =
            // 0, while three 1800-tick durations give 5400 ticks.
            int avgAmplifier = totalAmplifier / count;
            int newDuration = durationCostItems.isEmpty() ? totalDuration / count : totalDuration;
            // Blacklisted effects keep their averaged amplifier even without duration cost, so
            // they combine only into an averaged-duration potion.
            int newAmplifier = durationCostItems.isEmpty() && !blacklist.contains(effectKey) ? avgAmplifier + 1 : 
                              avgAmplifier;

            // Add a small flat duration bonus for blacklisted effects with duration cost
            if (blacklist.contains(effectKey) && !durationCostItems.isEmpty()) {
                newDuration += 100; // Extra 5 seconds
            }

            Holder<MobEffect> effectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
            // The ambient, visibility and icon flags are taken from the first collected instance
            // of each effect.
            MobEffectInstance newEffect = new MobEffectInstance(
                effectHolder,
                newDuration,
                newAmplifier,
                instances.get(0).isAmbient(),
                instances.get(0).isVisible(),
                instances.get(0).showIcon()
            );
            newEffects.add(newEffect);
        }

        ItemStack newStack = new ItemStack(Items.POTION);
        // The result has no base potion, so all effects are stored as custom effects; it keeps the
        // first potion's custom colour if that potion had one.
        PotionContents newComp = new PotionContents(
            Optional.empty(),
            firstContents.customColor(),
            newEffects,
            Optional.empty()
        );
        newStack.set(DataComponents.POTION_CONTENTS, newComp);
        LOGGER.debug("Upgraded potion with effects {}, durationCostUsed: {}", newEffects, !durationCostItems.isEmpty());
        return newStack;
    }
}
