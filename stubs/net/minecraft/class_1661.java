// Stand-in for Minecraft 1.21.1's PlayerInventory: 36 main slots, 4 armour slots and the off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545;

    public class_1661() {
        method_5448();
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /**
     * An out-of-range slot throws here, while the game's inventory ignores it.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }
}
