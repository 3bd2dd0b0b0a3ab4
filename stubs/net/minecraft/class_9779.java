// Stand-in for Minecraft 1.21.1's RenderTickCounter.
package net.minecraft;

public record class_9779(float tickDelta) {
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
