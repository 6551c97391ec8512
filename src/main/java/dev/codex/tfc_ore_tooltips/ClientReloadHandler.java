/*
 * Registers a client resource reload listener on the mod event bus, so the ore tooltip rules are
 * rebuilt from the resource manager each time client resources load. Rule loading runs on the
 * background executor. The reload then passes the reload barrier, and the apply stage on the game
 * executor does nothing.
 */
package dev.codex.tfc_ore_tooltips;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

@EventBusSubscriber(modid = TfcOreTooltips.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
final class ClientReloadHandler {
    @SubscribeEvent
    static void registerReloadListener(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new PreparableReloadListener() {
            @Override
            public CompletableFuture<Void> reload(PreparableReloadListener.PreparationBarrier barrier,
                                                  ResourceManager resourceManager,
                                                  ProfilerFiller preparationsProfiler,
                                                  ProfilerFiller reloadProfiler,
                                                  Executor backgroundExecutor,
                                                  Executor gameExecutor) {
                // The load is this listener's preparation stage, and barrier::wait passes its
                // completion to the reload barrier. The empty game-thread stage only completes the
                // future, because OreRuleManager.reload has already assigned its maps.
                return CompletableFuture
                        .runAsync(() -> OreRuleManager.reload(resourceManager), backgroundExecutor)
                        .thenCompose(barrier::wait)
                        .thenRunAsync(() -> { }, gameExecutor);
            }
        });
    }
}
