// Stand-in for Minecraft 1.21.1's ServerPlayerEntity: game mode, packets it is sent, its interaction manager and player tick.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    public final class_3225 field_13974 = new class_3225(this);
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(class_3218 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_7336(class_1934 gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean method_7337() {
        return gameMode == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    /** Living tick, then each inventory stack's inventoryTick (selected for the selected hotbar slot), then cooldowns. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_1661 inventory = method_31548();
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                stack.method_7909().method_7888(stack, method_37908(), this, slot, slot == inventory.field_7545);
            }
        }
        method_7357().method_7903();
    }
}
