// Stand-in for Minecraft 1.21.1's MinecraftServer: opens the overworld and one world per dimension file, and ticks them.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer {
    private static final Pattern DIMENSION_FILE = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_./-]+)\\.json");
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final String levelName;
    public final long seed;
    public class_2338 spawnPos = new class_2338(0, 64, 0);
    private int ticks;

    public MinecraftServer() {
        this("world", 0L);
    }

    public MinecraftServer(String levelName, long seed) {
        this.levelName = levelName;
        this.seed = seed;
        // Only the overworld is built in here; in the game a default world also gets the nether
        // and the end from the vanilla data pack.
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, List.of()));
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                for (String file : listFiles(root)) {
                    Matcher m = DIMENSION_FILE.matcher(file);
                    if (m.matches()) {
                        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(m.group(1), m.group(2)));
                        URL url = new URL(root.toString().replaceFirst("data/?$", "") + file);
                        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            worlds.put(key, new class_3218(this, key, layers(JsonParser.parseReader(reader).getAsJsonObject())));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the dimension files", e);
        }
    }

    private static List<String> listFiles(URL root) throws Exception {
        List<String> files = new ArrayList<>();
        if (root.getProtocol().equals("jar")) {
            String path = root.getPath();
            try (JarFile jar = new JarFile(new URL(path.substring(0, path.indexOf("!/"))).toURI().getPath())) {
                jar.stream().forEach(entry -> files.add(entry.getName()));
            }
        } else {
            Path data = Path.of(root.toURI());
            try (Stream<Path> walk = Files.walk(data)) {
                walk.forEach(p -> files.add("data/" + data.relativize(p).toString().replace('\\', '/')));
            }
        }
        return files;
    }

    /** The flat generator's layers from the world's lowest y (-64) up; other generators leave the world empty. */
    private static List<class_2680> layers(JsonObject dimension) {
        List<class_2680> layers = new ArrayList<>();
        JsonObject settings = dimension.getAsJsonObject("generator").getAsJsonObject("settings");
        if (settings != null && settings.has("layers")) {
            class_2246.field_10124.method_9564();
            for (JsonElement layer : settings.getAsJsonArray("layers")) {
                String[] id = layer.getAsJsonObject().get("block").getAsString().split(":");
                class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60655(id[0], id[1])).method_9564();
                layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), state));
            }
        }
        return layers;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public class_5219 method_27728() {
        return () -> levelName;
    }

    /**
     * Only the END tick events fire in this stub; Fabric also invokes START_SERVER_TICK and
     * START_WORLD_TICK before each tick's work.
     */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ticks++;
        for (class_3218 world : List.copyOf(worlds.values())) {
            world.method_18765(shouldKeepTicking);
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
