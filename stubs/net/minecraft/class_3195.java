// Stand-in for Minecraft 1.21.1's Structure, its Config, Context and StructurePosition.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    protected final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>(factory);
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    public record class_7302() {
    }

    public record class_7149(class_1923 comp_568) {
    }

    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
    }
}
