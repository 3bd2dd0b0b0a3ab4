// Stand-in for Minecraft 1.21.1's EntityType, its Builder and EntityFactory.
package net.minecraft;

import java.util.function.Consumer;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<?> field_6051 = new class_1299<>(new class_4048(0.6f, 1.95f));
    public static final class_1299<?> field_6137 = new class_1299<>(new class_4048(0.6f, 1.99f));
    public static final class_1299<class_3222> field_6097 = new class_1299<>(new class_4048(0.6f, 1.8f));
    public static final class_1299<class_1303> field_6044 = new class_1299<>(new class_4048(0.5f, 0.5f));
    private final class_4048 dimensions;

    private class_1299(class_4048 dimensions) {
        this.dimensions = dimensions;
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public static <T extends class_1297> Consumer<T> method_48009(class_3218 world, class_1799 stack, class_1657 player) {
        // In this stub the returned consumer does nothing, unlike Minecraft, which copies the
        // stack's custom name and entity data onto the entity.
        return entity -> { };
    }

    @Override
    @SuppressWarnings("unchecked")
    public T method_31796(class_1297 entity) {
        return entity.method_5864() == this ? (T) entity : null;
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private class_4048 dimensions = new class_4048(0.6f, 1.8f);

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            // The factory and spawn group are dropped here, unlike Minecraft's builder, which
            // keeps both.
            return new class_1300<>();
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = new class_4048(width, height);
            return this;
        }

        public class_1300<T> method_27299(int range) {
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(dimensions);
        }
    }
}
