// Stand-in for Minecraft 1.21.1's SimpleParticleType.
package net.minecraft;

public record class_2400(String name) implements class_2394 {
}
