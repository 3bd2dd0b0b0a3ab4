// Stand-in for Minecraft 1.21.1's Portal: delay, target and effect.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_9797 {
    default int method_60772(class_3218 world, class_1297 entity) {
        return 0;
    }

    @Nullable
    class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos);

    default class_9797.class_9798 method_60778() {
        return class_9798.field_52060;
    }

    enum class_9798 {
        field_52060, field_52061
    }
}
