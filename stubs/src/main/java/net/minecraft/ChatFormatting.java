// Stand-in for Minecraft's formatting codes.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only six of Minecraft's formatting codes exist here.
     */
    GREEN('a'), BOLD('l'), GRAY('7'), GOLD('6'), DARK_GRAY('8'), AQUA('b');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
