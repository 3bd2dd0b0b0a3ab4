// Stand-in for Minecraft 1.21.1's PacketCodec: the unit codec decodes to its one value.
package net.minecraft;

public record class_9139<B, V>(V value) {
    public static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>(value);
    }
}
