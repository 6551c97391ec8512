/*
 * Loads hand-written ore rules and item aliases from JSON, first from resources under
 * tfc_ore_tooltips/ore_rules and then from the same folder inside the config directory. Both
 * sources feed the same maps, so rules for one ore key build up across files instead of replacing
 * each other. reload fills new maps and assigns them only after both sources are read. The tooltip
 * handler queries them through rule and alias.
 */
package dev.codex.tfc_ore_tooltips;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.fml.loading.FMLPaths;

final class OreRuleManager {
    private static final Gson GSON = new Gson();
    /**
     * Replaced as a whole by reload. It starts empty, so lookups before the first reload return
     * null.
     */
    private static Map<String, OreData> rules = Map.of();
    private static Map<ResourceLocation, String> itemAliases = Map.of();

    private OreRuleManager() {}

    static void reload(ResourceManager resourceManager) {
        Map<String, OreData> loaded = new LinkedHashMap<>();
        Map<ResourceLocation, String> aliases = new LinkedHashMap<>();
        resourceManager.listResources("tfc_ore_tooltips/ore_rules", id -> id.getPath().endsWith(".json"))
                .forEach((id, resource) -> readResource(id, resource, loaded, aliases));

        // The folder is created if absent. Files.list reads only .json files directly inside it,
        // not files in subfolders.
        Path configuredDirectory = FMLPaths.CONFIGDIR.get().resolve("tfc_ore_tooltips/ore_rules");
        try {
            Files.createDirectories(configuredDirectory);
            try (Stream<Path> files = Files.list(configuredDirectory)) {
                files.filter(path -> path.getFileName().toString().endsWith(".json"))
                        .forEach(path -> readFile(path, loaded, aliases));
            }
        } catch (Exception exception) {
            // A failure here keeps any rules already read from resources.
            TfcOreTooltips.LOGGER.warn("Unable to load custom ore rules from {}", configuredDirectory, exception);
        }

        rules = loaded;
        itemAliases = aliases;
        TfcOreTooltips.LOGGER.info("Loaded {} ore tooltip rules and {} item aliases", rules.size(), itemAliases.size());
    }

    static OreData rule(String oreId) {
        return rules.get(oreId);
    }

    static String alias(ResourceLocation itemId) {
        return itemAliases.get(itemId);
    }

    private static void readResource(ResourceLocation id, Resource resource, Map<String, OreData> loaded,
                                     Map<ResourceLocation, String> aliases) {
        try (Reader reader = resource.openAsReader()) {
            readJson(GSON.fromJson(reader, JsonObject.class), loaded, aliases);
        } catch (Exception exception) {
            TfcOreTooltips.LOGGER.warn("Unable to read ore rule {}", id, exception);
        }
    }

    private static void readFile(Path path, Map<String, OreData> loaded, Map<ResourceLocation, String> aliases) {
        try (Reader reader = Files.newBufferedReader(path)) {
            readJson(GSON.fromJson(reader, JsonObject.class), loaded, aliases);
        } catch (Exception exception) {
            TfcOreTooltips.LOGGER.warn("Unable to read custom ore rule {}", path, exception);
        }
    }

    private static void readJson(JsonObject root, Map<String, OreData> loaded, Map<ResourceLocation, String> aliases) {
        JsonArray array = root.has("rules") ? root.getAsJsonArray("rules") : new JsonArray();
        for (JsonElement raw : array) {
            JsonObject json = raw.getAsJsonObject();
            // ore is required; if it is missing, get returns null and the call throws, aborting
            // the rest of the file while earlier entries stay.
            String ore = json.get("ore").getAsString();
            OreData data = loaded.computeIfAbsent(ore, ignored -> new OreData());
            if (json.has("rocks")) {
                for (JsonElement rock : json.getAsJsonArray("rocks")) {
                    ResourceLocation id = ResourceLocation.tryParse(rock.getAsString());
                    // Rock ids that are not in the block registry are dropped without a warning.
                    if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) data.rocks.add(id);
                }
            }
            // A height is added only if at least one bound is given; the missing side defaults to
            // the open MIN_VALUE or MAX_VALUE.
            if (json.has("min_y") || json.has("max_y")) {
                int minimum = json.has("min_y") ? json.get("min_y").getAsInt() : Integer.MIN_VALUE;
                int maximum = json.has("max_y") ? json.get("max_y").getAsInt() : Integer.MAX_VALUE;
                data.addHeight(minimum, maximum);
            }
            if (json.has("notes")) {
                // Notes are appended here without removing duplicates; duplicates are removed only
                // when merge copies them into another OreData.
                for (JsonElement note : json.getAsJsonArray("notes")) data.notes.add(note.getAsString());
            }
            if (json.has("items")) {
                for (JsonElement itemElement : json.getAsJsonArray("items")) {
                    ResourceLocation item = ResourceLocation.tryParse(itemElement.getAsString());
                    // Maps an item id to this ore key; a later entry or file that names the same
                    // item overwrites the mapping.
                    if (item != null) aliases.put(item, ore);
                }
            }
        }
    }
}
