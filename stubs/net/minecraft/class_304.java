// Stand-in for Minecraft 1.21.1's KeyBinding: counts presses; every binding is kept by its translation key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<String, class_304> field_1657 = new HashMap<>();
    public final String translationKey;
    public final class_3675.class_307 type;
    public final int code;
    public final String category;
    public int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        field_1657.put(translationKey, this);
    }

    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }
}
