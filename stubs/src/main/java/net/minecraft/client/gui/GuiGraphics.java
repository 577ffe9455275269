// Stand-in of the host type GuiGraphics: keeps each text drawn with its place and colour, for reading.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final List<DrawnText> texts = new ArrayList<>();

    public List<DrawnText> texts() {
        return this.texts;
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String string = text.getString();
        this.m_280056_(font, string, centerX - font.width(string) / 2, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return this.m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Nothing is rendered and the shadow flag is dropped; the game's version draws the text, with
     * a darker shadow behind it when the flag is set.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.texts.add(new DrawnText(text, x, y, color));
        return x + font.width(text);
    }

    public void m_280245_(Font font, List<FormattedCharSequence> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            this.m_280056_(font, lines.get(i).text(), x, y + i * 10, 0xFFFFFF, true);
        }
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
