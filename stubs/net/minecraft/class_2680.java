// Stand-in for Minecraft 1.21.1's BlockState: a block plus its property values, compared by value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /**
     * Only this one block counts as air here; the game's air check also covers its other air
     * blocks.
     */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /**
     * The game reads each block's replaceable setting, which covers far more blocks than the two
     * checked here.
     */
    public boolean method_45474() {
        return method_26215() || block == class_2246.field_10382;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        T value = (T) values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist in " + block);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> method_28500(class_2769<T> property) {
        return Optional.ofNullable((T) values.get(property));
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.name + " as it does not exist in " + block);
        }
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    public <T extends Comparable<T>> class_2680 method_28493(class_2769<T> property) {
        List<T> all = property.values;
        return method_11657(property, all.get((all.indexOf(method_11654(property)) + 1) % all.size()));
    }

    public class_2680 method_26186(class_2470 rotation) {
        return block.method_9598(this, rotation);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
