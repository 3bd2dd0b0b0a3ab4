// Stand-in for Minecraft 1.21.1's BlockStateParticleEffect.
package net.minecraft;

public record class_2388(class_2400 type, class_2680 state) implements class_2394 {
}
