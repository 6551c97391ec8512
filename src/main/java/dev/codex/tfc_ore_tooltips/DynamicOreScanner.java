/*
 * Builds a map from logical ore keys of the form namespace:name to the rocks and height ranges
 * each ore generates in, for the current client level. scan merges the cached worldgen JSON
 * results with every configured feature in the level's registry, reading feature configs by
 * reflection. The result is cached until the level or registry object changes. logicalKey is
 * shared with the JSON scanner and the tooltip handler, so block ids and item ids reduce to the
 * same key.
 */
package dev.codex.tfc_ore_tooltips;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

final class DynamicOreScanner {
    /**
     * Identity of the level and registry the cache was built from; scan compares these with ==.
     */
    private static Object lastRegistry;
    private static Object lastLevel;
    private static Map<String, OreData> cache = Map.of();

    private DynamicOreScanner() {}

    static Map<String, OreData> scan() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return Map.of();

        Registry<ConfiguredFeature<?, ?>> registry = minecraft.level.registryAccess()
                .registry(Registries.CONFIGURED_FEATURE)
                .orElse(null);
        // This is a reference comparison, so a new level or registry object triggers a full
        // rescan.
        if (minecraft.level == lastLevel && registry == lastRegistry) return cache;

        Map<String, OreData> found = new LinkedHashMap<>();
        // Each JSON entry is merged into a fresh OreData instead of being stored directly, so
        // later feature reads never mutate the JSON scanner's cached objects.
        ModWorldgenJsonScanner.scan().forEach((ore, data) -> found.computeIfAbsent(ore, ignored -> new OreData()).merge(data));
        if (registry != null) for (ConfiguredFeature<?, ?> feature : registry) readFeature(feature, found);
        lastLevel = minecraft.level;
        lastRegistry = registry;
        cache = found;
        return cache;
    }

    private static void readFeature(ConfiguredFeature<?, ?> feature, Map<String, OreData> found) {
        try {
            Object config = unwrapVeinConfig(feature.config());

            // Any config exposing minY, maxY and states accessors works. A missing method or a
            // wrong return type throws, and the whole feature is skipped.
            int minY = (int) config.getClass().getMethod("minY").invoke(config);
            int maxY = (int) config.getClass().getMethod("maxY").invoke(config);
            Map<?, ?> states = (Map<?, ?>) config.getClass().getMethod("states").invoke(config);

            for (Map.Entry<?, ?> entry : states.entrySet()) {
                // states maps each rock block to an iterable of ore block states or blocks;
                // entries of any other shape are ignored.
                if (!(entry.getKey() instanceof Block rock) || !(entry.getValue() instanceof Iterable<?> values)) continue;
                ResourceLocation rockId = BuiltInRegistries.BLOCK.getKey(rock);
                for (Object value : values) {
                    Block oreBlock;
                    if (value instanceof BlockState state) oreBlock = state.getBlock();
                    else if (value instanceof Block block) oreBlock = block;
                    else continue;

                    ResourceLocation oreId = BuiltInRegistries.BLOCK.getKey(oreBlock);
                    String ore = logicalKey(oreId);
                    if (ore == null) continue;
                    OreData data = found.computeIfAbsent(ore, ignored -> new OreData());
                    data.rocks.add(rockId);
                    data.addHeight(minY, maxY);
                }
            }
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            // Features without a vein-style config are skipped.
        }
    }

    // Returns the config itself if it has states(), otherwise the config it wraps.
    private static Object unwrapVeinConfig(Object config) throws ReflectiveOperationException {
        try {
            config.getClass().getMethod("states");
            return config;
        } catch (NoSuchMethodException ignored) {
            return config.getClass().getMethod("config").invoke(config);
        }
    }

    static String logicalKey(ResourceLocation oreId) {
        String path = oreId.getPath().toLowerCase(Locale.ROOT);
        if (path.contains("kaolin_clay")) return oreId.getNamespace() + ":kaolinite";
        // Example: tfc:ore/rich_hematite/granite finds ore/ at 0 and leaves rich_hematite/granite.
        // The slash cut gives rich_hematite, and dropping rich_ gives tfc:hematite. A path
        // containing neither ore/ nor ores/ returns null.
        int ore = path.indexOf("ore/");
        int prefixLength = 4;
        if (ore < 0) {
            ore = path.indexOf("ores/");
            prefixLength = 5;
        }
        if (ore < 0) return null;
        path = path.substring(ore + prefixLength);
        int slash = path.indexOf('/');
        if (slash >= 0) path = path.substring(0, slash);
        // Only the first matching grade prefix is removed.
        for (String grade : new String[]{"small_", "poor_", "normal_", "rich_"}) {
            if (path.startsWith(grade)) {
                path = path.substring(grade.length());
                break;
            }
        }
        return oreId.getNamespace() + ":" + path;
    }
}
