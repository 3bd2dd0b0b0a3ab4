// Stand-in for Minecraft 1.21.1's ChunkPos.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(Math.floorDiv(pos.method_10263(), 16), Math.floorDiv(pos.method_10260(), 16));
    }

    public int method_8326() {
        return field_9181 * 16;
    }

    public int method_8328() {
        return field_9180 * 16;
    }

    public static long method_8331(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }
}
