// Stand-in for the game client and its mod loader: mods, registries, languages and reload listeners.
package net.minecraft.client;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.moddiscovery.ModFile;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

import org.slf4j.Logger;

public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Minecraft INSTANCE = new Minecraft();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"");
    private final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    public ClientLevel level;
    public LocalPlayer player;
    /**
     * The host sets this flag; Minecraft has no such field, and its Screen.hasShiftDown reads the
     * keyboard.
     */
    public boolean shiftDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Mods come from the mods folder in file-name order, as folders or jars with
     * META-INF/neoforge.mods.toml, with no dependency sorting as in NeoForge.
     */
    public void start(Path gameDir) throws Exception {
        FMLPaths.CONFIGDIR.set(gameDir.resolve("config"));
        List<URL> urls = new ArrayList<>();
        List<Path> candidates;
        try (Stream<Path> files = Files.list(gameDir.resolve("mods"))) {
            candidates = files.sorted().toList();
        }
        for (Path candidate : candidates) {
            Path real = candidate.toRealPath();
            Path root = Files.isDirectory(real) ? real
                    : real.toString().endsWith(".jar") ? FileSystems.newFileSystem(real).getPath("/") : null;
            if (root == null || !Files.isRegularFile(root.resolve("META-INF/neoforge.mods.toml"))) {
                LOGGER.info("Skipping {}: no META-INF/neoforge.mods.toml", candidate);
                continue;
            }
            ModList.get().getModFiles().add(new ModFileInfo(new ModFile(root, candidate.getFileName().toString())));
            urls.add(real.toUri().toURL());
        }
        ClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), Minecraft.class.getClassLoader());
        for (ModFileInfo info : ModList.get().getModFiles()) loadMods(info.getFile(), loader);

        ResourceManager resources = new ResourceManager();
        // Blocks and items come here from each blockstates and models/item asset file, not from
        // registration code in the mods.
        register(resources, "blockstates", id -> BuiltInRegistries.BLOCK.register(id, new Block(id)));
        register(resources, "models/item", id -> BuiltInRegistries.ITEM.register(id, new Item()));
        modBus.post(new RegisterClientReloadListenersEvent(reloadListeners));
        reloadResourcePacks();
    }

    // Constructs each @Mod class, whose id its file's mods.toml must declare, and registers each
    // client @EventBusSubscriber on its bus.
    private void loadMods(ModFile file, ClassLoader loader) throws Exception {
        List<String> ids = new ArrayList<>();
        Matcher matcher = MOD_ID.matcher(Files.readString(file.findResource("META-INF", "neoforge.mods.toml")));
        while (matcher.find()) ids.add(matcher.group(1));
        Path root = file.findResource();
        List<String> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(path -> root.relativize(path).toString().replace('\\', '/'))
                    .filter(name -> name.endsWith(".class")).toList();
        }
        for (String name : classes) {
            Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && !ids.contains(mod.value())) {
                throw new IllegalStateException("Mod " + mod.value() + " is not a modId in the mods.toml of " + file.getFileName());
            }
            if (mod != null) type.getDeclaredConstructor().newInstance();
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
    }

    // A content mod's registration: one entry for each <folder>/<path>.json of the assets.
    private static void register(ResourceManager resources, String folder, Consumer<ResourceLocation> registry) {
        for (ResourceLocation id : resources.listResources(folder, id -> id.getPath().endsWith(".json")).keySet()) {
            String path = id.getPath();
            registry.accept(ResourceLocation.tryParse(id.getNamespace() + ":" + path.substring(folder.length() + 1, path.length() - 5)));
        }
    }

    /**
     * This runs synchronously, throws IOException and returns nothing, whereas Minecraft's version
     * returns a CompletableFuture; listeners get null profilers and run on the calling thread.
     */
    public void reloadResourcePacks() throws IOException {
        ResourceManager resources = new ResourceManager();
        // Only one en_us.json per namespace is read, the last mod file's; Minecraft merges every
        // pack's file and layers the selected language on top.
        Language.ENTRIES.clear();
        for (Resource lang : resources.listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
            try (Reader reader = lang.openAsReader()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(entry -> Language.ENTRIES.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        for (PreparableReloadListener listener : reloadListeners) {
            listener.reload(CompletableFuture::completedFuture, resources, null, null, Runnable::run, Runnable::run).join();
        }
    }
}
