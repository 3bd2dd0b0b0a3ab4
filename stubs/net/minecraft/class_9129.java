// Stand-in for Minecraft 1.21.1's RegistryByteBuf (only named as a codec's buffer type).
package net.minecraft;

public class class_9129 {
}
