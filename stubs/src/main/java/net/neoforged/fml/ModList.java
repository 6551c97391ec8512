// Stand-in for NeoForge's mod list: the mod files the stand-in loader found.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModFileInfo> modFiles = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public List<ModFileInfo> getModFiles() {
        return modFiles;
    }
}
