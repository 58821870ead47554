package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ScaryAmbience {

    /**
     * Ranges from 0 to 1 and follows the night darkness. At FEAR_STEP 0.001 per tick, slower than
     * ClientFog's fade, a full build takes 1000 ticks.
     */
    private static float fearLevel = 0.0f;
    private static final float FEAR_STEP = 0.001f;

    public static float getFearLevel() {
        return fearLevel;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Fear builds after nightfall and ebbs after dawn.
        float target = ClientFog.getIntensity();
        if (fearLevel < target) {
            fearLevel = Math.min(target, fearLevel + FEAR_STEP);
        } else {
            fearLevel = Math.max(target, fearLevel - FEAR_STEP);
        }
    }
}
