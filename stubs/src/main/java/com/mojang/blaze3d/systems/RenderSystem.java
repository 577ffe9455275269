// Stand-in of the host type RenderSystem: the stand-in has no GPU state to set.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void enableDepthTest() {
    }
}
