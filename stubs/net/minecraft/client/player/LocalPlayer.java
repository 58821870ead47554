// Stand-in for Minecraft 1.20.1's player, not the game: a position the host sets.
package net.minecraft.client.player;

public class LocalPlayer {
    public double x, y, z;

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
}
