/*
 * Settings screen that edits ModSettings directly while open. Four hand-drawn sliders set the fog
 * and render distances, four buttons toggle flags, and Done or closing saves before returning to
 * the parent screen. Slider rows are positioned in three places that must agree: the drawing
 * method, the click hit test and the drag handler's sliderX. A left click on a slider starts a
 * drag that updates one setting from mouse x alone, and any release ends it. When showConfigButton
 * is false, setup hands straight back to the parent without adding widgets.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModSettingsScreen extends Screen {

    private final Screen parentScreen;

    /**
     * A click sets at most one of these; the drag handler checks them in this order, and any mouse
     * release clears all of them.
     */
    private boolean draggingDayFog     = false;
    private boolean draggingNightFog   = false;
    private boolean draggingRenderDist = false;
    private boolean draggingVoidFog    = false;

    /**
     * Track size in pixels, shared by drawing, hit testing and the mouse-to-ratio conversion.
     */
    private static final int SLIDER_W  = 200;
    private static final int SLIDER_H  = 14;

    public ModSettingsScreen(Screen parent) {
        super(Component.m_237113_("AdvancedDarkness"));
        this.parentScreen = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Kalau tombol disembunyikan, langsung kembali ke parent screen
        if (!ModSettings.showConfigButton) {
            this.f_96541_.m_91152_(this.parentScreen);
            return;
        }

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        // Buttons sit below the last slider row at cy + 20. They form two 98-wide columns at cx −
        // 100 and cx + 2, with rows at cy + 55 and cy + 79 and a full-width Done button at cy +
        // 103.
        int toggleY = cy + 55;
        int btnWidth = 98;

        this.m_142416_(
            Button.m_253074_(Component.m_237113_(dynamicLightButtonText()), button -> {
                // Each toggle flips its flag at once and relabels itself from its helper, so the
                // text shows the new state; nothing reaches disk until Done or closing.
                ModSettings.dynamicLightEnabled = !ModSettings.dynamicLightEnabled;
                button.m_93666_(Component.m_237113_(dynamicLightButtonText()));
            }).m_252987_(cx - 100, toggleY, btnWidth, 20).m_253136_()
        );

        this.m_142416_(
            Button.m_253074_(Component.m_237113_(noStarsButtonText()), button -> {
                ModSettings.noStarsEnabled = !ModSettings.noStarsEnabled;
                button.m_93666_(Component.m_237113_(noStarsButtonText()));
            }).m_252987_(cx + 2, toggleY, btnWidth, 20).m_253136_()
        );

        int flickerY = toggleY + 24;
        this.m_142416_(
            Button.m_253074_(Component.m_237113_(flickerButtonText()), button -> {
                ModSettings.flickeringLightEnabled = !ModSettings.flickeringLightEnabled;
                button.m_93666_(Component.m_237113_(flickerButtonText()));
            }).m_252987_(cx - 100, flickerY, btnWidth, 20).m_253136_()
        );

        this.m_142416_(
            Button.m_253074_(Component.m_237113_(voidFogButtonText()), button -> {
                ModSettings.voidFogEnabled = !ModSettings.voidFogEnabled;
                button.m_93666_(Component.m_237113_(voidFogButtonText()));
            }).m_252987_(cx + 2, flickerY, btnWidth, 20).m_253136_()
        );

        int doneY = flickerY + 24;
        this.m_142416_(
            Button.m_253074_(Component.m_237113_("Done"), button -> {
                // Saving before switching screens keeps the edited values on disk.
                ModSettings.save();
                this.f_96541_.m_91152_(this.parentScreen);
            }).m_252987_(cx - 100, doneY, 200, 20).m_253136_()
        );
    }

    private String dynamicLightButtonText() {
        return "Dyn Light: " + (ModSettings.dynamicLightEnabled ? "\u00a7aON" : "\u00a7cOFF");
    }

    private String noStarsButtonText() {
        return "No Stars: " + (ModSettings.noStarsEnabled ? "\u00a7aON" : "\u00a7cOFF");
    }

    private String flickerButtonText() {
        return "Flickering: " + (ModSettings.flickeringLightEnabled ? "\u00a7aON" : "\u00a7cOFF");
    }

    private String voidFogButtonText() {
        return "Void Fog: " + (ModSettings.voidFogEnabled ? "\u00a7aON" : "\u00a7cOFF");
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        int panelTop    = cy - 125;
        int panelBottom = cy + 150;
        // Translucent 230-wide panel from cy − 125 to cy + 150, drawn first so labels, sliders and
        // buttons appear over it.
        guiGraphics.m_280509_(cx - 115, panelTop, cx + 115, panelBottom, 0x88000000);

        int titleY = cy - 115;
        guiGraphics.m_280137_(this.f_96547_,
            "\u00a7f\u00a7lAdvancedDarkness",
            cx, titleY, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_,
            "\u00a77created by \u00a7f#mistfox",
            cx, titleY + 12, 0xAAAAAA);

        int s1y = cy - 70;
        // Each label sits 11 pixels above its slider. The rows are cy − 70, −40, −10 and +20,
        // matching the hit tests in the click handler.
        String dayLabel = "Day Fog: " + String.format("%.1f", ModSettings.dayFogDistance) + " chunks";
        guiGraphics.m_280056_(this.f_96547_, dayLabel, cx - 100, s1y - 11, 0xDDDDDD, false);
        drawSlider(guiGraphics, cx - 100, s1y, dayFogToRatio(), 0xFF666666);

        int s2y = cy - 40;
        String nightLabel = "Night Fog: " + String.format("%.1f", ModSettings.nightFogDistance) + " chunks";
        guiGraphics.m_280056_(this.f_96547_, nightLabel, cx - 100, s2y - 11, 0xDDDDDD, false);
        drawSlider(guiGraphics, cx - 100, s2y, nightFogToRatio(), 0xFF555555);

        int s3y = cy - 10;
        String rdLabel = "Render Distance: " + ModSettings.renderDistance + " chunks";
        guiGraphics.m_280056_(this.f_96547_, rdLabel, cx - 100, s3y - 11, 0xDDDDDD, false);
        drawSlider(guiGraphics, cx - 100, s3y, renderDistToRatio(), 0xFF777777);

        int s4y = cy + 20;
        String voidLabel = "Void Fog Dist: " + String.format("%.1f", ModSettings.voidFogDistance) + " chunks";
        guiGraphics.m_280056_(this.f_96547_, voidLabel, cx - 100, s4y - 11, 0xDDDDDD, false);
        drawSlider(guiGraphics, cx - 100, s4y, voidFogToRatio(), 0xFF444444);

        // The superclass call comes last, so the buttons added during setup draw on top of the
        // panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawSlider(GuiGraphics g, int x, int y, float value, int fillColor) {
        g.m_280509_(x, y, x + SLIDER_W, y + SLIDER_H, 0xFF1A1A1A);
        g.m_280509_(x,           y,           x + SLIDER_W, y + 1,        0xFF3A3A3A);
        g.m_280509_(x,           y + SLIDER_H - 1, x + SLIDER_W, y + SLIDER_H, 0xFF3A3A3A);
        g.m_280509_(x,           y,           x + 1,        y + SLIDER_H, 0xFF3A3A3A);
        g.m_280509_(x + SLIDER_W - 1, y,       x + SLIDER_W, y + SLIDER_H, 0xFF3A3A3A);
        // Inner track is 198 wide inside the 1-pixel border, so a value of 0.5 fills 99 pixels and
        // puts the 4-wide knob at x + 98. The knob is kept inside the border: at 0 it sits at x +
        // 1, and at 1 at x + 195 rather than x + 197.
        int fillWidth = (int)(value * (SLIDER_W - 2));
        g.m_280509_(x + 1, y + 1, x + 1 + fillWidth, y + SLIDER_H - 1, fillColor);
        int knobX = x + 1 + fillWidth - 2;
        knobX = Math.max(x + 1, Math.min(knobX, x + SLIDER_W - 5));
        g.m_280509_(knobX, y, knobX + 4, y + SLIDER_H, 0xFFAAAAAA);
    }

    /**
     * Inverses of the setters, mapping each range onto 0..1: day 4–12 over 8, night and void 2–6
     * over 4, render 6–12 over 6. For example, a day value of 6 gives 0.25.
     */
    private float dayFogToRatio()   { return (ModSettings.dayFogDistance - 4f) / 8f; }
    private float nightFogToRatio() { return (ModSettings.nightFogDistance - 2f) / 4f; }
    private float renderDistToRatio() { return (ModSettings.renderDistance - 6) / 6f; }
    private float voidFogToRatio()  { return (ModSettings.voidFogDistance - 2f) / 4f; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // Only button 0 starts a drag, and the first slider whose rectangle holds the point wins.
        // Other clicks go to the superclass so the buttons still respond.
        if (mouseButton == 0) {
            int cx = this.f_96543_ / 2;
            int cy = this.f_96544_ / 2;
            int sliderX = cx - 100;

            if (inSlider(mouseX, mouseY, sliderX, cy - 70)) {
                draggingDayFog = true;
                // The value jumps to the click position at once rather than waiting for movement.
                setDayFog(mouseX, sliderX);
                return true;
            }
            if (inSlider(mouseX, mouseY, sliderX, cy - 40)) {
                draggingNightFog = true;
                setNightFog(mouseX, sliderX);
                return true;
            }
            if (inSlider(mouseX, mouseY, sliderX, cy - 10)) {
                draggingRenderDist = true;
                setRenderDist(mouseX, sliderX);
                return true;
            }
            if (inSlider(mouseX, mouseY, sliderX, cy + 20)) {
                draggingVoidFog = true;
                setVoidFog(mouseX, sliderX);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int mouseButton) {
        // Any release ends every drag, whichever button started it.
        draggingDayFog     = false;
        draggingNightFog   = false;
        draggingRenderDist = false;
        draggingVoidFog    = false;
        return super.m_6348_(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
        // Only mouse x is used, so a drag keeps tracking after the pointer leaves the slider row;
        // ratio clamps the result to the track.
        int sliderX = this.f_96543_ / 2 - 100;
        if (draggingDayFog)     { setDayFog(mouseX, sliderX);     return true; }
        if (draggingNightFog)   { setNightFog(mouseX, sliderX);   return true; }
        if (draggingRenderDist) { setRenderDist(mouseX, sliderX); return true; }
        if (draggingVoidFog)    { setVoidFog(mouseX, sliderX);    return true; }
        return super.m_7979_(mouseX, mouseY, mouseButton, dragX, dragY);
    }

    private boolean inSlider(double mouseX, double mouseY, int x, int y) {
        // Bounds are inclusive on both sides, so the hit area is 201 by 15 pixels.
        return mouseX >= x && mouseX <= x + SLIDER_W &&
               mouseY >= y && mouseY <= y + SLIDER_H;
    }

    private float ratio(double mouseX, int sliderX) {
        // Fraction of the 200-pixel track, clamped to 0..1 so positions beyond either end pin to
        // that end.
        return Math.max(0f, Math.min(1f, (float)(mouseX - sliderX) / SLIDER_W));
    }

    private void setDayFog(double mouseX, int sliderX) {
        // Maps the ratio onto 4–12 and rounds to one decimal; 50 pixels in gives 0.25, so 4 + 2 =
        // 6.0.
        ModSettings.dayFogDistance = Math.max(4f, Math.min(12f,
            Math.round((4f + ratio(mouseX, sliderX) * 8f) * 10f) / 10f));
    }

    private void setNightFog(double mouseX, int sliderX) {
        ModSettings.nightFogDistance = Math.max(2f, Math.min(6f,
            Math.round((2f + ratio(mouseX, sliderX) * 4f) * 10f) / 10f));
    }

    private void setRenderDist(double mouseX, int sliderX) {
        // Whole chunks only: a ratio of 0.25 gives 1.5, which Math.round takes to 2, so the result
        // is 8.
        ModSettings.renderDistance = Math.max(6, Math.min(12,
            6 + Math.round(ratio(mouseX, sliderX) * 6f)));
    }

    private void setVoidFog(double mouseX, int sliderX) {
        // Same mapping as night fog: 2–6 in steps of 0.1.
        ModSettings.voidFogDistance = Math.max(2f, Math.min(6f,
            Math.round((2f + ratio(mouseX, sliderX) * 4f) * 10f) / 10f));
    }

    @Override
    public void m_7379_() {
        // Closing saves as Done does, so leaving this way also keeps the edits.
        ModSettings.save();
        this.f_96541_.m_91152_(this.parentScreen);
    }

    @Override
    public boolean m_7043_() { return false; }
}
