// Stand-in for Minecraft 1.21.1's Property and its boolean, int, enum and direction kinds.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2769<T extends Comparable<T>> {
    public final String name;
    public final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    /**
     * Gives only the name; the game's text also lists the value class and the values.
     */
    @Override
    public String toString() {
        return name;
    }

    public static final class class_2746 extends class_2769<Boolean> {
        public class_2746(String name) {
            super(name, List.of(true, false));
        }
    }

    public static final class class_2758 extends class_2769<Integer> {
        public class_2758(String name, int min, int max) {
            super(name, range(min, max));
        }

        private static List<Integer> range(int min, int max) {
            List<Integer> list = new ArrayList<>();
            for (int i = min; i <= max; i++) {
                list.add(i);
            }
            return list;
        }
    }

    @SafeVarargs
    static <T extends Enum<T>> class_2754<T> ofEnum(String name, T... values) {
        return new class_2754<>(name, Arrays.asList(values));
    }
}
