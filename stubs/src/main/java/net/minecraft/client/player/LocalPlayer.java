// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    /**
     * Fixed at construction; Minecraft's player position follows its movement.
     */
    private final BlockPos position;

    public LocalPlayer(BlockPos position) {
        this.position = position;
    }

    public BlockPos blockPosition() {
        return position;
    }
}
