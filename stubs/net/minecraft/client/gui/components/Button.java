// Stand-in for Minecraft 1.20.1's Button, not the game: bounds, a label and what a press does.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public final int       x, y, width, height;
    public Component       message;
    private final OnPress  onPress;

    private Button(Builder builder) {
        this.x = builder.x; this.y = builder.y; this.width = builder.width; this.height = builder.height;
        this.message = builder.message;
        this.onPress = builder.onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_93666_(Component message) { this.message = message; }

    /**
     * Unlike Minecraft's widget, which also requires the button to be active and visible, this
     * checks only the bounds.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void press() { onPress.onPress(this); }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress   onPress;
        private int       x, y, width, height;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(this); }
    }
}
