// Stand-in for Minecraft 1.21.1's AttributeModifiersComponent: the attack damage and speed a tool adds.
package net.minecraft;

public record class_9285(double attackDamage, double attackSpeed) {
}
