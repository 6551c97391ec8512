/*
 * Walks the data folder of every loaded mod file for configured feature JSON. For each logical ore
 * key it collects the rock blocks the ore replaces and the config's y range. The result is built
 * once and stored as an immutable map that later calls return. Files that cannot be read are
 * logged at debug level and skipped.
 */
package dev.codex.tfc_ore_tooltips;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

final class ModWorldgenJsonScanner {
    private static Map<String, OreData> cache;

    private ModWorldgenJsonScanner() {}

    /**
     * Synchronized so that concurrent first calls build the cache only once.
     */
    static synchronized Map<String, OreData> scan() {
        if (cache != null) return cache;
        Map<String, OreData> found = new LinkedHashMap<>();
        ModList.get().getModFiles().forEach(file -> {
            Path data = file.getFile().findResource("data");
            if (!Files.isDirectory(data)) return;
            try (Stream<Path> files = Files.walk(data)) {
                files.filter(Files::isRegularFile)
                        .filter(path -> path.toString().replace('\\', '/').contains("/worldgen/configured_feature/"))
                        .filter(path -> path.toString().endsWith(".json"))
                        .forEach(path -> read(path, found));
            } catch (Exception exception) {
                TfcOreTooltips.LOGGER.debug("Could not scan worldgen data in {}", file.getFile().getFileName(), exception);
            }
        });
        cache = Map.copyOf(found);
        return cache;
    }

    private static void read(Path path, Map<String, OreData> found) {
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject config = root.getAsJsonObject("config");
            // Only configs with a blocks array are read as ore veins; anything else returns early.
            if (config == null || !config.has("blocks")) return;

            // A missing bound becomes Integer.MIN_VALUE or Integer.MAX_VALUE, which the tooltip
            // shows as an open below or above range.
            int minY = config.has("min_y") ? config.get("min_y").getAsInt() : Integer.MIN_VALUE;
            int maxY = config.has("max_y") ? config.get("max_y").getAsInt() : Integer.MAX_VALUE;
            for (JsonElement element : config.getAsJsonArray("blocks")) {
                JsonObject block = element.getAsJsonObject();
                JsonArray replacements = block.getAsJsonArray("replace");
                JsonArray outputs = block.getAsJsonArray("with");
                if (replacements == null || outputs == null) continue;
                for (JsonElement rawOutput : outputs) {
                    JsonObject output = rawOutput.getAsJsonObject();
                    if (!output.has("block")) continue;
                    ResourceLocation outputId = ResourceLocation.tryParse(output.get("block").getAsString());
                    if (outputId == null) continue;
                    String ore = DynamicOreScanner.logicalKey(outputId);
                    if (ore == null) continue;
                    OreData oreData = found.computeIfAbsent(ore, ignored -> new OreData());
                    // The height is recorded even when no rock id gets added, for example when
                    // every replace entry is a tag.
                    oreData.addHeight(minY, maxY);
                    for (JsonElement rock : replacements) {
                        // Non-string replace entries are ignored.
                        if (rock.isJsonPrimitive()) {
                            String id = rock.getAsString();
                            // Block tags are not resolved here.
                            if (id.startsWith("#")) continue;
                            ResourceLocation rockId = ResourceLocation.tryParse(id);
                            if (rockId != null) oreData.rocks.add(rockId);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // An error anywhere in a file stops reading that file but keeps the entries already
            // added to found.
            TfcOreTooltips.LOGGER.debug("Could not read configured feature {}", path, exception);
        }
    }
}
