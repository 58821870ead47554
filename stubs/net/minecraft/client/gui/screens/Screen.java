// Stand-in for Minecraft 1.20.1's Screen, not the game: keeps, draws and clicks its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component    title;
    public final List<Button>  buttons = new ArrayList<>();
    protected Minecraft        f_96541_;
    protected int              f_96543_;
    protected int              f_96544_;
    protected Font             f_96547_;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    /** Called by Minecraft.m_91152_ each time the screen becomes current. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.font;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected Button m_142416_(Button button) {
        buttons.add(button);
        return button;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button b : buttons) {
            guiGraphics.m_280509_(b.x, b.y, b.x + b.width, b.y + b.height, 0xFF6C6C6C);
            guiGraphics.m_280137_(f_96547_, b.message.getString(), b.x + b.width / 2, b.y + (b.height - 8) / 2, 0xFFFFFF);
        }
    }

    /** A left click presses the button under it. */
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        if (mouseButton != 0) return false;
        for (Button b : buttons) {
            if (b.isMouseOver(mouseX, mouseY)) {
                b.press();
                return true;
            }
        }
        return false;
    }

    /**
     * In Minecraft, release and drag pass the event to the focused child; in this stub both do
     * nothing and return false, so a subclass must handle them itself.
     */
    public boolean m_6348_(double mouseX, double mouseY, int mouseButton) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int mouseButton, double dragX, double dragY) { return false; }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7043_() { return true; }
}
