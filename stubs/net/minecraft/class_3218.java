// Stand-in for Minecraft 1.21.1's ServerWorld: flat generator layers, the world tick, players and recorded particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final List<class_2680> layers;
    public final List<Particle> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, List<class_2680> layers) {
        this.server = server;
        this.key = key;
        this.layers = layers;
    }

    @Override
    protected class_2680 defaultState(int y) {
        int index = y + 64;
        return index >= 0 && index < layers.size() ? layers.get(index) : super.defaultState(y);
    }

    @Override
    public class_5321<class_1937> method_27983() {
        return key;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public long method_8412() {
        return server.seed;
    }

    @Override
    public class_2338 method_43126() {
        return server.spawnPos;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(null, effect, x, y, z, count));
        // Returns the particle count; the game returns how many players were sent the particles.
        return count;
    }

    public boolean method_14166(class_3222 player, class_2394 effect, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(player, effect, x, y, z, count));
        // Always true; the game returns false when the player is too far away.
        return true;
    }

    @Nullable
    public class_2338 method_8487(class_6862<class_3195> structure, class_2338 pos, int radius, boolean skipReferencedStructures) {
        // Never finds anything; the game searches for the nearest matching structure.
        return null;
    }

    /** Time, then each entity's tick and the onEntityCollision of the block it stands in. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481() || entity.world != this) {
                continue;
            }
            entity.method_5773();
            if (!entity.method_31481() && entity.world == this) {
                class_2338 pos = entity.method_24515();
                class_2680 state = method_8320(pos);
                state.method_26204().method_9548(state, this, pos, entity);
            }
        }
    }

    public record Particle(@Nullable class_3222 player, class_2394 effect, double x, double y, double z, int count) {
    }
}
