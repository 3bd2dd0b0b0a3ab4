// Stand-in for Minecraft 1.21.1's NbtCompound: named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    /**
     * Unlike the game, ints and booleans never read across types.
     */
    private final Map<String, Object> values = new HashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }
}
