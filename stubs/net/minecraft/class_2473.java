// Stand-in for Minecraft 1.21.1's SaplingBlock: a stage property and plant-on-dirt placement.
package net.minecraft;

public class class_2473 extends class_2248 {
    public static final class_2769.class_2758 field_11476 = class_2741.field_12561;
    protected final class_8813 generator;

    public class_2473(class_8813 generator, class_4970.class_2251 settings) {
        super(settings);
        this.generator = generator;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11476);
    }

    protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
        return floor.method_27852(class_2246.field_10566);
    }

    /**
     * Always cycles the stage; the game grows a tree at stage 1.
     */
    public void method_10507(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
        world.method_8652(pos, state.method_28493(field_11476), 4);
    }
}
