package com.beldator.il_covo_3e33b022.platform.fabric;

import java.lang.reflect.Method;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/** Starts the mod as the game does (once per JVM) and drives the stand-in host for the tests. */
final class Host {
    private static int servers;

    private Host() {
    }

    static MinecraftServer server() {
        Main.loadMods();
        return new MinecraftServer("test-" + ++servers, 0L);
    }

    static class_3218 covo(MinecraftServer server) {
        return server.method_3847(IlCovoMod.COVO_WORLD_KEY);
    }

    static class_3218 overworld(MinecraftServer server) {
        return server.method_3847(class_1937.field_25179);
    }

    static class_3222 player(class_3218 world, double x, double y, double z) {
        class_3222 player = new class_3222(world);
        player.method_5814(x, y, z);
        world.method_8503().method_3760().method_14570(player);
        return player;
    }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3748(() -> true);
        }
    }

    /** A player who records each hit and never dies, so the fight's timings can be read. */
    static class_3222 recorder(class_3218 world, double x, double y, double z, List<Float> hits) {
        class_3222 player = new class_3222(world) {
            @Override
            public boolean method_5643(class_1282 source, float amount) {
                hits.add(amount);
                return true;
            }
        };
        player.method_5814(x, y, z);
        world.method_8503().method_3760().method_14570(player);
        return player;
    }

    /** Puts the stack in the selected slot and right-clicks the block's side, as the game's interactBlock does. */
    static class_1269 click(class_3222 player, class_2338 pos, class_2350 side, class_1799 stack) {
        player.method_31548().method_5447(player.method_31548().field_7545, stack);
        class_3965 hit = new class_3965(class_243.method_24953(pos), side, pos, false);
        return player.field_13974.method_14262(player, player.method_37908(), stack, class_1268.field_5808, hit);
    }

    static class_1269 use(class_3222 player, class_1799 stack) {
        player.method_31548().method_5447(player.method_31548().field_7545, stack);
        return player.field_13974.method_14256(player, player.method_37908(), stack, class_1268.field_5808);
    }

    /** Calls one of the mod's private static rules by name, so a test can pick the chunks they choose. */
    static Object call(String name, Object... args) {
        try {
            for (Method method : IlCovoMod.class.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }

    static String lastMessage(class_3222 player) {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).text();
    }
}
