// Stand-in of the host type EditBox: takes typed text up to its maximum length; Backspace (259) deletes.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94144_(String value) {
        String next = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (!next.equals(this.value)) {
            this.value = next;
            if (this.responder != null) {
                this.responder.accept(next);
            }
        }
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** The stand-in edits at the end of the text only, so there is no cursor to move. */
    public void m_94201_() {
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        String shown = this.value.isEmpty() && !this.isFocused() && this.hint != null ? this.hint.getString() : this.value;
        guiGraphics.m_280056_(this.font, shown, this.m_252754_() + 4, this.m_252907_() + (this.getHeight() - 8) / 2, 0xE0E0E0, true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return this.m_5953_(mouseX, mouseY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!this.isFocused() || keyCode != 259 || this.value.isEmpty()) {
            return false;
        }
        this.m_94144_(this.value.substring(0, this.value.length() - 1));
        return true;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!this.isFocused()) {
            return false;
        }
        // Any character is appended at the end, control characters included, while the game's box
        // rejects characters not allowed in chat and inserts at the cursor.
        this.m_94144_(this.value + codePoint);
        return true;
    }
}
