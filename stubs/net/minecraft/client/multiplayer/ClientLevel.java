// Stand-in for Minecraft 1.20.1's client level, not the game: day time and particles as plain state.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;

public class ClientLevel {
    public long                 dayTime;
    public final RandomSource   f_46441_  = new RandomSource();
    /** Each added particle's x, y and z. */
    public final List<double[]> particles = new ArrayList<>();

    public long m_46468_() { return dayTime; }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new double[] {x, y, z});
    }
}
