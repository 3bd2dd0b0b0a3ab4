// Stand-in for Minecraft 1.21.1's Item and its Settings.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    public final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    /** From the eyes along the look, up to 5 blocks: the first block that is not air (water only with ANY). */
    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluids) {
        class_243 eyes = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        class_2338 previous = class_2338.method_49637(eyes.field_1352, eyes.field_1351, eyes.field_1350);
        for (int step = 1; step <= 500; step++) {
            class_243 point = eyes.method_1019(look.method_1021(step * 0.01));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            class_2680 state = world.method_8320(pos);
            boolean water = state.method_27852(class_2246.field_10382);
            // This stub treats every non-air block as a full cube and steps 0.01 blocks up to 5,
            // unlike Minecraft, which traces outline shapes up to the player's block interaction
            // range.
            if (!pos.equals(previous) && !state.method_26215() && (!water || fluids == class_3959.class_242.field_1347)) {
                class_2350 side = class_2350.field_11036;
                for (class_2350 direction : class_2350.values()) {
                    if (pos.method_10093(direction).equals(previous)) {
                        side = direction;
                    }
                }
                class_238 box = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
                return new class_3965(box.method_992(eyes, point).orElse(point), side, pos, false);
            }
            previous = pos;
        }
        class_243 end = eyes.method_1019(look.method_1021(5.0));
        return class_3965.method_17778(end, class_2350.field_11036, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    public static class class_1793 {
        public int maxCount = 64;
        public int maxDamage;
        public class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            // This stub drops the modifiers, unlike Minecraft, which stores them on the item as
            // its attribute modifiers.
            return this;
        }
    }
}
