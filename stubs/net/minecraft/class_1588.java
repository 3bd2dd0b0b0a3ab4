// Stand-in for Minecraft 1.21.1's HostileEntity, with MobEntity and PathAwareEntity folded in: navigation, look control, target.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1588 extends class_1309 {
    protected int field_6194;
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private class_1309 target;
    private boolean persistent;

    /**
     * Leaves field_6194 at 0, while the game sets it to 5.
     */
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * The game's version sets no movement speed; this one adds 0.25.
     */
    public static class_5132.class_5133 method_26918() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23717, 16.0)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23719, 0.25);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public void method_5971() {
        persistent = true;
    }

    public void method_5980(@Nullable class_1309 target) {
        this.target = target;
    }

    @Nullable
    public class_1309 method_5968() {
        return target;
    }

    protected class_3414 method_5994() {
        return null;
    }

    @Override
    public void method_6007() {
        navigation.tick();
        super.method_6007();
    }
}
