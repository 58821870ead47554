// Stand-in for Minecraft 1.20.1's GuiGraphics, not the renderer: paints into an image that can be saved as a PNG.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10));
    }

    /** Fills from (x1, y1) to (x2, y2) with an ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        String plain = strip(text);
        m_280056_(font, plain, centerX - g.getFontMetrics().stringWidth(plain) / 2, y, color, false);
    }

    /** Draws text with its top at y, the § codes left out; returns the x after it. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        String plain = strip(text);
        g.setColor(new Color(color));
        g.drawString(plain, x, y + g.getFontMetrics().getAscent() - 2);
        return x + g.getFontMetrics().stringWidth(plain);
    }

    private static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}
