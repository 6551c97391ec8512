// Stand-in for NeoForge's mod file: a jar (as a zip file system) or a folder.
package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;

public class ModFile {
    private final Path root;
    private final String fileName;

    public ModFile(Path root, String fileName) {
        this.root = root;
        this.fileName = fileName;
    }

    public Path findResource(String... path) {
        return root.resolve(String.join("/", path));
    }

    public String getFileName() {
        return fileName;
    }
}
