// Stand-in for Minecraft 1.20.1's font, not the game: GuiGraphics draws text with an AWT font.
package net.minecraft.client.gui;

public class Font {
}
