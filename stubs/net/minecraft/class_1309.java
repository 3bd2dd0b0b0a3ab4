// Stand-in for Minecraft 1.21.1's LivingEntity: health, damage and death, effects, equipment and attacks.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    public int field_6235;
    public int field_6254 = 10;
    public int field_6213;
    public float field_6251;
    public boolean field_6252;
    private float health;
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    public double method_26825(class_6880<class_1320> attribute) {
        class_5132 defaults = FabricDefaultAttributeRegistry.DEFAULTS.get(method_5864());
        return defaults != null ? defaults.method_26864(attribute) : attribute.comp_349().defaultValue();
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, method_6063()));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0f;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    /** Health minus the amount, no armour and no invulnerability frames; at 0 onDeath, then removal (a player stays, dead). */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        method_6033(health - amount);
        field_6235 = field_6254 = 10;
        if (health <= 0.0f) {
            method_6078(source);
            if (!(this instanceof class_1657)) {
                // In this stub a dying non-player is removed at once, unlike Minecraft, where it
                // lies through a short death animation first.
                method_31472();
            }
        }
        return true;
    }

    public void method_6078(class_1282 source) {
    }

    @Override
    public void method_5768() {
        method_5643(method_48923().method_51847(), Float.MAX_VALUE);
    }

    @Override
    public void method_5773() {
        method_5670();
        method_6007();
        if (field_6235 > 0) {
            field_6235--;
        }
        positionPassengers();
    }

    public void method_6007() {
        class_243 v = method_18798();
        // This stub only adds velocity to position, unlike Minecraft, which also applies gravity,
        // drag and collision.
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
    }

    public boolean method_6092(class_1293 effect) {
        // This stub replaces any existing effect and always succeeds, unlike Minecraft, which can
        // refuse an effect or merge it with one already active.
        effects.put(effect.effect(), effect);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(method_56079(hand));
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
    }

    public boolean method_6121(class_1297 target) {
        return target.method_5643(method_48923().method_48812(this), (float) method_26825(class_5134.field_23721));
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }
}
