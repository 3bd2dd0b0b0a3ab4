// Stand-in for Minecraft 1.21.1's ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11203 = new class_2400("poof");
    public static final class_2400 field_11205 = new class_2400("crit");
    /**
     * A simple type here; in the game falling dust takes a block state effect.
     */
    public static final class_2400 field_11206 = new class_2400("falling_dust");
    public static final class_2400 field_11220 = new class_2400("totem_of_undying");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_17430 = new class_2400("campfire_cosy_smoke");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
}
