// Stand-in for the game's start: boots the stand-in client on a game dir and prints item tooltips.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class Main {
    private Main() {}

    // Usage: [--gameDir DIR] [--stand-on BLOCK] [--shift] ITEM...
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String standOn = null;
        boolean shift = false;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--stand-on" -> standOn = args[++i];
                case "--shift" -> shift = true;
                default -> items.add(args[i]);
            }
        }
        // Unlike the game's main, no window or game loop starts here: the stub sets client fields,
        // prints tooltips and returns.
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.start(gameDir);
        minecraft.level = new ClientLevel(new RegistryAccess(Map.of()));
        minecraft.player = new LocalPlayer(new BlockPos(0, 64, 0));
        minecraft.shiftDown = shift;
        if (standOn != null) {
            minecraft.level.setBlock(minecraft.player.blockPosition().below(1),
                    new BlockState(BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(standOn))));
        }
        for (String item : items) {
            new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(item))).getTooltipLines().forEach(System.out::println);
        }
    }
}
