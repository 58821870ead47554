// Stand-in for Minecraft 1.20.1's RandomSource, not the game: draws from java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public double m_188500_() { return random.nextDouble(); }
}
