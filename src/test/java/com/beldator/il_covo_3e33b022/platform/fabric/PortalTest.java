/*
 * Covers the covo portal: lighting with flint and steel, either building a whole portal above a
 * lone COVO_BLOCK or filling a hand-built ring; the clicks that must pass untouched; and travel
 * between the overworld and the covo world. ring and assertPortal share one layout: a frame 4 wide
 * (h -1 to 2) and 5 tall (y 0 to 4) around a 2 × 3 interior of portal blocks on the given axis.
 * Travel is timed in ticks: the player stands in the portal nine ticks before moving, and a
 * cooldown blocks an immediate return.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class PortalTest {
    private static final class_2680 FRAME = IlCovoMod.COVO_BLOCK.method_9564();

    /**
     * A portal block with its AXIS property set, so comparisons in assertPortal include the axis.
     */
    private static class_2680 portal(class_2350.class_2351 axis) {
        return IlCovoMod.COVO_PORTAL.method_9564().method_11657(IlCovoMod.CovoPortalBlock.AXIS, axis);
    }

    /** A 4 × 5 ring of covo_block along x (or z) with lowerLeft as its bottom-left inner corner's frame block. */
    private static void ring(class_3218 world, class_2338 lowerLeft, boolean alongX) {
        for (int h = -1; h <= 2; h++) {
            for (int y = 0; y <= 4; y++) {
                // Only border cells get frame blocks, leaving the 2 × 3 interior at h 0 to 1 and y
                // 1 to 3 untouched.
                if (h == -1 || h == 2 || y == 0 || y == 4) {
                    world.method_8652(alongX ? lowerLeft.method_10069(h, y, 0) : lowerLeft.method_10069(0, y, h), FRAME, 3);
                }
            }
        }
    }

    private static void assertPortal(class_3218 world, class_2338 lowerLeft, class_2350.class_2351 axis) {
        for (int h = -1; h <= 2; h++) {
            for (int y = 0; y <= 4; y++) {
                // Any axis other than field_11048 lays the portal out along z.
                class_2338 pos = axis == class_2350.class_2351.field_11048 ? lowerLeft.method_10069(h, y, 0) : lowerLeft.method_10069(0, y, h);
                boolean frame = h == -1 || h == 2 || y == 0 || y == 4;
                assertEquals(frame ? FRAME : portal(axis), world.method_8320(pos), pos.toString());
            }
        }
    }

    @Test
    void flintAndSteelOnALoneCovoBlockBuildsAPortalAboveIt() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 3.5);
        player.method_36456(180.0f);
        world.method_8652(new class_2338(0, 64, 0), FRAME, 3);
        class_1799 flint = new class_1799(class_1802.field_8884);

        // Lighting the top of a lone frame block builds a whole portal whose lowerLeft is one
        // block above it, costs the flint 1 durability and plays field_14669 first.
        assertEquals(class_1269.field_5812, Host.click(player, new class_2338(0, 64, 0), class_2350.field_11036, flint));
        assertPortal(world, new class_2338(0, 65, 0), class_2350.class_2351.field_11048);
        assertEquals(1, flint.method_7919());
        assertSame(class_3417.field_14669, world.sounds.get(0).sound());

        // After method_7336 switches game mode, clicking a different side builds the portal along
        // the other axis and leaves the flint's damage at 1.
        player.method_7336(class_1934.field_9220);
        world.method_8652(new class_2338(20, 64, 0), FRAME, 3);
        Host.click(player, new class_2338(20, 64, 0), class_2350.field_11034, flint);
        assertPortal(world, new class_2338(20, 65, 0), class_2350.class_2351.field_11051);
        assertEquals(1, flint.method_7919());
    }

    @Test
    void aHandBuiltRingIsFilledPreferringTheClickedSidesAxis() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 5.5);
        // Two rings share lowerLeft (0, 64, 0), one along z and one along x. Clicking side
        // field_11034 fills only the z ring.
        ring(world, new class_2338(0, 64, 0), false);
        ring(world, new class_2338(0, 64, 0), true);

        Host.click(player, new class_2338(0, 64, 0), class_2350.field_11034, new class_1799(class_1802.field_8884));
        assertPortal(world, new class_2338(0, 64, 0), class_2350.class_2351.field_11051);
        assertTrue(world.method_8320(new class_2338(1, 65, 0)).method_26215(), "the other ring stays empty");

        ring(world, new class_2338(10, 64, 0), false);
        // Clicking a top-row frame block at (10, 68, 1) still fills the ring below it, and nothing
        // appears above the ring.
        Host.click(player, new class_2338(10, 68, 1), class_2350.field_11043, new class_1799(class_1802.field_8884));
        assertPortal(world, new class_2338(10, 64, 0), class_2350.class_2351.field_11051);
        assertTrue(world.method_8320(new class_2338(10, 69, 1)).method_26215(), "nothing is built outside the ring");
    }

    @Test
    void otherBlocksOrItemsPass() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 3.5);
        world.method_8652(new class_2338(0, 64, 0), class_2246.field_10340.method_9564(), 3);
        world.method_8652(new class_2338(5, 64, 0), FRAME, 3);

        // Flint on a non-frame block and an ingot on a frame block both return field_5811 and
        // build nothing above.
        assertEquals(class_1269.field_5811, Host.click(player, new class_2338(0, 64, 0), class_2350.field_11036, new class_1799(class_1802.field_8884)));
        assertEquals(class_1269.field_5811, Host.click(player, new class_2338(5, 64, 0), class_2350.field_11036, new class_1799(IlCovoMod.COVO_INGOT)));
        assertTrue(world.method_8320(new class_2338(0, 66, 0)).method_26215());
        assertTrue(world.method_8320(new class_2338(5, 66, 0)).method_26215());
    }

    @Test
    void standingInAPortalTravelsToTheCovoWorldAndBack() {
        MinecraftServer server = Host.server();
        class_3218 overworld = Host.overworld(server);
        class_3222 player = Host.player(overworld, 40.5, 65, 0.5);
        overworld.method_8652(new class_2338(40, 65, 0), portal(class_2350.class_2351.field_11051), 3);

        // Still in the overworld after 8 ticks in the portal; the 9th tick moves the player.
        Host.tick(server, 8);
        assertSame(overworld, player.method_37908(), "the portal's delay has not passed");
        Host.tick(server, 1);
        class_3218 covo = Host.covo(server);
        assertSame(covo, player.method_37908());
        // Arrival is at (8.5, 65, 9.0) in the covo world, inside a new portal along z with
        // lowerLeft (8, 64, 8), and a frame block at (5, 63, 5) below it.
        assertEquals(8.5, player.method_23317());
        assertEquals(65.0, player.method_23318());
        assertEquals(9.0, player.method_23321());
        assertEquals(FRAME, covo.method_8320(new class_2338(5, 63, 5)));
        assertPortal(covo, new class_2338(8, 64, 8), class_2350.class_2351.field_11051);

        // Forty ticks inside the arrival portal do not send the player back. After 11 ticks
        // outside it and 9 back inside, the player returns.
        Host.tick(server, 40);
        assertSame(covo, player.method_37908(), "the portal cooldown keeps it from going straight back");
        player.method_5814(0.5, 65, 0.5);
        Host.tick(server, 11);
        player.method_5814(8.5, 65, 9.0);
        Host.tick(server, 9);
        assertSame(overworld, player.method_37908());
        // The return lands at block (0, 65, 1), beside a portal built at server.spawnPos.
        assertEquals(new class_2338(0, 65, 1), player.method_24515());
        assertPortal(overworld, server.spawnPos, class_2350.class_2351.field_11051);
    }

    @Test
    void withoutTheCovoWorldThePlayerIsToldAndStays() {
        MinecraftServer server = Host.server();
        // Removing the covo world from server.worlds makes the portal have nowhere to go.
        server.worlds.remove(IlCovoMod.COVO_WORLD_KEY);
        class_3218 overworld = Host.overworld(server);
        class_3222 player = Host.player(overworld, 40.5, 65, 0.5);
        overworld.method_8652(new class_2338(40, 65, 0), portal(class_2350.class_2351.field_11048), 3);

        // Ten ticks, past the nine-tick delay, leave the player at the same block with a message
        // instead of travel.
        Host.tick(server, 10);
        assertSame(overworld, player.method_37908());
        assertEquals(new class_2338(40, 65, 0), player.method_24515());
        assertEquals("La dimensione Covo non e disponibile.", Host.lastMessage(player));
    }
}
