// Stand-in of the host type Options: the render distance in chunks.
package net.minecraft.client;

public class Options {
    public int renderDistance = 12;

    public int m_193772_() {
        return this.renderDistance;
    }
}
