// Stand-in for Minecraft 1.21.1's launcher with Fabric Loader: loads every fabric.mod.json, runs the entrypoints, opens a server, adds a player and ticks.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static boolean loaded;

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        loadMods();
        MinecraftServer server = new MinecraftServer();
        server.worlds.keySet().forEach(key -> System.out.println("Opened world " + key.id));
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        class_746 player = new class_746(overworld);
        player.method_5814(0.5, 64.0, 0.5);
        server.method_3760().method_14570(player);
        class_310.method_1551().field_1724 = player;
        System.out.println("Added player " + player.method_5667() + " to " + overworld.method_27983().id);
        for (int i = 0; i < ticks; i++) {
            server.method_3748(() -> true);
            class_310.method_1551().method_1574();
        }
        System.out.println("Ticked the server and the client " + server.method_3780() + " times");
    }

    /** Creates each mod's main entrypoints and calls onInitialize, then its client ones and onInitializeClient; once per JVM. */
    public static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            // Each mod's main and then client entrypoints run before the next mod's; Fabric Loader
            // runs every mod's main entrypoints before any client one.
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    System.out.println("Loaded mod " + mod.get("id").getAsString() + " (" + mod.get("name").getAsString() + ") " + mod.get("version").getAsString());
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    // Only plain class-name strings are read here; Fabric Loader also accepts
                    // objects naming a language adapter and a value, and field or method
                    // references.
                    for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                        ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                        System.out.println("Ran main entrypoint " + main.getAsString());
                    }
                    for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                        ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                        System.out.println("Ran client entrypoint " + client.getAsString());
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }
}
