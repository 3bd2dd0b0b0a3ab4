// Stand-in for Minecraft 1.21.1's World: a block map, block entities, entities, and records of sounds, explosions and scheduled ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_5281 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    /**
     * Fixed at false, so every world here acts as the server side; the game sets this per world.
     */
    public final boolean field_9236 = false;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /**
     * Seeded with 0, so the draws repeat from run to run, unlike the game's world random.
     */
    private final class_5819 random = class_5819.method_43049(0L);
    protected long time;

    public abstract class_5321<class_1937> method_27983();

    public abstract class_2338 method_43126();

    /** What an unset position holds: air here, the generator's layers in a server world. */
    protected class_2680 defaultState(int y) {
        return class_2246.field_10124.method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : defaultState(pos.method_10264());
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored and true comes back even when nothing changes; the game's world
        // uses the flags for neighbor updates and returns false for an unchanged state.
        blocks.put(pos, state);
        class_2586 existing = blockEntities.get(pos);
        if (existing == null || existing.state.method_26204() != state.method_26204()) {
            class_2586 created = state.method_26204().method_10123(pos, state);
            if (created != null) {
                blockEntities.put(pos, created);
            } else {
                blockEntities.remove(pos);
            }
        }
        return true;
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public class_5819 method_8409() {
        return random;
    }

    @Override
    public long method_8412() {
        // Always 0 here, where a server world gives its world seed.
        return 0L;
    }

    public long method_8510() {
        return time;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        for (class_1297 other : List.copyOf(entities)) {
            if (other instanceof class_3222 player && other != entity) {
                entity.method_5837(player);
            }
        }
        return true;
    }

    void removeEntity(class_1297 entity) {
        if (entities.remove(entity)) {
            for (class_1297 other : List.copyOf(entities)) {
                if (other instanceof class_3222 player) {
                    entity.method_5742(player);
                }
            }
        }
    }

    public List<class_1297> method_8333(@Nullable class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_18023(class_5575.method_31795(class_1297.class), box, entity -> entity != except && predicate.test(entity));
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T cast = filter.method_31796(entity);
            if (cast != null && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }

    public void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(@Nullable class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(x, y, z, sound, category, volume, pitch));
    }

    /**
     * Empty here, so no listener hears the event, unlike the game.
     */
    public void method_43275(@Nullable class_1297 entity, class_6880<class_5712> event, class_243 pos) {
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        // Only recorded; the stub never runs the tick, while the game calls the block's scheduled
        // tick after the delay.
        scheduledTicks.add(new ScheduledTick(pos, block, delay));
    }

    /** Records the explosion, clears the blocks in its radius (not those of negative hardness) and hurts living entities near it. */
    public class_1927 method_8537(@Nullable class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
        class_1927 explosion = new class_1927(entity, x, y, z, power);
        explosions.add(explosion);
        class_243 center = new class_243(x, y, z);
        class_2338 origin = class_2338.method_49637(x, y, z);
        int r = (int) Math.ceil(power);
        for (class_2338 pos : class_2338.method_10097(origin.method_10069(-r, -r, -r), origin.method_10069(r, r, r))) {
            class_2680 state = method_8320(pos);
            if (!state.method_26215() && state.method_26204().settings.hardness >= 0.0f && class_243.method_24953(pos).method_1022(center) <= power) {
                method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        for (class_1297 target : List.copyOf(entities)) {
            double distance = target.method_19538().method_1022(center) / (power * 2.0);
            if (target instanceof class_1309 && distance <= 1.0) {
                double q = 1.0 - distance;
                target.method_5643(target.method_48923().method_48807(entity, entity), (float) ((q * q + q) / 2.0 * 7.0 * power * 2.0 + 1.0));
            }
        }
        return explosion;
    }

    /** True when no block that is not air and no other entity is in the box. */
    public boolean method_8587(@Nullable class_1297 entity, class_238 box) {
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320 - 1.0E-7, box.field_1325 - 1.0E-7, box.field_1324 - 1.0E-7))) {
            if (!method_8320(pos).method_26215()) {
                return false;
            }
        }
        return method_8333(entity, box, other -> true).isEmpty();
    }

    public record Sound(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public record ScheduledTick(class_2338 pos, class_2248 block, int delay) {
    }

    public enum class_7867 {
        field_40891
    }
}
