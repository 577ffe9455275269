// Stand-in of the host type PacketDistributor: which players a message goes to.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> target == player);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION =
        new PacketDistributor<>((dimension, player) -> player.m_9236_().m_46472_().equals(dimension));

    private final BiPredicate<T, ServerPlayer> includes;

    private PacketDistributor(BiPredicate<T, ServerPlayer> includes) {
        this.includes = includes;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(player -> this.includes.test(target.get(), player));
    }

    /**
     * Unlike Forge's, this target sends nothing itself; it is only a filter on players.
     */
    public record PacketTarget(Predicate<ServerPlayer> includes) {
    }
}
