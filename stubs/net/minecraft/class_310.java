// Stand-in for Minecraft 1.21.1's MinecraftClient: its player and the client tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
