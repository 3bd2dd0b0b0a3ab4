// Stand-in for Minecraft 1.21.1's ItemStack: item, count and damage.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_7337())) {
            method_7934(amount);
        }
    }

    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (item.settings.maxDamage <= 0 || entity instanceof class_1657 player && player.method_7337()) {
            return;
        }
        // This stub adds the full amount, unlike Minecraft, where Unbreaking can reduce it.
        damage += amount;
        if (damage >= item.settings.maxDamage) {
            method_7934(1);
            damage = 0;
        }
    }
}
