// Stand-in for Minecraft 1.21.1's ThrownItemEntity, with ProjectileEntity folded in: owner, item, flight and collisions.
package net.minecraft;

import java.util.Optional;

public abstract class class_3857 extends class_1297 {
    private class_1297 owner;
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        this.owner = owner;
        method_5808(owner.method_23317(), owner.method_33571().field_1351 - 0.1, owner.method_23321(), owner.method_36454(), owner.method_36455());
    }

    protected abstract class_1792 method_16942();

    public void method_16940(class_1799 item) {
        this.item = item;
    }

    public class_1297 method_24921() {
        return owner;
    }

    /**
     * The shooter is ignored in this stub; the game also adds the shooter's own movement to the
     * velocity.
     */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double f = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        double g = -Math.sin(Math.toRadians(pitch + roll));
        double h = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        method_7485(f, g, h, speed, divergence);
    }

    /**
     * Divergence is ignored in this stub; the game adds a random spread scaled by it before
     * multiplying by speed.
     */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        method_18799(new class_243(x, y, z).method_1029().method_1021(speed));
    }

    /** Moves by velocity; the first block that is not air on the path, else a living entity (not the owner) met by it, is hit. */
    @Override
    public void method_5773() {
        // No gravity or drag is applied in this stub, unlike the game's thrown entities, and a
        // block hit is found by sampling points, not by the block's shape.
        method_5670();
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_239 hit = null;
        int steps = Math.max(1, (int) Math.ceil(method_18798().method_1033() / 0.05));
        for (int i = 1; i <= steps && hit == null; i++) {
            class_243 point = from.method_1019(method_18798().method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (!method_37908().method_8320(pos).method_26215()) {
                hit = new class_3965(point, class_2350.field_11036, pos, false);
            }
        }
        if (hit == null) {
            double best = Double.MAX_VALUE;
            for (class_1297 entity : method_37908().method_8333(this, method_5829().method_18804(method_18798()).method_1014(1.0), e -> e instanceof class_1309 && e != owner && e.method_5805())) {
                Optional<class_243> point = entity.method_5829().method_992(from, to);
                if (point.isPresent() && point.get().method_1022(from) < best) {
                    best = point.get().method_1022(from);
                    hit = new class_3966(entity, point.get());
                }
            }
        }
        class_243 end = hit != null ? hit.method_17784() : to;
        method_5814(end.field_1352, end.field_1351, end.field_1350);
        if (hit != null) {
            method_7488(hit);
        }
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) {
            method_7454(entityHit);
        }
    }

    protected void method_7454(class_3966 hit) {
    }
}
