// Stand-in of the host type Minecraft: the client, with its level, local player, options, font and screen.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import standin.Frame;
import standin.Host;

public class Minecraft {
    /** The window size, in GUI pixels, that screens are opened at. */
    public static final int WINDOW_WIDTH = 400;
    public static final int WINDOW_HEIGHT = 240;

    private static Minecraft instance;

    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font font = new Font();
    public ServerPlayer player;
    public Screen screen;
    private Frame frame;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Unlike Minecraft, null just closes, never opening a title or death screen.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    /** Posts the level render stages from the camera and returns what they drew. */
    public Frame renderFrame(Camera camera) {
        this.frame = new Frame();
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            Host.current().forgeBus().post(new RenderLevelStageEvent(stage, poseStack, camera));
        }
        Frame drawn = this.frame;
        this.frame = null;
        return drawn;
    }

    public Frame frame() {
        return this.frame;
    }
}
