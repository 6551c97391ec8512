/*
 * Checks the ore lines the mod adds to item tooltips, fed from a worldgen JSON, rule files in the
 * pack and in the config folder, and configured features in the current level's registry. All
 * tests share the Minecraft singleton, the built-in registries and the game directory. resetHost
 * restores the level, player and Shift flag before each test, and tests then change those fields
 * to choose what the tooltip shows. Lines are compared as rendered strings, with § codes inline.
 */
package dev.codex.tfc_ore_tooltips;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in client once on a game dir holding the mod (target/classes) and a small content
 * mod, then reads item tooltips as the game shows them.
 */
class OreTooltipsTest {
    /**
     * Its level, player and shiftDown carry over between tests unless resetHost sets them again.
     */
    private static final Minecraft minecraft = Minecraft.getInstance();
    /**
     * No rock is highlighted: the label is gold, the names gray and the separators dark gray.
     */
    private static final String ROCKS = "§6Rocks: §7Granite§8, §7Basalt";

    @TempDir
    static Path gameDir;

    /**
     * Maps rock blocks to ore states and adds a height range; the level test expects rocks from
     * the map keys and heights from minY and maxY.
     */
    public record Vein(Map<Block, List<BlockState>> states, int minY, int maxY) { }

    /**
     * The same vein one field deeper, which the level test expects to be found too.
     */
    public record WrappedVein(Vein config) { }

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(gameDir.resolve("mods"));
        // A link, not a copy: toRealPath in start fails if target/classes has not been built.
        Files.createSymbolicLink(gameDir.resolve("mods/tfc_ore_tooltips"), Path.of("target/classes").toAbsolutePath());
        write("mods/content/META-INF/neoforge.mods.toml", "[[mods]]\nmodId='tfc'");
        // Each file becomes a block at start; rock/raw/missing gets none, so the gold rule names a
        // block the registry lacks.
        for (String block : List.of("rock/raw/granite", "rock/raw/basalt", "rock/hardened/basalt", "ore/normal_copper/granite")) {
            write("mods/content/assets/tfc/blockstates/" + block + ".json", "{}");
        }
        for (String item : List.of("tfc:ore/rich_hematite", "tfc:ore/normal_copper", "tfc:ore/gold", "tfc:ore/tin", "tfc:nugget", "other:ore/hematite")) {
            write("mods/content/assets/" + item.replace(":", "/models/item/") + ".json", "{}");
        }
        write("mods/content/assets/tfc/lang/en_us.json",
                "{'block.tfc.rock.raw.granite': 'Granite', 'block.tfc.rock.raw.basalt': 'Basalt', 'tfc.note.deep': 'Deep'}");
        // A min_y without max_y should show as above Y 40, and the tag entry in replace is
        // expected to add no rock name.
        write("mods/content/data/tfc/worldgen/configured_feature/hematite.json", "{'config': {'min_y': 40, 'blocks': [{"
                + "'replace': ['#tfc:rocks', 'tfc:rock/raw/granite', 'tfc:rock/raw/basalt'], 'with': [{'block': 'tfc:ore/rich_hematite/granite'}]}]}}");
        // Tin's three rules give a min-only range, a max-only range and a closed range.
        write("mods/content/assets/tfc/tfc_ore_tooltips/ore_rules/pack.json", "{'rules': ["
                + "{'ore': 'tfc:gold', 'rocks': ['tfc:rock/raw/basalt', 'tfc:rock/raw/missing']},"
                + "{'ore': 'tfc:tin', 'rocks': ['tfc:rock/raw/granite'], 'min_y': 40},"
                + "{'ore': 'tfc:tin', 'max_y': 0, 'notes': ['tfc.note.deep']},"
                + "{'ore': 'tfc:tin', 'min_y': -10, 'max_y': 30}]}");
        // Adds granite to gold after the pack's basalt and extends the rule to tfc:nugget.
        write("config/tfc_ore_tooltips/ore_rules/gold.json", "{'rules': [{'ore': 'tfc:gold', 'rocks': ['tfc:rock/raw/granite'], 'items': ['tfc:nugget']}]}");
        // Cut-off JSON that must not stop the other rule files from loading.
        write("config/tfc_ore_tooltips/ore_rules/broken.json", "{'rules': [");
        // Runs last, because start reads the folders as they are when it is called.
        minecraft.start(gameDir);
    }

    @BeforeEach
    void resetHost() {
        minecraft.level = new ClientLevel(new RegistryAccess(Map.of()));
        // Feet at Y 64, so the 16-block window reaches down to Y 48.
        minecraft.player = new LocalPlayer(new BlockPos(0, 64, 0));
        minecraft.shiftDown = false;
    }

    @Test
    void modLoadsAndRulesMergePackFirstAndFollowConfigChanges() throws Exception {
        // Pack rocks first, the rock the registry lacks dropped, the broken config file skipped.
        String gold = "§6Rocks: §7Basalt§8, §7Granite";
        assertEquals(List.of("tfc:ore/gold", gold), tooltip("tfc:ore/gold"));
        // The nugget gets gold's lines only through the config rule's items list.
        assertEquals(List.of("tfc:nugget", gold), tooltip("tfc:nugget"));

        // Reloading must drop what the emptied file gave, so rules are rebuilt on reload rather
        // than added to; no other test reads gold.
        write("config/tfc_ore_tooltips/ore_rules/gold.json", "{'rules': []}");
        minecraft.reloadResourcePacks();
        assertEquals(List.of("tfc:ore/gold", "§6Rocks: §7Basalt"), tooltip("tfc:ore/gold"));
        assertEquals(List.of("tfc:nugget"), tooltip("tfc:nugget"));
    }

    @Test
    void worldgenJsonGivesRocksFromReplaceAndOpenEndedHeights() {
        minecraft.shiftDown = true;
        assertEquals(List.of("tfc:ore/rich_hematite", ROCKS, "§6Height: §babove Y 40"), tooltip("tfc:ore/rich_hematite"));
    }

    @Test
    void levelFeaturesGiveRocksAndHeightsUntilTheLevelChanges() {
        BlockState copper = state("tfc:ore/normal_copper/granite");
        Registry<ConfiguredFeature<?, ?>> features = new Registry<>(null);
        // Its config is no vein, so it should add nothing.
        features.register(id("tfc:other"), new ConfiguredFeature<>(null, "no vein"));
        features.register(id("tfc:vein"), new ConfiguredFeature<>(null,
                new Vein(Map.of(state("tfc:rock/raw/granite").getBlock(), List.of(copper)), 10, 20)));
        features.register(id("tfc:wrapped"), new ConfiguredFeature<>(null,
                new WrappedVein(new Vein(Map.of(state("tfc:rock/raw/basalt").getBlock(), List.of(copper)), 30, 40))));
        minecraft.level = new ClientLevel(new RegistryAccess(Map.of(Registries.CONFIGURED_FEATURE, features)));
        minecraft.shiftDown = true;
        // Granite comes from the plain vein and basalt from the wrapped one.
        assertEquals(List.of("tfc:ore/normal_copper", ROCKS, "§6Height: §bY 10 to 20§8, §bY 30 to 40"), tooltip("tfc:ore/normal_copper"));

        // A level without features must clear both lines, so data from the old level is not kept.
        minecraft.level = new ClientLevel(new RegistryAccess(Map.of()));
        assertEquals(List.of("tfc:ore/normal_copper"), tooltip("tfc:ore/normal_copper"));
    }

    @Test
    void otherNamespaceShowsTheSameOreNameFoundElsewhere() {
        // The item has no rules of its own, but it borrows the hematite rocks from tfc.
        assertEquals(List.of("other:ore/hematite", ROCKS), tooltip("other:ore/hematite"));
    }

    @Test
    void highlightsTheNearestListedRockOrItsTypeWithin16BlocksBelow() {
        BlockPos feet = minecraft.player.blockPosition();
        // Y 47 is 17 blocks below, one past the reach, so nothing is highlighted.
        minecraft.level.setBlock(feet.below(17), state("tfc:rock/raw/granite"));
        assertEquals(ROCKS, tooltip("tfc:ore/rich_hematite").get(1));
        // Y 48 is exactly 16 below: hardened basalt highlights Basalt in green bold.
        minecraft.level.setBlock(feet.below(16), state("tfc:rock/hardened/basalt"));
        assertEquals("§6Rocks: §7Granite§8, §a§lBasalt", tooltip("tfc:ore/rich_hematite").get(1));
        // Granite at Y 62 is nearer than the basalt at Y 48.
        minecraft.level.setBlock(feet.below(2), state("tfc:rock/raw/granite"));
        assertEquals("§6Rocks: §a§lGranite§8, §7Basalt", tooltip("tfc:ore/rich_hematite").get(1));

        minecraft.player = null;
        assertEquals(ROCKS, tooltip("tfc:ore/rich_hematite").get(1));
    }

    @Test
    void shiftAddsSortedHeightsAndTranslatedNotes() {
        // Only the min_y 40 rule names rocks; the other two rules add none.
        assertEquals(List.of("tfc:ore/tin", "§6Rocks: §7Granite"), tooltip("tfc:ore/tin"));
        minecraft.shiftDown = true;
        // Open-below ranges sort first and open-above ones last; the note key is translated.
        assertEquals(List.of("tfc:ore/tin", "§6Rocks: §7Granite", "§6Height: §bbelow Y 0§8, §bY -10 to 30§8, §babove Y 40",
                "§6Note: §7Deep"), tooltip("tfc:ore/tin"));
    }

    @Test
    void logicalKeyDropsGradeAndRock() {
        for (String grade : List.of("small_", "poor_", "normal_", "rich_")) {
            assertEquals("tfc:gold", DynamicOreScanner.logicalKey(id("tfc:ore/" + grade + "gold/granite")));
        }
        // The key also handles an ores/ folder, maps kaolin_clay to kaolinite, and gives null for
        // a rock.
        assertEquals("tfc:native_gold", DynamicOreScanner.logicalKey(id("tfc:ores/native_gold")));
        assertEquals("tfc:kaolinite", DynamicOreScanner.logicalKey(id("tfc:kaolin_clay")));
        assertNull(DynamicOreScanner.logicalKey(id("tfc:rock/raw/granite")));
    }

    @Test
    void mergeKeepsEachHeightPairAndNoteOnce() {
        OreData data = new OreData();
        data.addHeight(0, 10);
        data.notes.add("a");
        OreData other = new OreData();
        other.addHeight(0, 10);
        other.addHeight(0, 20);
        other.notes.addAll(List.of("a", "b"));
        // Duplicates are dropped and first-seen order is kept: (0, 10) and a appear once, then the
        // new entries follow.
        data.merge(other);
        assertEquals(List.of(new OreData.HeightRange(0, 10), new OreData.HeightRange(0, 20)), data.heights);
        assertEquals(List.of("a", "b"), data.notes);
    }

    private static List<String> tooltip(String item) {
        // An unknown id gives air's item, and each line renders with its formatting codes.
        return new ItemStack(BuiltInRegistries.ITEM.get(id(item))).getTooltipLines().stream().map(Object::toString).toList();
    }

    private static BlockState state(String block) {
        return new BlockState(BuiltInRegistries.BLOCK.get(id(block)));
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.tryParse(id);
    }

    private static void write(String path, String json) throws IOException {
        Files.createDirectories(gameDir.resolve(path).getParent());
        // Single quotes become double quotes, so no JSON value here can hold an apostrophe.
        Files.writeString(gameDir.resolve(path), json.replace('\'', '"'));
    }
}
