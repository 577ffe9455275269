/*
 * Drives the mod's config screen through the client as a user would. Each test opens it from the
 * factory registered for "footpaths" over a fixed parent screen. Widgets are found by the text
 * drawn in a render pass and clicked at that text's position. The tests check that Done writes a
 * toggle to the static config and the TOML file, that Cancel and Escape drop changes, that search
 * filters rows, and that Reset needs a second click.
 */
package com.renraria.footpaths.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.footpaths.FootpathsConfig;
import com.renraria.footpaths.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.DrawnText;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FootpathsConfigScreenTest {
    @TempDir
    Path dir;

    private Minecraft client;
    /**
     * A single parent instance lets assertSame prove that closing returns to exactly this screen.
     */
    private final Screen parent = new Screen(Component.m_237113_("Parent")) {
    };

    @BeforeEach
    void open() throws Exception {
        this.client = TestHost.boot(this.dir).client();
        // orElseThrow fails the test at once if no screen factory is registered under the mod id.
        this.client.m_91152_(ConfigScreenHandler.getScreenFactoryFor("footpaths").orElseThrow().apply(this.client, this.parent));
    }

    @Test
    void doneSavesTheToggles() throws Exception {
        assertEquals("ON", this.toggle("Fall erosion").text());
        this.click(this.toggle("Fall erosion"));
        assertEquals("OFF", this.toggle("Fall erosion").text());
        this.click(this.text("Done"));
        assertSame(this.parent, this.client.screen);
        assertFalse(FootpathsConfig.fallErosionEnabled);
        assertTrue(this.configFile().contains("fallErosionEnabled = false"));
    }

    @Test
    void searchingLeavesTheMatchingRows() {
        this.click(this.text("Search..."));
        "ravager".chars().forEach(c -> this.client.screen.m_5534_((char) c, 0));
        List<String> shown = this.render().stream().map(DrawnText::text).toList();
        assertTrue(shown.containsAll(List.of("Creatures", "Ravagers flatten plants")), shown::toString);
        // Section headers and rows that do not match must vanish; on failure the supplier prints
        // everything drawn.
        assertFalse(shown.contains("Erosion") || shown.contains("Fall erosion") || shown.contains("Regeneration"), shown::toString);
    }

    @Test
    void resetAsksOnceAndAnyOtherClickCancels() {
        this.click(this.toggle("Fall erosion"));
        this.click(this.text("Reset to Defaults"));
        // Any click other than on the confirm text drops the pending reset, and text() throws if
        // "Reset to Defaults" is not drawn, so the next line is itself a check.
        this.click(this.text("Fall erosion"));
        this.text("Reset to Defaults");
        assertEquals("OFF", this.toggle("Fall erosion").text());
        this.click(this.text("Reset to Defaults"));
        // The second click on the changed label performs the reset, so Fall erosion returns to its
        // default ON.
        this.click(this.text("Click again to reset"));
        assertEquals("ON", this.toggle("Fall erosion").text());
        this.text("Reset to Defaults");
    }

    @Test
    void cancelAndEscapeSaveNothing() throws Exception {
        this.click(this.toggle("Fall erosion"));
        this.click(this.text("Cancel"));
        assertSame(this.parent, this.client.screen);
        // open() boots the host again, rewriting the config file from no lines, then opens a fresh
        // screen over the same parent.
        this.open();
        this.click(this.toggle("Fall erosion"));
        // 256 is the GLFW key code for Escape.
        this.client.screen.m_7933_(256, 0, 0);
        assertSame(this.parent, this.client.screen);
        assertTrue(FootpathsConfig.fallErosionEnabled);
        assertTrue(this.configFile().contains("fallErosionEnabled = true"));
    }

    private List<DrawnText> render() {
        GuiGraphics graphics = new GuiGraphics();
        // Renders with the mouse at 0,0; the graphics object records each text with its position.
        this.client.screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.texts();
    }

    private DrawnText text(String text) {
        return this.render().stream().filter(drawn -> drawn.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text + " not drawn"));
    }

    /** The ON or OFF button drawn in the row of the label. */
    private DrawnText toggle(String label) {
        int y = this.text(label).y();
        // A toggle counts as in the label's row when its y is within 2 pixels of the label's y;
        // the first such toggle wins.
        return this.render().stream()
            .filter(drawn -> drawn.text().matches("ON|OFF") && Math.abs(drawn.y() - y) <= 2)
            .findFirst().orElseThrow();
    }

    /** Clicks the middle of the text, 6 pixels a character. */
    private void click(DrawnText at) {
        // Press and release at the same point with button 0. For "Done" drawn at x 100 the click
        // lands at 100 + 4 * 3 = 112, and y is 4 pixels below the text top.
        this.client.screen.m_6375_(at.x() + at.text().length() * 3, at.y() + 4, 0);
        this.client.screen.m_6348_(at.x() + at.text().length() * 3, at.y() + 4, 0);
    }

    private String configFile() throws Exception {
        return Files.readString(this.dir.resolve("config/footpaths-common.toml"));
    }
}
