// Stand-in of the host type ObjectSelectionList: rows laid out and scrolled between top and bottom.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private double scrollAmount;

    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top, Component.m_237113_(""));
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        this.entries.add(entry);
        return this.entries.size() - 1;
    }

    public double m_93517_() {
        return this.scrollAmount;
    }

    public void m_93410_(double amount) {
        int maxScroll = Math.max(0, this.entries.size() * this.itemHeight + 8 - this.getHeight());
        this.scrollAmount = Mth.m_14008_(amount, 0.0D, maxScroll);
    }

    public int m_5759_() {
        return 220;
    }

    private int rowTop(int index) {
        return this.m_252907_() + 4 + index * this.itemHeight - (int) this.scrollAmount;
    }

    private int rowLeft() {
        return this.m_252754_() + this.m_5711_() / 2 - this.m_5759_() / 2;
    }

    private E entryAt(double mouseX, double mouseY) {
        if (!this.m_5953_(mouseX, mouseY) || mouseX < this.rowLeft() || mouseX >= this.rowLeft() + this.m_5759_()) {
            return null;
        }
        int index = (int) Math.floor((mouseY - this.rowTop(0)) / this.itemHeight);
        return index >= 0 && index < this.entries.size() ? this.entries.get(index) : null;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only rows are drawn, while the game's list also draws its background, a scroll bar and a
        // highlight on the selected row.
        E hovered = this.entryAt(mouseX, mouseY);
        for (int i = 0; i < this.entries.size(); i++) {
            int top = this.rowTop(i);
            if (top + this.itemHeight > this.m_252907_() && top < this.m_252907_() + this.getHeight()) {
                E entry = this.entries.get(i);
                entry.m_6311_(guiGraphics, i, top, this.rowLeft(), this.m_5759_(), this.itemHeight - 4, mouseX, mouseY, entry == hovered, partialTick);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        E entry = this.entryAt(mouseX, mouseY);
        // A clicked entry is never made selected or focused here, unlike the game's list.
        return entry != null && entry.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        E entry = this.entryAt(mouseX, mouseY);
        return entry != null && entry.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        this.m_93410_(this.scrollAmount - delta * this.itemHeight / 2.0D);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract Component m_142172_();

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        public boolean m_6348_(double mouseX, double mouseY, int button) {
            return false;
        }
    }
}
