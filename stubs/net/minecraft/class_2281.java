// Stand-in for Minecraft 1.21.1's ChestBlock: facing, waterlogged, and a 27-slot chest block entity.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2754<class_2350> field_10768 = class_2741.field_12481;
    public static final class_2769.class_2746 field_10772 = class_2741.field_12508;

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10772, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // No chest type property here, so no double chests, unlike the game.
        builder.method_11667(field_10768, field_10772);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }
}
