// Stand-in for Minecraft 1.21.1's StructureWorldAccess: the world calls structure pieces make.
package net.minecraft;

public interface class_5281 extends class_1922 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    class_5819 method_8409();

    long method_8412();
}
