// Stand-in for Minecraft 1.21.1's BlockEntity.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected final class_2680 state;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }
}
