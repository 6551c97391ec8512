// Stand-in for Minecraft's resource manager: the assets/ of every mod file, later files winning.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/**
 * Minecraft's ResourceManager is an interface; this class reads only the assets folders of mod
 * files, with no vanilla or resource packs.
 */
public class ResourceManager {
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (ModFileInfo info : ModList.get().getModFiles()) {
            Path assets = info.getFile().findResource("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> files = Files.walk(assets)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    String name = assets.relativize(file).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.tryParse(name.replaceFirst("/", ":"));
                    if (id != null && id.getPath().startsWith(path + "/") && filter.test(id)) found.put(id, new Resource(file));
                });
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return found;
    }
}
