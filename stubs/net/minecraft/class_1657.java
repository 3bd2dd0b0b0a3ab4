// Stand-in for Minecraft 1.21.1's PlayerEntity: inventory, item cooldowns and a log of the messages it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    public final List<Message> messages = new ArrayList<>();

    protected class_1657(class_1299<? extends class_1657> type, class_1937 world) {
        super(type, world);
    }

    public abstract boolean method_7337();

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // This stub logs the text in messages, unlike Minecraft, which sends it to a server
        // player's client.
        messages.add(new Message(message.getString(), overlay));
    }

    @Override
    public float method_5751() {
        return 1.62f;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot == class_1304.field_6173 ? inventory.field_7545 : slot.inventorySlot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot == class_1304.field_6173 ? inventory.field_7545 : slot.inventorySlot, stack);
    }

    public record Message(String text, boolean overlay) {
    }
}
