// Stand-in for Minecraft 1.20.1's client, not the game: the members the mod and the stand-in host call.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final File  f_91069_;
    public final Font  font   = new Font();
    public Screen      screen;
    // The GUI-scaled window, big enough for the whole settings panel.
    public int         width  = 400;
    public int         height = 320;

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    /** Makes the screen current and sets it up; null means no screen. */
    public void m_91152_(Screen newScreen) {
        this.screen = newScreen;
        if (newScreen != null) newScreen.init(this, width, height);
    }
}
