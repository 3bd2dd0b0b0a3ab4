// Stand-in for Minecraft 1.21.1's Direction and its Axis.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    final int dx;
    final int dy;
    final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public class_2350.class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            // Up and down come back unchanged here, while the game throws for them.
            default -> this;
        };
    }

    public static class_2350 method_10150(double yaw) {
        return HORIZONTAL[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051
    }
}
