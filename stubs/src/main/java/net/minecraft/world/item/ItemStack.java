// Stand-in for Minecraft's item stack; its tooltip is the item's id and what ItemTooltipEvent adds.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        // The first line here is the registry id, not the item's display name.
        lines.add(Component.literal(BuiltInRegistries.ITEM.getKey(item).toString()));
        Minecraft.getInstance().gameBus.post(new ItemTooltipEvent(this, lines));
        return lines;
    }
}
