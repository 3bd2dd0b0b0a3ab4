// Stand-in for Minecraft 1.21.1's Properties: the axis, facing, waterlogged, persistent and stage properties.
package net.minecraft;

public final class class_2741 {
    public static final class_2754<class_2350.class_2351> field_12529 = class_2769.ofEnum("axis", class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);
    public static final class_2754<class_2350.class_2351> field_12496 = class_2769.ofEnum("axis", class_2350.class_2351.values());
    public static final class_2754<class_2350> field_12481 = class_2769.ofEnum("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);
    public static final class_2769.class_2746 field_12508 = new class_2769.class_2746("waterlogged");
    public static final class_2769.class_2746 field_12514 = new class_2769.class_2746("persistent");
    public static final class_2769.class_2758 field_12561 = new class_2769.class_2758("stage", 0, 1);
}
