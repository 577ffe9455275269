// Stand-in of the host type FriendlyByteBuf: netty's bytes with var-ints, locations and positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buffer;

    public FriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public void writeBoolean(boolean value) {
        this.buffer.writeBoolean(value);
    }

    public boolean readBoolean() {
        return this.buffer.readBoolean();
    }

    public void writeLong(long value) {
        this.buffer.writeLong(value);
    }

    public long readLong() {
        return this.buffer.readLong();
    }

    /** Seven bits a byte, low bits first; the high bit says that more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            this.buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.buffer.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte read;
        // No length limit applies here, while the game's reader throws once a var-int runs past
        // five bytes.
        do {
            read = this.buffer.readByte();
            value |= (read & 0x7F) << shift;
            shift += 7;
        } while ((read & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        byte[] bytes = location.toString().getBytes(StandardCharsets.UTF_8);
        this.m_130130_(bytes.length);
        this.buffer.writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() {
        byte[] bytes = new byte[this.m_130242_()];
        this.buffer.readBytes(bytes);
        return ResourceLocation.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        this.buffer.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(this.buffer.readLong());
    }
}
