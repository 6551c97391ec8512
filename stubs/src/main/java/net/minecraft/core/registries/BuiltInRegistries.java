// Stand-in for Minecraft's built-in registries, filled by the stand-in client from the mod files.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final ResourceLocation AIR = ResourceLocation.tryParse("air");
    public static final Registry<Block> BLOCK = new Registry<>(AIR);
    public static final Registry<Item> ITEM = new Registry<>(AIR);

    static {
        BLOCK.register(AIR, new Block(AIR));
        ITEM.register(AIR, new Item());
    }

    private BuiltInRegistries() {}
}
