// Stand-in for Minecraft 1.21.1's Text: a literal string or a translation key.
package net.minecraft;

public class class_2561 {
    private final String text;

    class_2561(String text) {
        this.text = text;
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    public static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    public String getString() {
        return text;
    }
}
