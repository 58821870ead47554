/*
 * Holds the live mod settings as public static fields that other classes read and write, and
 * persists them as pretty-printed JSON through Gson. save copies the statics into a SettingsData
 * and writes it. load reads the file back and clamps the numbers; when no file exists, it writes
 * out the current values instead. Until load succeeds, the field initialisers are the values in
 * effect.
 */
package com.example.examplemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class ModSettings {
    // Fog & Render
    public static float dayFogDistance   = 6.0f;
    public static float nightFogDistance = 3.0f;
    public static int   renderDistance   = 8;
    public static float voidFogDistance  = 2.5f;

    // Dynamic Light & Star & Flickering
    public static boolean dynamicLightEnabled    = true;
    public static boolean noStarsEnabled         = true;
    public static boolean flickeringLightEnabled = true;

    // Void Fog toggle
    public static boolean voidFogEnabled = true;

    // ====== TOGGLE CONFIG BUTTON ======
    // Set false di advanceddarkness.json untuk menonaktifkan layar config
    public static boolean showConfigButton = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Serialisation mirror of the statics with matching initialisers. Gson builds it through its
     * implicit no-argument constructor, so keys missing from the JSON keep these defaults.
     */
    private static class SettingsData {
        float dayFogDistance      = 6.0f;
        float nightFogDistance    = 3.0f;
        int   renderDistance      = 8;
        float voidFogDistance     = 2.5f;
        boolean dynamicLightEnabled    = true;
        boolean noStarsEnabled         = true;
        boolean flickeringLightEnabled = true;
        boolean voidFogEnabled         = true;
        boolean showConfigButton       = true;
    }

    /**
     * Resolves config/advanceddarkness.json beneath the directory held in f_91069_, so the
     * Minecraft instance must already exist.
     */
    private static File getSettingsFile() {
        // Simpan di folder config/ bukan folder game langsung
        Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
        return gameDir.resolve("config").resolve("advanceddarkness.json").toFile();
    }

    public static void save() {
        try {
            SettingsData data = new SettingsData();
            data.dayFogDistance      = dayFogDistance;
            data.nightFogDistance    = nightFogDistance;
            data.renderDistance      = renderDistance;
            data.voidFogDistance     = voidFogDistance;
            data.dynamicLightEnabled    = dynamicLightEnabled;
            data.noStarsEnabled         = noStarsEnabled;
            data.flickeringLightEnabled = flickeringLightEnabled;
            data.voidFogEnabled         = voidFogEnabled;
            data.showConfigButton       = showConfigButton;

            File file = getSettingsFile();
            // Creates the config directory if needed. A failed write is only printed, and the
            // in-memory values stay as they are.
            file.getParentFile().mkdirs();
            try (Writer writer = new FileWriter(file)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        try {
            File file = getSettingsFile();
            // On a first run, writes the current statics out so a file exists, and returns without
            // reading.
            if (!file.exists()) {
                save();
                return;
            }
            try (Reader reader = new FileReader(file)) {
                // A null result, as from an empty file, leaves every setting unchanged. Any read
                // or parse exception is caught below with the same outcome.
                SettingsData data = GSON.fromJson(reader, SettingsData.class);
                if (data != null) {
                    // Numbers are clamped to the same ranges the settings sliders use, so a
                    // dayFogDistance of 20 becomes 12. renderDistance passes through the float
                    // clamp and is truncated back, so 9 stays 9 and 3 becomes 6. Booleans are
                    // taken as they are.
                    dayFogDistance      = clamp(data.dayFogDistance, 4f, 12f);
                    nightFogDistance    = clamp(data.nightFogDistance, 2f, 6f);
                    renderDistance      = (int)clamp(data.renderDistance, 6f, 12f);
                    voidFogDistance     = clamp(data.voidFogDistance, 2f, 6f);
                    dynamicLightEnabled    = data.dynamicLightEnabled;
                    noStarsEnabled         = data.noStarsEnabled;
                    flickeringLightEnabled = data.flickeringLightEnabled;
                    voidFogEnabled         = data.voidFogEnabled;
                    showConfigButton       = data.showConfigButton;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(max, val));
    }
}
