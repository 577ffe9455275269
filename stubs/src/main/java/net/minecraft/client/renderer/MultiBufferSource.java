// Stand-in of the host type MultiBufferSource: collects vertices per render type; ending the batch draws them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * The builder argument is ignored here, while the game's source writes render types lacking
     * their own buffer into it.
     */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource();
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return this.builders.computeIfAbsent(type, key -> new BufferBuilder());
        }

        public void m_109911_() {
            this.builders.forEach((type, builder) -> Minecraft.m_91087_().frame().draw(type.texture(), builder.vertices()));
            this.builders.clear();
        }
    }
}
