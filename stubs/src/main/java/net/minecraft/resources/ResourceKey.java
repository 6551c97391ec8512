// Stand-in for Minecraft's registry key: a token that RegistryAccess looks registries up by.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
