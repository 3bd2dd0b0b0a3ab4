// Stand-in for Minecraft 1.21.1's StatusEffect.
package net.minecraft;

public record class_1291(String name) {
}
