// Stand-in for Minecraft 1.21.1's StateManager: the properties of a block and its first state.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2689<O, S> {
    private final S defaultState;

    private class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    public static final class class_2690<O, S> {
        private final class_2248 owner;
        private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

        public class_2690(class_2248 owner) {
            this.owner = owner;
        }

        /**
         * A repeated property is just reset to its first value here; the game throws on a
         * duplicate.
         */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                values.put(property, property.values.get(0));
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        class_2689<O, S> build() {
            return new class_2689<>((S) new class_2680(owner, values));
        }
    }
}
