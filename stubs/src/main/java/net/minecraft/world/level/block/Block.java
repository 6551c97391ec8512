// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class Block {
    private final ResourceLocation id;

    /**
     * Takes its id, where Minecraft's constructor takes properties.
     */
    public Block(ResourceLocation id) {
        this.id = id;
    }

    public MutableComponent getName() {
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
    }
}
