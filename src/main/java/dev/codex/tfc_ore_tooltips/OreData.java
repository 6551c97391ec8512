/*
 * Mutable accumulator of rocks, height ranges and note strings for one ore. Several sources are
 * combined through merge, which keeps insertion order and drops exact duplicates.
 */
package dev.codex.tfc_ore_tooltips;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

final class OreData {
    record HeightRange(int min, int max) { }

    final Set<ResourceLocation> rocks = new LinkedHashSet<>();
    final List<HeightRange> heights = new ArrayList<>();
    final List<String> notes = new ArrayList<>();

    void merge(OreData other) {
        rocks.addAll(other.rocks);
        for (HeightRange range : other.heights) addHeight(range.min(), range.max());
        for (String note : other.notes) if (!notes.contains(note)) notes.add(note);
    }

    void addHeight(int min, int max) {
        // This is a linear duplicate check that skips a range only when both bounds match, so
        // overlapping ranges stay as separate entries.
        if (heights.stream().noneMatch(range -> range.min() == min && range.max() == max)) {
            heights.add(new HeightRange(min, max));
        }
    }

    boolean isEmpty() {
        return rocks.isEmpty() && heights.isEmpty() && notes.isEmpty();
    }
}
