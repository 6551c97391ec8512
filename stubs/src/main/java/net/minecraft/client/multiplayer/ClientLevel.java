// Stand-in for Minecraft's client level: its registries and the blocks the host has set.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private static final BlockState AIR = new BlockState(BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse("air")));
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ClientLevel(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /**
     * Any position that was never set reads as air here, with none of the chunk or height limits
     * of Minecraft's level.
     */
    public BlockState getBlockState(BlockPos position) {
        return blocks.getOrDefault(position, AIR);
    }

    public void setBlock(BlockPos position, BlockState state) {
        blocks.put(position, state);
    }
}
