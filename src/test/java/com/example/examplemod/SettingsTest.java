/*
 * Checks the settings through the host in Main: the defaults written on first start, save and
 * load, clamping of out-of-range values, tolerance of empty, truncated and missing files, and the
 * settings screen driven by clicks, drags and releases. Main.start runs in several directories in
 * one JVM, and ModSettings values carry over between those calls. The bus registers each class
 * only once, so no handler runs twice.
 */
package com.example.examplemod;

import static com.example.examplemod.ClientFogTest.fog;
import static com.example.examplemod.ClientFogTest.jumpTo;
import static com.example.examplemod.ClientFogTest.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    static Path settingsFile(Path gameDir) {
        return gameDir.resolve("config/advanceddarkness.json");
    }

    static JsonObject saved(Path gameDir) throws Exception {
        return JsonParser.parseString(Files.readString(settingsFile(gameDir))).getAsJsonObject();
    }

    @Test
    void startWritesTheDefaultsOnceThenTicksAndFogReachTheMod(@TempDir Path dir) throws Exception {
        // Starting an earlier directory first drains darkness and fear. The new directory has no
        // settings file, so its start writes the defaults.
        start(dir.resolve("old"));
        Minecraft mc = Main.start(dir.resolve("new").toFile());
        assertEquals(6f, saved(dir.resolve("new")).get("dayFogDistance").getAsFloat());
        assertTrue(saved(dir.resolve("new")).get("voidFogEnabled").getAsBoolean());

        jumpTo(mc, 15000);
        Main.tick(mc, 9);
        // The jump from day time 0 snaps darkness to 1, and the ten ticks since then have already
        // raised fear, so the new client's ticks and fog events reach the mod.
        assertEquals(1f, ClientFog.getIntensity());
        assertTrue(ScaryAmbience.getFearLevel() > 0f);
        assertTrue(fog().isCanceled());

        Path kept = dir.resolve("kept");
        Files.createDirectories(settingsFile(kept).getParent());
        Files.writeString(settingsFile(kept), "{\"nightFogDistance\": 5.0}");
        Main.start(kept.toFile());
        assertEquals(5f, ModSettings.nightFogDistance);
        // An existing file is read but not rewritten, so its text stays exactly as written.
        assertEquals("{\"nightFogDistance\": 5.0}", Files.readString(settingsFile(kept)));
    }

    @Test
    void saveThenLoadRoundTrips(@TempDir Path dir) throws Exception {
        start(dir);
        ModSettings.dayFogDistance = 7.5f;
        ModSettings.renderDistance = 10;
        ModSettings.voidFogEnabled = false;
        ModSettings.save();
        ModSettings.dayFogDistance = 5f;
        ModSettings.renderDistance = 6;
        ModSettings.voidFogEnabled = true;
        ModSettings.load();
        assertEquals(7.5f, ModSettings.dayFogDistance);
        assertEquals(10, ModSettings.renderDistance);
        assertFalse(ModSettings.voidFogEnabled);
    }

    @Test
    void loadClampsKeepsValuesOnEmptyOrMalformedFilesAndWritesAMissingOne(@TempDir Path dir) throws Exception {
        start(dir);
        Path file = settingsFile(dir);
        Files.writeString(file, "{\"dayFogDistance\": 50, \"nightFogDistance\": 0, \"renderDistance\": 3, \"voidFogDistance\": 9}");
        ModSettings.load();
        // 50, 0, 3 and 9 become 12, 2, 6 and 6: the first and last are cut down to a maximum, and
        // the middle two are raised to a minimum.
        assertEquals(12f, ModSettings.dayFogDistance);
        assertEquals(2f, ModSettings.nightFogDistance);
        assertEquals(6, ModSettings.renderDistance);
        assertEquals(6f, ModSettings.voidFogDistance);

        Files.writeString(file, "");
        ModSettings.load();
        Files.writeString(file, "{\"dayFogDistance\": ");
        ModSettings.load();
        // Neither the empty nor the truncated file changes anything, so the clamped 12 survives
        // both.
        assertEquals(12f, ModSettings.dayFogDistance);

        Files.delete(file);
        ModSettings.load();
        // The rewritten file holds the current 12, not the default 6, so a missing file is written
        // from the values in memory.
        assertEquals(12f, saved(dir).get("dayFogDistance").getAsFloat());
    }

    @Test
    void settingsScreenDragsASliderTogglesAFlagAndSavesOnDone(@TempDir Path dir) throws Exception {
        Minecraft mc = start(dir);
        Main.openConfig(mc);
        Screen screen = assertInstanceOf(ModSettingsScreen.class, mc.screen);
        // A 400 x 320 window: the day fog slider spans x 100 to 300 at y 90 to 104.
        screen.m_6375_(200, 95, 0);
        // A click at the middle of the track gives 8.
        assertEquals(8f, ModSettings.dayFogDistance);
        screen.m_7979_(250, 140, 0, 50, 45);
        // Dragging to x 250, three quarters along, gives 10 even though y 140 is below the slider.
        assertEquals(10f, ModSettings.dayFogDistance);
        screen.m_6348_(250, 140, 0);
        screen.m_7979_(300, 95, 0, 50, -45);
        // After the release, dragging back onto the slider changes nothing.
        assertEquals(10f, ModSettings.dayFogDistance);

        screen.m_6375_(110, 220, 0);  // Dyn Light
        assertFalse(ModSettings.dynamicLightEnabled);
        // The toggle is the first entry in buttons, so the sliders are kept outside that list; its
        // label has a formatting code before OFF.
        assertEquals("Dyn Light: \u00a7cOFF", screen.buttons.get(0).message.getString());

        screen.m_6375_(200, 270, 0);  // Done
        assertEquals("Mods", mc.screen.getTitle().getString());
        assertEquals(10f, saved(dir).get("dayFogDistance").getAsFloat());
        // Done returns to the parent that openConfig passed in and saves what the slider and
        // toggle changed.
        assertFalse(saved(dir).get("dynamicLightEnabled").getAsBoolean());
    }

    @Test
    void settingsScreenWithTheConfigButtonHiddenReturnsToItsParent(@TempDir Path dir) throws Exception {
        Files.createDirectories(settingsFile(dir).getParent());
        Files.writeString(settingsFile(dir), "{\"showConfigButton\": false}");
        Minecraft mc = Main.start(dir.toFile());
        Main.openConfig(mc);
        // ExampleMod registers the factory without checking this flag, so it is the settings
        // screen that hands control straight back to the Mods list.
        assertEquals("Mods", mc.screen.getTitle().getString());
    }
}
