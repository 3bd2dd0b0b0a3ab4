// Stand-in for Minecraft 1.21.1's BossBar, its Color and Style.
package net.minecraft;

public abstract class class_1259 {
    private final class_2561 name;
    private float percent = 1.0f;
    private class_1260 color;
    private final class_1261 style;
    public boolean darkenSky;
    public boolean dragonMusic;
    public boolean thickenFog;

    /**
     * No UUID parameter, unlike Minecraft's constructor.
     */
    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public float method_5412() {
        return percent;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public class_1260 method_5420() {
        return color;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public class_1259 method_5406(boolean darkenSky) {
        this.darkenSky = darkenSky;
        return this;
    }

    public class_1259 method_5410(boolean dragonMusic) {
        this.dragonMusic = dragonMusic;
        return this;
    }

    public class_1259 method_5411(boolean thickenFog) {
        this.thickenFog = thickenFog;
        return this;
    }

    /**
     * Three colours here and one style below; Minecraft has seven and five.
     */
    public enum class_1260 {
        field_5784, field_5782, field_5783
    }

    public enum class_1261 {
        field_5790
    }
}
