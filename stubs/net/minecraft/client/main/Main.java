// Stand-in for the Minecraft 1.20.1 client with Forge 47, not the game: it loads the mod as Forge
// does and runs a level, a player and the screens from commands read one a line.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public class Main {
    private static final int RENDER_DISTANCE = 12;  // the host's own, in chunks

    /**
     * Unlike the game's Main, which parses launch options and runs the game loop, this reads one
     * command a line from standard input and prints the day time and current screen after each.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = start(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        double lastX = 0, lastY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            Screen screen = mc.screen;
            switch (w[0]) {
                case "" -> { continue; }
                case "time" -> mc.f_91073_.dayTime = Long.parseLong(w[1]);
                case "pos" -> { mc.f_91074_.x = Double.parseDouble(w[1]); mc.f_91074_.y = Double.parseDouble(w[2]); mc.f_91074_.z = Double.parseDouble(w[3]); }
                case "tick" -> System.out.println("particles added: " + tick(mc, Integer.parseInt(w[1])));
                case "frame" -> frame();
                case "config" -> openConfig(mc);
                case "click", "drag", "release", "shot" -> {
                    if (screen == null) { System.out.println("no screen"); continue; }
                    if (w[0].equals("shot")) { shot(mc, new File(w[1])); continue; }
                    double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
                    if (w[0].equals("click"))   screen.m_6375_(x, y, 0);
                    if (w[0].equals("drag"))    screen.m_7979_(x, y, 0, x - lastX, y - lastY);
                    if (w[0].equals("release")) screen.m_6348_(x, y, 0);
                    lastX = x; lastY = y;
                }
                case "esc" -> { if (screen != null) screen.m_7379_(); }
                case "screen" -> {}
                default -> { System.out.println("unknown command: " + line); continue; }
            }
            System.out.println("> " + line.trim() + "  [day time " + mc.f_91073_.dayTime + ", screen "
                + (mc.screen == null ? "none" : mc.screen.getTitle().getString()) + "]");
        }
    }

    /** Starts the client with a level and a player at y 64, then loads the mods. */
    public static Minecraft start(File gameDirectory) throws Exception {
        Minecraft mc = new Minecraft(gameDirectory);
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer();
        mc.f_91074_.y = 64;
        loadMods();
        return mc;
    }

    /**
     * For each META-INF/mods.toml on the class path: constructs the @Mod class with its id, and
     * registers each class beside it that subscribes for the client to the FORGE bus.
     */
    static void loadMods() throws Exception {
        // Forge finds mods in mod files and fires its loading lifecycle events; this only
        // constructs the matching @Mod class and registers its client FORGE-bus subscribers.
        ClassLoader loader = Main.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            String modId = modId(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, loader));
                }
            }
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && sub.modid().equals(modId) && sub.bus() == Mod.EventBusSubscriber.Bus.FORGE
                        && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                    MinecraftForge.EVENT_BUS.register(c);
                }
            }
        }
    }

    /** The modId of the [[mods]] table. */
    private static String modId(String toml) {
        String table = "";
        for (String line : toml.split("\n")) {
            line = line.trim();
            if (line.startsWith("[")) table = line;
            else if (table.equals("[[mods]]") && line.startsWith("modId")) return line.split("\"")[1];
        }
        throw new IllegalStateException("mods.toml names no modId");
    }

    /** Runs client ticks, day time +1 each; returns how many particles were added. */
    public static int tick(Minecraft mc, int count) {
        int before = mc.f_91073_.particles.size();
        for (int i = 0; i < count; i++) {
            // Between START and END the game runs its whole client tick; here only the day time
            // advances.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            mc.f_91073_.dayTime++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        return mc.f_91073_.particles.size() - before;
    }

    private static void frame() {
        float far = RENDER_DISTANCE * 16;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(far * 0.9f, far);
        // Forge applies the changed planes only when a handler cancels RenderFog; this host just
        // prints them and whether the event was cancelled.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(fog);
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.6f, 0.8f, 1.0f);
        MinecraftForge.EVENT_BUS.post(color);
        System.out.printf("fog near %.2f far %.2f cancelled %b; colour %.3f %.3f %.3f%n", fog.getNearPlaneDistance(),
            fog.getFarPlaneDistance(), cancelled, color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Opens the mod's config screen as the Mods list's Config button does, the Mods list its parent. */
    public static void openConfig(Minecraft mc) {
        // The parent is a bare screen titled Mods, not Forge's mod list.
        Screen modList = new Screen(Component.m_237113_("Mods")) {};
        mc.m_91152_(modList);
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class);
        if (factory == null) System.out.println("the mod has no config screen");
        else mc.m_91152_(factory.screenFunction().apply(mc, modList));
    }

    private static void shot(Minecraft mc, File file) throws Exception {
        BufferedImage image = new BufferedImage(mc.width, mc.height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        g.m_280509_(0, 0, mc.width, mc.height, 0xFF3C5A78);  // the world behind the screen
        mc.screen.m_88315_(g, -1, -1, 0f);
        ImageIO.write(image, "png", file);
        System.out.println("saved " + file);
    }
}
