/*
 * Adds ore location lines to item tooltips on the client. An item is mapped to an ore key through
 * a configured alias or, failing that, through the same path parsing used for blocks. Data from
 * the dynamic scan and from the configured rules is then merged into one OreData. Rocks are listed
 * when known, with the rock under the player highlighted; height ranges and notes appear only
 * while Shift is held.
 */
package dev.codex.tfc_ore_tooltips;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = TfcOreTooltips.MOD_ID, value = Dist.CLIENT)
public final class OreTooltipHandler {
    private OreTooltipHandler() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String ore = OreRuleManager.alias(itemId);
        // Example: item tfc:ore/poor_native_copper gives the key tfc:native_copper.
        if (ore == null) ore = DynamicOreScanner.logicalKey(itemId);
        if (ore == null) return;

        // A fresh OreData is built for each tooltip, so merging and sorting never change the
        // scanner's or the rule manager's objects.
        OreData displayData = new OreData();
        Map<String, OreData> dynamicData = DynamicOreScanner.scan();
        OreData detected = dynamicData.get(ore);
        if (detected != null) {
            displayData.merge(detected);
        } else {
            // Fall back to the same ore name in any namespace.
            String oreName = ore.substring(ore.indexOf(':') + 1);
            dynamicData.forEach((key, data) -> {
                if (key.endsWith(":" + oreName)) displayData.merge(data);
            });
        }

        OreData configuredData = OreRuleManager.rule(ore);
        if (configuredData != null) displayData.merge(configuredData);
        // Nothing is shown when neither source has data for the ore.
        if (displayData.isEmpty()) return;

        if (!displayData.rocks.isEmpty()) {
            ResourceLocation currentRock = findCurrentRock(displayData.rocks);
            List<Component> rocks = new ArrayList<>();
            for (ResourceLocation rockId : displayData.rocks) {
                Block block = BuiltInRegistries.BLOCK.get(rockId);
                // At most one rock is highlighted: the one findCurrentRock returned.
                if (rockId.equals(currentRock)) {
                    rocks.add(block.getName().copy().withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
                } else {
                    rocks.add(block.getName().copy().withStyle(ChatFormatting.GRAY));
                }
            }
            event.getToolTip().add(labelWithList("tooltip.tfc_ore_tooltips.rocks", rocks));
        }

        if (Screen.hasShiftDown() && !displayData.heights.isEmpty()) {
            // Sorting changes only the local copy and orders the ranges by their lower bound.
            displayData.heights.sort(Comparator.comparingInt(OreData.HeightRange::min));
            List<Component> heights = displayData.heights.stream().map(OreTooltipHandler::heightComponent).toList();
            event.getToolTip().add(labelWithList("tooltip.tfc_ore_tooltips.height", heights));
        }

        if (Screen.hasShiftDown()) {
            for (String note : displayData.notes) {
                event.getToolTip().add(Component.translatable("tooltip.tfc_ore_tooltips.note")
                        .withStyle(ChatFormatting.GOLD)
                        .append(Component.translatable(note).withStyle(ChatFormatting.GRAY)));
            }
        }
    }

    // Looks up to 16 blocks below the player for one of the given rocks.
    private static ResourceLocation findCurrentRock(Set<ResourceLocation> possibleRocks) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) return null;
        BlockPos position = minecraft.player.blockPosition();
        // Depth 0 is the player's own block position, and the search goes down to 16 blocks below
        // it. The nearest depth wins, and at each depth possibleRocks is checked in its insertion
        // order.
        for (int depth = 0; depth <= 16; depth++) {
            ResourceLocation below = BuiltInRegistries.BLOCK.getKey(minecraft.level.getBlockState(position.below(depth)).getBlock());
            for (ResourceLocation possibleRock : possibleRocks) {
                if (possibleRock.equals(below) || sameRockType(possibleRock, below)) return possibleRock;
            }
        }
        return null;
    }

    private static boolean sameRockType(ResourceLocation possibleRock, ResourceLocation foundRock) {
        if (!possibleRock.getNamespace().equals(foundRock.getNamespace())) return false;
        String possiblePath = possibleRock.getPath();
        String foundPath = foundRock.getPath();
        // Matches by the last path segment. Example: for tfc:rock/raw/granite the type is granite,
        // so any block in the same namespace whose path starts with rock/ and ends with /granite
        // matches.
        String type = possiblePath.substring(possiblePath.lastIndexOf('/') + 1);
        return foundPath.startsWith("rock/") && foundPath.endsWith("/" + type);
    }

    private static Component labelWithList(String key, List<Component> values) {
        Component result = Component.translatable(key).withStyle(ChatFormatting.GOLD);
        for (int i = 0; i < values.size(); i++) {
            // Values are appended as siblings of the translated label, with a dark gray comma
            // between neighbours.
            if (i > 0) result.getSiblings().add(Component.literal(", ").withStyle(ChatFormatting.DARK_GRAY));
            result.getSiblings().add(values.get(i));
        }
        return result;
    }

    private static Component heightComponent(OreData.HeightRange range) {
        // The open bounds left by a missing min_y or max_y are shown as below max or above min
        // instead of a numeric range.
        if (range.min() == Integer.MIN_VALUE) {
            return Component.translatable("tooltip.tfc_ore_tooltips.below", range.max()).withStyle(ChatFormatting.AQUA);
        }
        if (range.max() == Integer.MAX_VALUE) {
            return Component.translatable("tooltip.tfc_ore_tooltips.above", range.min()).withStyle(ChatFormatting.AQUA);
        }
        return Component.translatable("tooltip.tfc_ore_tooltips.range", range.min(), range.max()).withStyle(ChatFormatting.AQUA);
    }
}
