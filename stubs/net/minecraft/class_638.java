// Stand-in for Minecraft 1.21.1's ClientWorld: its time of day and sky angle.
package net.minecraft;

public class class_638 {
    private final long timeOfDay;

    public class_638(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public float method_30274(float tickDelta) {
        double d = timeOfDay / 24000.0 - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0f;
    }
}
