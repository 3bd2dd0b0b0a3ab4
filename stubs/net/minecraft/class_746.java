// Stand-in for Minecraft 1.21.1's ClientPlayerEntity: in the stand-in it is the server's player itself (one shared world).
package net.minecraft;

public class class_746 extends class_3222 {
    public class_746(class_3218 world) {
        super(world);
    }
}
