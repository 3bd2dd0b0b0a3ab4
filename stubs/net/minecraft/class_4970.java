// Stand-in for Minecraft 1.21.1's AbstractBlock and its Settings.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    public final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>(factory);
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.FULL;
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    public static class class_2251 {
        public float hardness;
        public float resistance;
        public boolean requiresTool;
        public boolean opaque = true;
        public boolean collidable = true;
        public boolean randomTicks;
        public ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251();
            class_2251 o = block.settings;
            s.hardness = o.hardness;
            s.resistance = o.resistance;
            s.requiresTool = o.requiresTool;
            s.opaque = o.opaque;
            s.collidable = o.collidable;
            s.randomTicks = o.randomTicks;
            s.luminance = o.luminance;
            return s;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            // Negative resistance is kept in this stub; the game clamps it to zero.
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_29292() {
            requiresTool = true;
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_9634() {
            collidable = false;
            opaque = false;
            return this;
        }

        public class_2251 method_9640() {
            randomTicks = true;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }
    }
}
