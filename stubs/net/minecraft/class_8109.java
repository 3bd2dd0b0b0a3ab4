// Stand-in for Minecraft 1.21.1's DamageSources.
package net.minecraft;

import java.util.Set;

public final class class_8109 {
    static final class_8109 INSTANCE = new class_8109();

    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return new class_1282("thrown", source, attacker, Set.of());
    }

    public class_1282 method_48821(class_1297 attacker) {
        return new class_1282("sonic_boom", attacker, attacker, Set.of());
    }

    public class_1282 method_48831() {
        return new class_1282("magic", null, null, Set.of());
    }

    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282("mob_attack", attacker, attacker, Set.of());
    }

    /**
     * Always the plain explosion type here; the game picks the player explosion type when both
     * source and attacker are given.
     */
    public class_1282 method_48807(class_1297 source, class_1297 attacker) {
        return new class_1282("explosion", source, attacker, Set.of(class_8103.field_42249));
    }

    public class_1282 method_48817() {
        return new class_1282("in_fire", null, null, Set.of(class_8103.field_42246));
    }

    public class_1282 method_51847() {
        return new class_1282("generic_kill", null, null, Set.of());
    }
}
