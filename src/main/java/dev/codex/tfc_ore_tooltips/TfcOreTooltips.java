/*
 * Mod entry point holding the mod id used by the event subscribers and the shared logger.
 */
package dev.codex.tfc_ore_tooltips;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(TfcOreTooltips.MOD_ID)
public final class TfcOreTooltips {
    public static final String MOD_ID = "tfc_ore_tooltips";
    public static final Logger LOGGER = LogUtils.getLogger();
}
