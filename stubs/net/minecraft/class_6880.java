// Stand-in for Minecraft 1.21.1's RegistryEntry and its Reference.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /**
     * The game returns a direct entry here.
     */
    static <T> class_6880.class_6883<T> of(T value) {
        return new class_6883<>(value);
    }

    final class class_6883<T> implements class_6880<T> {
        private final T value;

        class_6883(T value) {
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }
    }
}
