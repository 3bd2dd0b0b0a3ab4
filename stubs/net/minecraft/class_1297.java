// Stand-in for Minecraft 1.21.1's Entity: position, motion, riding, portals, tracked data and removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    private final class_1299<?> type;
    class_1937 world;
    private double x;
    private double y;
    private double z;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    public int field_6012;
    public int field_6008;
    protected final class_2945 field_6011;
    private final UUID uuid = UUID.randomUUID();
    private boolean removed;
    private class_2561 customName;
    private class_1297 vehicle;
    final List<class_1297> passengers = new ArrayList<>();
    private int portalCooldown;
    private class_9797 portal;
    private class_2338 portalPos;
    private int portalTicks;
    private boolean inPortal;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        field_6011 = builder.method_56929();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Also moves by velocity and repositions passengers, unlike Minecraft, whose Entity tick only
     * calls baseTick.
     */
    public void method_5773() {
        method_5670();
        method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        positionPassengers();
    }

    /** Age, previous position, portal cooldown and portal travel. */
    public void method_5670() {
        field_6012++;
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        if (portalCooldown > 0) {
            portalCooldown--;
        }
        if (portal != null) {
            if (inPortal && world instanceof class_3218 serverWorld && ++portalTicks >= portal.method_60772(serverWorld, this)) {
                class_5454 target = portal.method_60770(serverWorld, this, portalPos);
                portal = null;
                if (target != null) {
                    method_5731(target);
                }
            } else if (!inPortal) {
                portal = null;
            }
            inPortal = false;
        }
    }

    void positionPassengers() {
        for (class_1297 passenger : passengers) {
            class_243 offset = method_52533(passenger, type.method_18386(), 1.0f);
            passenger.method_5814(x + offset.field_1352, y + offset.field_1351, z + offset.field_1350);
        }
    }

    public void method_60697(class_9797 portal, class_2338 pos) {
        if (portalCooldown > 0) {
            portalCooldown = defaultPortalCooldown();
            return;
        }
        if (this.portal != portal) {
            portalTicks = 0;
        }
        this.portal = portal;
        this.portalPos = pos;
        this.inPortal = true;
    }

    private int defaultPortalCooldown() {
        return this instanceof class_1657 ? 10 : 300;
    }

    public boolean method_5822(boolean allowVehicles) {
        // Ignores allowVehicles, so a riding entity never qualifies; in Minecraft, passing true
        // lets a riding entity through.
        return vehicle == null && method_5805();
    }

    public void method_5731(class_5454 target) {
        // Moves this same object to the target world; Minecraft makes a copy when the world
        // changes.
        world.removeEntity(this);
        method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
        velocity = target.velocity();
        target.world().method_8649(this);
        portalCooldown = defaultPortalCooldown();
        target.after().onTransition(this);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + type.method_18386().comp_2186() * heightScale;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515());
    }

    public float method_5751() {
        return type.method_18386().comp_2186() * 0.85f;
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public class_238 method_5829() {
        double half = type.method_18386().comp_2185() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.method_18386().comp_2186(), z + half);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    protected final class_243 method_5631(float pitch, float yaw) {
        double f = Math.toRadians(pitch);
        double g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    /**
     * Ignores tickDelta, unlike Minecraft, which interpolates pitch and yaw by it.
     */
    public class_243 method_5828(float tickDelta) {
        return method_5631(pitch, yaw);
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5768() {
        method_31472();
    }

    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5863() {
        return false;
    }

    public float method_5871() {
        return 0.0f;
    }

    public boolean method_7325() {
        return false;
    }

    /**
     * Always false here, unlike Minecraft, which asks the entity type.
     */
    public boolean method_5753() {
        return false;
    }

    public void method_5665(@Nullable class_2561 name) {
        customName = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_8109 method_48923() {
        return class_8109.INSTANCE;
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    @Nullable
    public class_1297 method_5854() {
        return vehicle;
    }

    @Nullable
    public class_1309 method_5642() {
        return null;
    }

    public boolean method_5804(class_1297 vehicle) {
        if (!vehicle.method_5818(this)) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return new class_243(0.0, dimensions.comp_2186(), 0.0);
    }
}
