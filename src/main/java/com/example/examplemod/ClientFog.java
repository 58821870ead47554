/*
 * Darkens the client's fog and fog colour from the level's time of day, and adds a height-based
 * fog blend. At the end of each client tick, onClientTick moves the shared static darknessLevel
 * toward MAX_DARKNESS at night and toward zero by day, and spawns particles while
 * getVoidFogIntensity is above a threshold. onRenderFog and onFogColor read that level along with
 * ScaryAmbience.getFearLevel, the void blend and the ModSettings distances. They use these to
 * replace the fog planes and to scale the fog colour, so their output lags the tick handler by at
 * most one tick.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientFog {

    /**
     * Darkness accumulator kept between 0 and MAX_DARKNESS; the tick handler writes it and the fog
     * handlers divide it into a 0..1 intensity.
     */
    private static float darknessLevel = 0.0f;
    private static final float MAX_DARKNESS = 1000.0f;
    /**
     * Per-tick step, so a full fade from 0 to 1000 takes about 667 ticks.
     */
    private static final float FADE_SPEED = 1.5f;

    /**
     * -1 means no time has been seen yet, so the first tick is never treated as a jump. The early
     * return when no level is loaded does not reset it, so the first tick back compares against
     * the last time seen.
     */
    private static long lastRawDayTime = -1;

    public static float getIntensity() {
        return darknessLevel / MAX_DARKNESS;
    }

    /**
     * Linear ramp over y from 32 down to 0: y at or above 32 gives 0, y at or below 0 gives 1, and
     * y = 16 gives (32 − 16) / 32 = 0.5.
     */
    public static float getVoidFogIntensity() {
        if (!ModSettings.voidFogEnabled) return 0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return 0f;
        double y = mc.f_91074_.m_20186_();
        float startY = 32f;
        float endY = 0f;
        if (y >= startY) return 0f;
        if (y <= endY) return 1f;
        return (float)((startY - y) / (startY - endY));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the update runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        long rawTime = mc.f_91073_.m_46468_();
        // Time within a 24000 cycle, with night from 13000 to 23000 inclusive; a negative raw time
        // leaves a negative remainder and so counts as day.
        long dayTime = rawTime % 24000L;
        boolean isNight = dayTime >= 13000L && dayTime <= 23000L;

        boolean forcedJump = false;
        if (lastRawDayTime >= 0) {
            long delta = rawTime - lastRawDayTime;
            // A step of more than 20 or a backward step skips the fade, and darknessLevel snaps
            // straight to its end value for the current time.
            forcedJump = delta > 20L || delta < 0L;
        }
        lastRawDayTime = rawTime;

        if (forcedJump) {
            darknessLevel = isNight ? MAX_DARKNESS : 0f;
        } else {
            if (isNight) {
                darknessLevel = Math.min(MAX_DARKNESS, darknessLevel + FADE_SPEED);
            } else {
                darknessLevel = Math.max(0f, darknessLevel - FADE_SPEED);
            }
        }

        // Partikel Void Fog bawah tanah
        float voidIntensity = getVoidFogIntensity();
        // The 0.05 threshold means y below 30.4. The count is truncated, so intensity 0.5 gives 3
        // particles and full intensity gives 6, each placed randomly within ±8 horizontally and ±4
        // vertically of a point one above the sampled position.
        if (voidIntensity > 0.05f) {
            int particleCount = (int)(voidIntensity * 6);
            RandomSource random = mc.f_91073_.f_46441_;
            double px = mc.f_91074_.m_20185_();
            double py = mc.f_91074_.m_20186_() + 1.0;
            double pz = mc.f_91074_.m_20189_();
            for (int i = 0; i < particleCount; i++) {
                double rx = px + (random.m_188500_() - 0.5) * 16.0;
                double ry = py + (random.m_188500_() - 0.5) * 8.0;
                double rz = pz + (random.m_188500_() - 0.5) * 16.0;
                mc.f_91073_.m_7106_(ParticleTypes.f_123783_, rx, ry, rz, 0, 0, 0);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float intensity = darknessLevel / MAX_DARKNESS;
        float fear = ScaryAmbience.getFearLevel();
        float voidIntensity = getVoidFogIntensity();

        // ====== FOG DISTANCE ======
        float dayFogChunks = ModSettings.dayFogDistance;
        float nightFogChunks = ModSettings.nightFogDistance;
        float fearPull = fear * 0.5f;
        // Interpolates between the day and night chunk counts by intensity, then fear pulls the
        // result in by up to half. For example, day 6, night 3 and intensity 0.5 give 4.5, and
        // fear 0.2 scales that by 0.9 to 4.05.
        float currentFogChunks = dayFogChunks + (nightFogChunks - dayFogChunks) * intensity;
        currentFogChunks *= (1.0f - fearPull);

        if (voidIntensity > 0f) {
            float targetVoidFogChunks = ModSettings.voidFogDistance;
            currentFogChunks = currentFogChunks * (1.0f - voidIntensity) + targetVoidFogChunks * voidIntensity;
        }

        // A floor of 0.25 chunks (4 blocks) keeps the far plane positive however the factors above
        // combine.
        currentFogChunks = Math.max(0.25f, currentFogChunks);

        // ====== PENTING: Matikan fog render distance ======
        // Near plane dekat pemain agar fog TIDAK mulai dari render distance jauh
        float renderEnd = currentFogChunks * 16.0f;
        // Near plane starts 1.5 blocks out and shrinks to 0.3 at full darkness, then further with
        // fear; the void blend pulls it toward 0.01.
        float fogStart = 1.5f * (1.0f - intensity * 0.8f);
        fogStart *= (1.0f - fear * 0.5f);

        if (voidIntensity > 0f) {
            fogStart = fogStart * (1.0f - voidIntensity) + 0.01f * voidIntensity;
        }
        fogStart = Math.max(0.01f, fogStart);

        // Fog end mengikuti currentFogChunks (bukan render distance)
        float fogEnd = renderEnd * 0.9f;
        // Keeps at least one block between the near and far planes; 4.05 chunks gives a far plane
        // of 64.8 × 0.9 = 58.32.
        fogEnd = Math.max(fogEnd, fogStart + 1.0f);

        event.setNearPlaneDistance(fogStart);
        event.setFarPlaneDistance(fogEnd);
        // Forge applies the new near and far distances only when this event is cancelled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float intensity = darknessLevel / MAX_DARKNESS;
        float fear = ScaryAmbience.getFearLevel();
        float voidIntensity = getVoidFogIntensity();

        // Colour darkness adds 0.3 of fear to intensity, capped at 1. Red dims slightly less and
        // blue slightly more as fear rises: with totalDark 1 and fear 1, red keeps 0.08, green 0
        // and blue −0.05, which the clamp below raises to 0.
        float totalDark = Math.min(1.0f, intensity + fear * 0.3f);

        float redMult = 1.0f - totalDark * (1.0f - fear * 0.08f);
        float greenMult = 1.0f - totalDark;
        float blueMult = 1.0f - totalDark * (1.0f + fear * 0.05f);

        if (voidIntensity > 0f) {
            // The void blend scales all three channels equally, reaching black at intensity 1.
            float voidColorMult = 1.0f - voidIntensity;
            redMult *= voidColorMult;
            greenMult *= voidColorMult;
            blueMult *= voidColorMult;
        }

        event.setRed(event.getRed() * Math.max(0f, redMult));
        event.setGreen(event.getGreen() * Math.max(0f, greenMult));
        event.setBlue(event.getBlue() * Math.max(0f, blueMult));
    }
}
