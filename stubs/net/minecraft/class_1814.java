// Stand-in for Minecraft 1.21.1's Rarity.
package net.minecraft;

public enum class_1814 {
    field_8906, field_8904
}
