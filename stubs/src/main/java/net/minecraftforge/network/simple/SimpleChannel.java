// Stand-in of the host type SimpleChannel: sends messages to the client through their encoded bytes.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Registration<?>> registrations = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
    }

    /**
     * The id is ignored; Forge writes it before each message to pick the decoder.
     */
    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        this.registrations.put(type, new Registration<>(encoder, decoder, handler));
    }

    /** Delivers the message, encoded and decoded, when the target takes in the client's player. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.player == null || !target.includes().test(client.player)) {
            return;
        }
        Registration<M> registration = (Registration<M>) this.registrations.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.encoder().accept(message, buffer);
        M received = registration.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        registration.handler().accept(received, () -> context);
        // Queued work runs at once on this thread; the handled flag is never read.
        context.runQueuedWork();
    }

    private record Registration<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
