// Stand-in for Minecraft 1.21.1's RegistryKey: interned, so keys compare by identity as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> KEYS = new HashMap<>();
    public final class_2960 id;

    private class_5321(class_2960 id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return (class_5321<T>) KEYS.computeIfAbsent((registry == null ? "root" : registry.id) + "/" + id, k -> new class_5321<>(id));
    }

    static <T> class_5321<class_2378<T>> ofRegistry(String path) {
        return method_29179(null, class_2960.method_60656(path));
    }
}
