// Stand-in for Minecraft 1.21.1's BufferRenderer: records each buffer drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    public static final List<class_9801> DRAWN = new ArrayList<>();

    public static void method_43433(class_9801 buffer) {
        DRAWN.add(buffer);
    }
}
