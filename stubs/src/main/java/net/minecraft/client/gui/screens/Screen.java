// Stand-in of the host type Screen: holds widgets and passes input to them; Escape (256) closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.m_169413_();
        this.m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(this.children)) {
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** The stand-in draws no background. */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    protected void m_169413_() {
        this.children.clear();
        this.focused = null;
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        this.children.add(widget);
        return widget;
    }

    public void m_7522_(AbstractWidget widget) {
        if (this.focused != null && this.focused != widget) {
            this.focused.m_93692_(false);
        }
        this.focused = widget;
        if (widget != null) {
            widget.m_93692_(true);
        }
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(this.children)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                // A press that rebuilt the screen leaves the new widgets' focus as it is.
                if (this.children.contains(widget)) {
                    this.m_7522_(widget);
                }
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(this.children)) {
            if (widget.m_6348_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (AbstractWidget widget : List.copyOf(this.children)) {
            if (widget.m_5953_(mouseX, mouseY) && widget.m_6050_(mouseX, mouseY, delta)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes every screen here, while the game's screen first asks whether it should
        // close on Escape, which subclasses can turn off.
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        // Tab and arrow keys never move focus here, while the game's screen moves focus among
        // widgets when the focused one ignores the key.
        return this.focused != null && this.focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return this.focused != null && this.focused.m_5534_(codePoint, modifiers);
    }
}
