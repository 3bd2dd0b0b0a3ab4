// Stand-in for Minecraft 1.21.1's EquipmentSlot, with the player's inventory index of each.
package net.minecraft;

public enum class_1304 {
    field_6173(-1), field_6171(40), field_6166(36), field_6172(37), field_6174(38), field_6169(39);

    final int inventorySlot;

    class_1304(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
