// Stand-in for Minecraft 1.21.1's DataTracker and its Builder, with TrackedData, its handler and the handler registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    /**
     * Ids come from one counter shared by all classes; the game numbers them per entity class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>(nextId++);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        values.put(data, value);
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data, value);
            return this;
        }

        public class_2945 method_56929() {
            return new class_2945(values);
        }
    }
}
