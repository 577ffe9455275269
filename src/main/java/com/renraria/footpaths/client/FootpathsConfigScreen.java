/*
 * Shows an editable list of three on/off gameplay settings, grouped under section headers, with a
 * search box that hides options that don't match, a two-press reset button, and Done and Cancel
 * buttons. The constructor copies the stored values into working fields, and each BoolOption reads
 * and writes those fields through closures. Only saveAndClose writes them back through
 * FootpathsConfig.saveGameplayToggleState, so Cancel leaves the stored config unchanged. Each
 * search edit or confirmed reset calls rebuildPageWidgets, which recomputes the layout and
 * recreates the search box, the filtered list and the footer. While rendering, entries queue at
 * most one tooltip per frame, and the screen draws it after everything else.
 */
package com.renraria.footpaths.client;

import com.renraria.footpaths.FootpathsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public final class FootpathsConfigScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("config.footpaths.title");
    private static final Component SEARCH_HINT = Component.m_237115_("config.footpaths.search_hint");
    private static final Component RESET_BUTTON = Component.m_237115_("config.footpaths.reset");
    private static final Component RESET_CONFIRM_BUTTON = Component.m_237115_("config.footpaths.reset_confirm");
    private static final Component VALUE_ON = Component.m_237115_("options.on").m_6881_().m_130940_(ChatFormatting.GREEN);
    private static final Component VALUE_OFF = Component.m_237115_("options.off").m_6881_().m_130940_(ChatFormatting.RED);

    private static final int TITLE_Y = 8;
    private static final int SEARCH_BOX_Y = 22;
    private static final int FIRST_ROW_Y = 50;
    private static final int ENTRY_LABEL_Y = 8;
    private static final int ENTRY_WIDGET_Y = 3;

    private static final int ROW_HEIGHT = 26;
    private static final int TOOLTIP_WIDTH = 220;

    private final Screen parent;
    private final List<ConfigSection> sections;

    private SettingsList settingsList;
    private EditBox searchBox;
    private Button resetButton;
    private TooltipRequest tooltipRequest;
    private String searchQuery = "";
    private boolean refocusSearchAfterRebuild;
    private boolean resetPending;
    private int footerTopY;
    private int footerButtonWidth;
    private int labelX;
    private int labelWidth;
    private int widgetX;
    private int widgetWidth;
    private double settingsListScrollAmount;

    /**
     * Working copies of the settings, edited by the toggle buttons; they reach the config only
     * when Done is pressed.
     */
    private boolean fallErosionEnabled;
    private boolean ravagerVegetationDestructionEnabled;
    private boolean erosionRegenerationEnabled;

    public FootpathsConfigScreen(final Screen parent) {
        super(TITLE);
        this.parent = parent;
        final var settings = FootpathsConfig.gameplayToggleState();

        this.fallErosionEnabled = settings.fallErosionEnabled();
        this.ravagerVegetationDestructionEnabled = settings.ravagerVegetationDestructionEnabled();
        this.erosionRegenerationEnabled = settings.erosionRegenerationEnabled();
        // Section and option order here is the display order; searching only hides options and
        // never reorders them.
        this.sections = List.of(
            new ConfigSection(
                Component.m_237115_("config.footpaths.section.erosion"),
                List.of(
                    boolOption(
                        Component.m_237115_("config.footpaths.option.fall_erosion"),
                        Component.m_237115_("config.footpaths.option.fall_erosion.desc"),
                        () -> this.fallErosionEnabled,
                        value -> this.fallErosionEnabled = value
                    ),
                    boolOption(
                        Component.m_237115_("config.footpaths.option.regeneration"),
                        Component.m_237115_("config.footpaths.option.regeneration.desc"),
                        () -> this.erosionRegenerationEnabled,
                        value -> this.erosionRegenerationEnabled = value
                    )
                )
            ),
            new ConfigSection(
                Component.m_237115_("config.footpaths.section.creatures"),
                List.of(
                    boolOption(
                        Component.m_237115_("config.footpaths.option.ravager_vegetation"),
                        Component.m_237115_("config.footpaths.option.ravager_vegetation.desc"),
                        () -> this.ravagerVegetationDestructionEnabled,
                        value -> this.ravagerVegetationDestructionEnabled = value
                    )
                )
            )
        );
    }

    @Override
    protected void m_7856_() {
        rebuildPageWidgets();
    }

    @Override
    public void m_88315_(final GuiGraphics guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        // Cleared every frame so that queueTooltip's first-request-wins rule applies per frame;
        // the tooltip is drawn last so it sits above the list and title.
        this.tooltipRequest = null;
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, TITLE_Y, 0xFFFFFF);
        if (this.tooltipRequest != null) {
            this.renderTooltip(guiGraphics, this.tooltipRequest);
        }
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_6375_(final double mouseX, final double mouseY, final int button) {
        // A click anywhere but the reset button cancels a pending reset, while a click on it
        // passes through so the second press can confirm; the null check covers the time before
        // the first rebuild creates the button.
        if (this.resetPending && (this.resetButton == null || !this.resetButton.m_5953_(mouseX, mouseY))) {
            this.cancelResetConfirmation();
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(final double mouseX, final double mouseY, final double delta) {
        // Scrolling always cancels; cancelResetConfirmation does nothing when no reset is pending.
        this.cancelResetConfirmation();
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(final int keyCode, final int scanCode, final int modifiers) {
        // Cancelled after the key is handled, so a key that presses the focused reset button can
        // confirm; that press has already cleared the pending state.
        final var wasPending = this.resetPending;
        final var handled = super.m_7933_(keyCode, scanCode, modifiers);
        if (wasPending) {
            this.cancelResetConfirmation();
        }

        return handled;
    }

    @Override
    public boolean m_5534_(final char codePoint, final int modifiers) {
        // Typing a character cancels a pending reset before the character is handled.
        if (this.resetPending) {
            this.cancelResetConfirmation();
        }

        return super.m_5534_(codePoint, modifiers);
    }

    private void rebuildPageWidgets() {
        this.rebuildPageWidgets(true);
    }

    /**
     * True with an existing list keeps its current scroll; false, used after a search change,
     * returns to the top because the rows change; true with no list yet reuses the stored amount,
     * which starts at zero.
     */
    private void rebuildPageWidgets(final boolean preserveScroll) {
        if (preserveScroll && this.settingsList != null) {
            this.settingsListScrollAmount = this.settingsList.m_93517_();
        } else if (!preserveScroll) {
            this.settingsListScrollAmount = 0.0D;
        }

        this.m_169413_();
        this.computeLayout();
        this.createSearchBox();

        // A fresh list is built on every rebuild, and its constructor re-runs the search filter;
        // it spans from FIRST_ROW_Y down to 6 px above the footer.
        this.settingsList = this.m_142416_(new SettingsList(
            this.f_96541_,
            this.f_96543_,
            FIRST_ROW_Y,
            this.footerTopY - 6
        ));
        this.settingsList.m_93410_(this.settingsListScrollAmount);

        final var gap = 4;
        // Centres three buttons with two 4 px gaps: at width 400, footerButtonWidth is 114, the
        // row is 350 wide and starts at x 25.
        final var footerRowX = (this.f_96543_ - ((this.footerButtonWidth * 3) + (gap * 2))) / 2;

        this.resetButton = this.m_142416_(Button.m_253074_(this.resetButtonMessage(), button -> this.handleResetButton())
            .m_252987_(footerRowX, this.footerTopY, this.footerButtonWidth, 20)
            .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> this.saveAndClose())
            .m_252987_(footerRowX + this.footerButtonWidth + gap, this.footerTopY, this.footerButtonWidth, 20)
            .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> this.m_7379_())
            .m_252987_(footerRowX + ((this.footerButtonWidth + gap) * 2), this.footerTopY, this.footerButtonWidth, 20)
            .m_253136_());
    }

    private void computeLayout() {
        // Content is at most 420 wide with a 24 px margin each side. At width 400: contentWidth
        // 352, left 24, labelWidth 202, widgetWidth max(96, 134) = 134, widgetX 242, so the toggle
        // buttons are right-aligned to the content edge. On narrow screens the minimum widths can
        // make label and widget overlap.
        final var contentWidth = Math.min(420, this.f_96543_ - 48);
        final var left = (this.f_96543_ - contentWidth) / 2;

        this.labelX = left;
        this.labelWidth = Math.max(110, contentWidth - 150);
        this.widgetWidth = Math.max(96, contentWidth - this.labelWidth - 16);
        this.widgetX = left + contentWidth - this.widgetWidth;

        // The footer buttons sit 28 px above the bottom edge, and the list stops 6 px above them.
        this.footerTopY = this.f_96544_ - 28;
        this.footerButtonWidth = Math.min(120, Math.max(96, (contentWidth - 8) / 3));
    }

    private void createSearchBox() {
        final var width = Math.min(220, this.f_96543_ - 40);
        final var x = (this.f_96543_ - width) / 2;

        final var box = new EditBox(
            this.f_96547_,
            x,
            SEARCH_BOX_Y,
            width,
            18,
            Component.m_237115_("config.footpaths.search")
        );
        box.m_257771_(SEARCH_HINT);
        // Limits the query to 80 characters.
        box.m_94199_(80);
        box.m_94144_(this.searchQuery);
        // Ignoring a value equal to the current query keeps a rebuild from starting when the text
        // did not actually change.
        box.m_94151_(value -> {
            if (value.equals(this.searchQuery)) {
                return;
            }

            this.searchQuery = value;
            // The flag tells the createSearchBox call inside the rebuild to focus the new box, so
            // typing can continue without another click.
            this.refocusSearchAfterRebuild = true;
            this.rebuildPageWidgets(false);
        });

        this.searchBox = this.m_142416_(box);

        // The rebuild replaces the search box, so focus is handed back to the new one.
        if (this.refocusSearchAfterRebuild) {
            this.m_7522_(this.searchBox);
            this.searchBox.m_93692_(true);
            this.searchBox.m_94201_();
            this.refocusSearchAfterRebuild = false;
        }
    }

    private BoolOption boolOption(
        final Component label,
        final Component description,
        final Supplier<Boolean> getter,
        final Consumer<Boolean> setter
    ) {
        return new BoolOption(label, description, getter, setter);
    }

    private boolean matchesSearch(final String... values) {
        return matchesQuery(this.searchQuery, values);
    }

    /**
     * Empty or blank queries match everything. Otherwise the non-blank values are lowercased and
     * joined with spaces, and every whitespace-separated token of the query must appear somewhere
     * as a substring, in any order. Example: "ero fall" splits into "ero" and "fall", both found
     * in "fall erosion …", so it matches.
     */
    private static boolean matchesQuery(final String query, final String... values) {
        final var normalizedQuery = query == null ? "" : query.trim().toLowerCase();
        if (normalizedQuery.isEmpty()) {
            return true;
        }

        final var builder = new StringBuilder();
        for (final var value : values) {
            if (value == null || value.isBlank()) {
                continue;
            }

            if (!builder.isEmpty()) {
                builder.append(' ');
            }

            builder.append(value.toLowerCase());
        }

        final var haystack = builder.toString();
        for (final var token : normalizedQuery.split("\\s+")) {
            if (!haystack.contains(token)) {
                return false;
            }
        }

        return true;
    }

    private void handleResetButton() {
        // The first press only asks for confirmation; the second restores the defaults.
        if (!this.resetPending) {
            this.resetPending = true;
            this.refreshResetButton();
            return;
        }

        // Defaults go only into the working fields; they are saved only if Done is pressed later.
        // The rebuild keeps the scroll position and redraws the reset button with its normal
        // label.
        final var defaults = FootpathsConfig.defaultGameplayToggleState();
        this.fallErosionEnabled = defaults.fallErosionEnabled();
        this.ravagerVegetationDestructionEnabled = defaults.ravagerVegetationDestructionEnabled();
        this.erosionRegenerationEnabled = defaults.erosionRegenerationEnabled();
        this.resetPending = false;
        this.rebuildPageWidgets(true);
    }

    private void saveAndClose() {
        // Clears any pending reset before saving, then leaves through the same method the Cancel
        // button calls.
        this.cancelResetConfirmation();
        FootpathsConfig.saveGameplayToggleState(new FootpathsConfig.GameplayToggleState(
            this.fallErosionEnabled,
            this.ravagerVegetationDestructionEnabled,
            this.erosionRegenerationEnabled
        ));
        this.m_7379_();
    }

    /**
     * Returns early when nothing is pending, so every input handler can call it without checking
     * first.
     */
    private void cancelResetConfirmation() {
        if (!this.resetPending) {
            return;
        }

        this.resetPending = false;
        this.refreshResetButton();
    }

    private void refreshResetButton() {
        if (this.resetButton != null) {
            this.resetButton.m_93666_(this.resetButtonMessage());
        }
    }

    private Component resetButtonMessage() {
        return this.resetPending ? RESET_CONFIRM_BUTTON : RESET_BUTTON;
    }

    private void renderTooltip(final GuiGraphics guiGraphics, final TooltipRequest request) {
        // Wraps the description to lines of at most TOOLTIP_WIDTH, and tooltipWidth becomes the
        // widest wrapped line.
        final List<FormattedCharSequence> tooltipLines = this.f_96547_.m_92923_(request.text(), TOOLTIP_WIDTH);
        var tooltipWidth = 0;
        for (final var line : tooltipLines) {
            tooltipWidth = Math.max(tooltipWidth, this.f_96547_.m_92724_(line));
        }

        // Prefers 8 px to the right of the anchor; if that passes the 6 px right margin it flips
        // to 12 px left of the anchor, clamped at 6. Example: at width 400, anchor x 242 and width
        // 134 with a 150-wide tooltip gives 384 + 150 > 394, so x becomes 242 - 150 - 12 = 80.
        var tooltipX = request.anchorX() + request.anchorWidth() + 8;
        if (tooltipX + tooltipWidth > this.f_96543_ - 6) {
            tooltipX = Math.max(6, request.anchorX() - tooltipWidth - 12);
        }

        // Starts 4 px above the anchor and is clamped between 6 and 12 px above the bottom; the
        // inner max keeps the range valid on very short screens.
        final var tooltipY = Mth.m_14045_(request.anchorY() - 4, 6, Math.max(6, this.f_96544_ - 12));
        guiGraphics.m_280245_(this.f_96547_, tooltipLines, tooltipX, tooltipY);
    }

    /**
     * The first entry to ask in a frame wins, and later hovered entries in the same frame are
     * ignored.
     */
    private void queueTooltip(final Component text, final int anchorX, final int anchorY, final int anchorWidth) {
        if (this.tooltipRequest == null) {
            this.tooltipRequest = new TooltipRequest(text, anchorX, anchorY, anchorWidth);
        }
    }

    /**
     * Rows are ROW_HEIGHT tall and are filled once in the constructor; the filter is reapplied by
     * building a new list rather than by changing this one.
     */
    private final class SettingsList extends ObjectSelectionList<ListEntry> {
        private SettingsList(final Minecraft minecraft, final int width, final int top, final int bottom) {
            super(minecraft, width, FootpathsConfigScreen.this.f_96544_, top, bottom, ROW_HEIGHT);
            this.populate();
        }

        private void populate() {
            for (final var section : FootpathsConfigScreen.this.sections) {
                final var matchedOptions = new ArrayList<BoolOption>();
                for (final var option : section.options()) {
                    if (FootpathsConfigScreen.this.matchesSearch(
                        option.label().getString(),
                        option.description().getString()
                    )) {
                        matchedOptions.add(option);
                    }
                }

                // A section's header is added only when at least one of its options matches, so a
                // section with no matches disappears entirely.
                if (matchedOptions.isEmpty()) {
                    continue;
                }

                this.m_7085_(new SectionEntry(section.title()));
                for (final var option : matchedOptions) {
                    this.m_7085_(new OptionEntry(option));
                }
            }
        }

        @Override
        public int m_5759_() {
            // Repeats computeLayout's content width formula, so list rows line up with labelX and
            // widgetX; both must change together.
            return Math.min(420, FootpathsConfigScreen.this.f_96543_ - 48);
        }
    }

    private abstract class ListEntry extends ObjectSelectionList.Entry<ListEntry> {
    }

    /**
     * Non-interactive header row drawing the section title in grey at the same baseline offset as
     * option labels.
     */
    private final class SectionEntry extends ListEntry {
        private final Component title;

        private SectionEntry(final Component title) {
            this.title = title;
        }

        @Override
        public void m_6311_(
            final GuiGraphics guiGraphics,
            final int index,
            final int top,
            final int left,
            final int width,
            final int height,
            final int mouseX,
            final int mouseY,
            final boolean hovered,
            final float partialTick
        ) {
            guiGraphics.m_280614_(
                FootpathsConfigScreen.this.f_96547_,
                this.title,
                left + 4,
                top + ENTRY_LABEL_Y,
                0xA0A0A0,
                false
            );
        }

        @Override
        public Component m_142172_() {
            return this.title;
        }
    }

    /**
     * Each entry owns a toggle button that is not added to the screen, so the entry draws it and
     * forwards clicks and releases to it itself.
     */
    private final class OptionEntry extends ListEntry {
        private final BoolOption option;
        private final Button toggleButton;

        private OptionEntry(final BoolOption option) {
            this.option = option;
            this.toggleButton = Button.m_253074_(
                option.message(),
                button -> {
                    // Flips the working field through the option's closures and updates the label
                    // at once.
                    option.toggle();
                    button.m_93666_(option.message());
                }
            ).m_252987_(0, 0, Math.max(96, FootpathsConfigScreen.this.widgetWidth), 20).m_253136_();
        }

        @Override
        public void m_6311_(
            final GuiGraphics guiGraphics,
            final int index,
            final int top,
            final int left,
            final int width,
            final int height,
            final int mouseX,
            final int mouseY,
            final boolean hovered,
            final float partialTick
        ) {
            final var labelLeft = FootpathsConfigScreen.this.labelX;
            final var labelRight = FootpathsConfigScreen.this.widgetX - 8;

            // Position, width and message are set each frame because the button is built at 0,0
            // and rows move when scrolled, and because a confirmed reset can change the value
            // behind it.
            this.toggleButton.m_252865_(FootpathsConfigScreen.this.widgetX);
            this.toggleButton.m_253211_(top + ENTRY_WIDGET_Y);
            this.toggleButton.m_93674_(Math.max(96, FootpathsConfigScreen.this.widgetWidth));
            this.toggleButton.m_93666_(this.option.message());
            this.toggleButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

            // Trims the label to the space between labelX and 8 px before the button, but never
            // below 40 px.
            final var label = FootpathsConfigScreen.this.f_96547_.m_92834_(
                this.option.label().getString(),
                Math.max(40, labelRight - labelLeft)
            );
            guiGraphics.m_280056_(
                FootpathsConfigScreen.this.f_96547_,
                label,
                labelLeft + 4,
                top + ENTRY_LABEL_Y,
                0xFFFFFF,
                false
            );

            // The hover area is the label column over the full row height; either it or the button
            // triggers the tooltip, which is anchored to the button so it always appears beside
            // the toggle.
            final var hoveringLabel = mouseX >= labelLeft && mouseX <= labelRight && mouseY >= top && mouseY <= top + height;
            if (hoveringLabel || this.toggleButton.m_5953_(mouseX, mouseY)) {
                FootpathsConfigScreen.this.queueTooltip(
                    this.option.description(),
                    this.toggleButton.m_252754_(),
                    this.toggleButton.m_252907_(),
                    this.toggleButton.m_5711_()
                );
            }
        }

        @Override
        public boolean m_6375_(final double mouseX, final double mouseY, final int button) {
            return this.toggleButton.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_6348_(final double mouseX, final double mouseY, final int button) {
            return this.toggleButton.m_6348_(mouseX, mouseY, button);
        }

        @Override
        public Component m_142172_() {
            // Builds the label followed by ": " and the current coloured on/off value.
            return this.option.label().m_6881_().m_7220_(Component.m_237113_(": ")).m_7220_(this.option.message());
        }
    }

    /**
     * Holds no value of its own; the getter and setter closures read and write the screen's
     * working fields.
     */
    private record BoolOption(
        Component label,
        Component description,
        Supplier<Boolean> getter,
        Consumer<Boolean> setter
    ) {
        /**
         * Reads the current value through the getter and writes its negation through the setter.
         */
        private void toggle() {
            this.setter.accept(!this.getter.get());
        }

        private Component message() {
            return this.getter.get() ? VALUE_ON : VALUE_OFF;
        }
    }

    private record ConfigSection(Component title, List<BoolOption> options) {
    }

    /**
     * Anchor geometry is the toggle button's x, y and width, used by renderTooltip to place the
     * tooltip beside it.
     */
    private record TooltipRequest(Component text, int anchorX, int anchorY, int anchorWidth) {
    }
}
