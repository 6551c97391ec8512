// Stand-in for Minecraft's screen: Shift is the stand-in client's flag.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public static boolean hasShiftDown() {
        return Minecraft.getInstance().shiftDown;
    }
}
