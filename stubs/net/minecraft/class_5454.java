// Stand-in for Minecraft 1.21.1's TeleportTarget: world, position, velocity, yaw, pitch and what follows.
package net.minecraft;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_5454.class_9823 after) {
    public static final class_9823 field_52246 = entity -> { };
    public static final class_9823 field_52247 = entity -> { };

    public interface class_9823 {
        void onTransition(class_1297 entity);

        default class_9823 then(class_9823 next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
