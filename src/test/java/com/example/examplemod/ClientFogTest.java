/*
 * Exercises the fog and fear handlers by starting the host in Main, setting the day time or player
 * position, running Main.tick and posting fog events to the Forge bus. ClientFog and ScaryAmbience
 * keep their state in static fields that outlive each test, so every test begins with start, which
 * drains them. The fog and color helpers post events with Main.frame's starting planes and colour,
 * and jumpTo sets the day time and runs one tick so the handlers see the jump.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod through the stand-in client, as Forge does. */
class ClientFogTest {

    /**
     * Starts the client on a game directory whose settings file is "{}", so every setting takes its
     * default, then jumps to day and ticks until darkness and fear are gone.
     */
    static Minecraft start(Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/advanceddarkness.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{}");
        Minecraft mc = Main.start(gameDir.toFile());
        mc.f_91073_.dayTime = 1000;
        // Fear moves 0.001 a tick, so 2000 ticks covers the 1000 that a full fade takes.
        Main.tick(mc, 2000);
        return mc;
    }

    static ViewportEvent.RenderFog fog() {
        // 192 is Main's render distance of 12 times 16, and 172.8 is 0.9 of it.
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(172.8f, 192f);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static ViewportEvent.ComputeFogColor color() {
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(0.6f, 0.8f, 1.0f);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static void jumpTo(Minecraft mc, long dayTime) {
        mc.f_91073_.dayTime = dayTime;
        Main.tick(mc, 1);
    }

    @Test
    void darknessFadesInByNightOutByDayAndSnapsOnAJump(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        jumpTo(mc, 12980);
        Main.tick(mc, 20);  // ends at 12982 to 13001: two of them night
        // Two night ticks at 0.0015 each give 0.003.
        assertEquals(0.003f, ClientFog.getIntensity(), 1e-6f);

        jumpTo(mc, 22990);  // forward by more than 20
        assertEquals(1f, ClientFog.getIntensity());
        Main.tick(mc, 20);  // ends at 22992 to 23011: eleven of them day
        // Each day tick takes off 0.0015, so 1 - 11 × 0.0015 = 0.9835.
        assertEquals(1f - 11 * 0.0015f, ClientFog.getIntensity(), 1e-5f);

        jumpTo(mc, 5000);   // backwards
        assertEquals(0f, ClientFog.getIntensity());
    }

    @Test
    void renderFogTakesItsPlanesFromTheDayAndNightDistancesAndIsCancelled(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        ViewportEvent.RenderFog day = fog();
        assertTrue(day.isCanceled());
        assertEquals(1.5f, day.getNearPlaneDistance(), 1e-6f);
        // 86.4 is 6 × 16 × 0.9, where 6 is the default dayFogDistance; at night the near plane
        // falls to a fifth and the far plane to half of these.
        assertEquals(86.4f, day.getFarPlaneDistance(), 1e-4f);

        jumpTo(mc, 15000);
        ViewportEvent.RenderFog night = fog();
        assertEquals(0.3f, night.getNearPlaneDistance(), 1e-3f);
        assertEquals(43.2f, night.getFarPlaneDistance(), 0.05f);
    }

    @Test
    void fogColourDarkensAtNightAndNeverGoesBelowZero(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        ViewportEvent.ComputeFogColor day = color();
        assertEquals(0.6f, day.getRed());
        assertEquals(0.8f, day.getGreen());
        assertEquals(1.0f, day.getBlue());

        jumpTo(mc, 15000);
        Main.tick(mc, 1100);  // full darkness and full fear: blue's multiplier is -0.05
        ViewportEvent.ComputeFogColor night = color();
        assertEquals(0.6f * 0.08f, night.getRed(), 1e-4f);
        assertEquals(0f, night.getGreen(), 1e-6f);
        // Blue times the -0.05 multiplier would be -0.05, so this shows the colour is held at
        // zero.
        assertEquals(0f, night.getBlue());
    }

    @Test
    void voidFogBelowY32ClosesInBlackensAndAddsParticlesUnlessDisabled(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        mc.f_91074_.x = 5;
        mc.f_91074_.y = 16;  // void intensity 0.5
        mc.f_91074_.z = -3;
        mc.f_91073_.particles.clear();
        assertEquals(3, Main.tick(mc, 1));
        for (double[] p : mc.f_91073_.particles) {
            // Every particle lands within 8 of the player on x and z, and within 4 of y 17, one
            // above the player's y.
            assertTrue(Math.abs(p[0] - 5) <= 8 && Math.abs(p[1] - 17) <= 4 && Math.abs(p[2] + 3) <= 8);
        }
        // (3 + 1.25) × 16 × 0.9 = 61.2: distances 6 and 2.5 are each weighted by the void
        // intensity of 0.5.
        assertEquals((6f * 0.5f + 2.5f * 0.5f) * 16f * 0.9f, fog().getFarPlaneDistance(), 1e-4f);
        ViewportEvent.ComputeFogColor color = color();
        assertEquals(0.3f, color.getRed(), 1e-6f);
        // Red 0.6 and blue 1.0 are both halved at void intensity 0.5.
        assertEquals(0.5f, color.getBlue(), 1e-6f);

        // The changed static flag takes effect on the next tick and event, with no save or load.
        ModSettings.voidFogEnabled = false;
        assertEquals(0, Main.tick(mc, 1));
        assertEquals(86.4f, fog().getFarPlaneDistance(), 1e-4f);
        assertEquals(0.6f, color().getRed());
    }

    @Test
    void fearBuildsByNightPullsTheFogCloserAndEbbsByDay(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        jumpTo(mc, 15000);
        float nightAlone = fog().getFarPlaneDistance();
        Main.tick(mc, 500);
        assertEquals(0.5f, ScaryAmbience.getFearLevel(), 0.01f);
        // At fear 0.5 the far plane is three quarters of the night-only value.
        assertEquals(nightAlone * 0.75f, fog().getFarPlaneDistance(), 0.1f);

        jumpTo(mc, 24100);
        Main.tick(mc, 100);
        // Over the 101 ticks since the jump, fear ebbs 0.001 a tick from about 0.5 to about 0.4,
        // so 24100 counts as day.
        assertEquals(0.4f, ScaryAmbience.getFearLevel(), 0.01f);
    }
}
