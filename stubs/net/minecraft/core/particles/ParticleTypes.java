// Stand-in for Minecraft 1.20.1's particle registry, not the game: the one type the mod adds.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123783_ = new ParticleOptions() {};
}
