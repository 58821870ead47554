package com.example.examplemod;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

@Mod("examplemod")
public class ExampleMod {

    public ExampleMod() {
        // On the first run the settings file is missing, so load writes the defaults.
        ModSettings.load();
        // The Mods list's Config button opens the settings screen, with the Mods list as its parent.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ModSettingsScreen(parent)));
    }
}
