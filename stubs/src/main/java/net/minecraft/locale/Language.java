// Stand-in for Minecraft's language: translations from the mod files' en_us.json.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    public static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {}
}
