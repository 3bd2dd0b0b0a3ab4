// Stand-in for Minecraft 1.21.1's MiningToolItem, with the pickaxe, axe, shovel and hoe folded in as subclasses.
package net.minecraft;

public class class_1766 extends class_1792 {
    public final class_1832 material;

    public class_1766(class_1832 material, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
    }

    public static class_9285 method_57346(class_1832 material, float attackDamage, float attackSpeed) {
        return new class_9285(attackDamage + material.method_8028(), attackSpeed);
    }
}
