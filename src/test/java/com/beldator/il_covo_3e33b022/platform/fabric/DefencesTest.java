/*
 * Covers the hideout's defences: the gate that opens only when a player holds all four key kinds,
 * the gate block's facing under placement, rotation and mirroring, and the damage for breaking
 * hideout blocks in the covo world. keyHolder puts keys in fixed inventory slots and keyCounts
 * reads the same slots back, so a test sees exactly which stacks were spent. Breaks are made
 * through field_13974.method_14266, and damage is only checked after Host.tick, because the
 * penalty lands at the end of the tick.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class DefencesTest {
    private static final class_2680 GATE = IlCovoMod.COVIC_GATE.method_9564();

    /**
     * Gives a player at (0.5, 65, -3.5) keys in slots 5, 7, 10, 20 and 30: two north keys, then
     * one each of south, east and west.
     */
    private static class_3222 keyHolder(class_3218 world) {
        class_3222 player = Host.player(world, 0.5, 65, -3.5);
        player.method_31548().method_5447(5, new class_1799(IlCovoMod.COVIC_KEY_NORTH));
        player.method_31548().method_5447(7, new class_1799(IlCovoMod.COVIC_KEY_NORTH));
        player.method_31548().method_5447(10, new class_1799(IlCovoMod.COVIC_KEY_SOUTH, 1));
        player.method_31548().method_5447(20, new class_1799(IlCovoMod.COVIC_KEY_EAST));
        player.method_31548().method_5447(30, new class_1799(IlCovoMod.COVIC_KEY_WEST));
        return player;
    }

    /**
     * Reads the stack sizes of the same five slots in the same order, so a spent key shows as 0.
     */
    private static List<Integer> keyCounts(class_3222 player) {
        return List.of(5, 7, 10, 20, 30).stream().map(slot -> player.method_31548().method_5438(slot).method_7947()).toList();
    }

    @Test
    void allFourKeysOpenTheGateAroundTheClick() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = keyHolder(world);
        // Builds an 11 × 11 gate wall at z 0, x -5 to 5 and y 60 to 70. Two more gates run back
        // along z from (0, 64, 0), plus a non-gate block at (1, 64, -1).
        for (int x = -5; x <= 5; x++) {
            for (int y = 60; y <= 70; y++) {
                world.method_8652(new class_2338(x, y, 0), GATE, 3);
            }
        }
        world.method_8652(new class_2338(0, 64, 1), GATE, 3);
        world.method_8652(new class_2338(0, 64, 2), GATE, 3);
        world.method_8652(new class_2338(1, 64, -1), class_2246.field_10340.method_9564(), 3);

        assertEquals(class_1269.field_5812, Host.click(player, new class_2338(0, 65, 0), class_2350.field_11043, class_1799.field_8037));
        for (int x = -5; x <= 5; x++) {
            for (int y = 60; y <= 70; y++) {
                // Only gates within 4 of the click on x and y open, a 9 × 9 square. The edge at
                // |x| = 5 and rows y 60 and 70 stay.
                assertEquals(Math.abs(x) <= 4 && Math.abs(y - 65) <= 4, world.method_8320(new class_2338(x, y, 0)).method_26215());
            }
        }
        // Opening reaches one block back along z but not two: (0, 64, 1) opens while (0, 64, 2)
        // stays a gate.
        assertTrue(world.method_8320(new class_2338(0, 64, 1)).method_26215());
        assertEquals(GATE, world.method_8320(new class_2338(0, 64, 2)));
        // A non-gate block inside the opened range is left alone.
        assertSame(class_2246.field_10340, world.method_8320(new class_2338(1, 64, -1)).method_26204());
        // Exactly one key of each kind is used: the north key in slot 5 is spent and the second
        // one in slot 7 stays at 1.
        assertEquals(List.of(0, 1, 0, 0, 0), keyCounts(player));
        assertEquals("Le quattro Covic Key si fondono nella porta.", Host.lastMessage(player));
    }

    @Test
    void missingKeysOrCreativeKeepTheKeys() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = keyHolder(world);
        // Emptying slot 30 removes the only west key, so the click below must refuse.
        player.method_31548().method_5447(30, class_1799.field_8037);
        world.method_8652(new class_2338(0, 65, 0), GATE, 3);

        assertEquals(class_1269.field_5812, Host.click(player, new class_2338(0, 65, 0), class_2350.field_11043, class_1799.field_8037));
        assertEquals("Servono tutte e quattro le Covic Key.", Host.lastMessage(player));
        assertEquals(GATE, world.method_8320(new class_2338(0, 65, 0)));
        // A refused click spends nothing: all four remaining stacks keep their counts.
        assertEquals(List.of(1, 1, 1, 1, 0), keyCounts(player));

        player.method_31548().method_5447(30, new class_1799(IlCovoMod.COVIC_KEY_WEST));
        // In the game mode set here, the gate opens yet all five stacks keep their counts,
        // matching the test's name about creative players.
        player.method_7336(class_1934.field_9220);
        Host.click(player, new class_2338(0, 65, 0), class_2350.field_11043, class_1799.field_8037);
        assertTrue(world.method_8320(new class_2338(0, 65, 0)).method_26215());
        assertEquals(List.of(1, 1, 1, 1, 1), keyCounts(player));
    }

    @Test
    void aPlacedGateFacesThePlayerAndTurnsWithItsState() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, -3.5);
        world.method_8652(new class_2338(0, 64, 0), class_2246.field_10340.method_9564(), 3);

        // The player at (0.5, 65, -3.5) places a gate on top of the block at (0, 64, 0), so it
        // lands at (0, 65, 0).
        Host.click(player, new class_2338(0, 64, 0), class_2350.field_11036, new class_1799(IlCovoMod.COVIC_GATE));
        class_2680 placed = world.method_8320(new class_2338(0, 65, 0));
        // The facing recorded at placement must turn under method_26186 with field_11463 and flip
        // under the gate block's own method_9569 with field_11300, so the gate's facing follows
        // its state.
        assertEquals(class_2350.field_11043, placed.method_11654(class_2383.field_11177));
        assertEquals(class_2350.field_11034, placed.method_26186(class_2470.field_11463).method_11654(class_2383.field_11177));
        assertEquals(class_2350.field_11035, ((IlCovoMod.CovicGateBlock) IlCovoMod.COVIC_GATE).method_9569(placed, class_2415.field_11300).method_11654(class_2383.field_11177));
    }

    @Test
    void breakingTheHideoutHurtsAtTheEndOfTheTickAndKillsAtEightOrLess() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        class_2338 center = (class_2338) Host.call("hideoutCenterForRegion", 0, 0);
        class_3222 player = Host.player(covo, center.method_10263(), 70, center.method_10260());
        // center + (0, 3, 30) lies inside the hideout, so breaking the hideout blocks placed there
        // is punished.
        class_2338 inside = center.method_10069(0, 3, 30);
        covo.method_8652(inside, IlCovoMod.COVO_STONE.method_9564(), 3);
        covo.method_8652(inside.method_10084(), IlCovoMod.COVO_STONE.method_9564(), 3);

        player.field_13974.method_14266(inside);
        player.field_13974.method_14266(inside.method_10084());
        // Both breaks are queued within one tick and health is still 20 until the tick ends.
        assertEquals(20.0f, player.method_6032());
        Host.tick(server, 1);
        // Two breaks take health from 20 to 4, so each break costs its own 8 points.
        assertEquals(4.0f, player.method_6032(), "each break adds its own hit");
        assertEquals("IL COVO", Host.lastMessage(player));
        assertSame(class_3417.field_15152.comp_349(), covo.sounds.get(covo.sounds.size() - 1).sound());

        // With health now 4, at or below eight, the next break kills instead of hurting.
        covo.method_8652(inside, IlCovoMod.COVO_STONE.method_9564(), 3);
        player.field_13974.method_14266(inside);
        Host.tick(server, 1);
        assertFalse(player.method_5805());
    }

    @Test
    void onlyHideoutBlocksInTheCovoWorldNearAHideoutArePunished() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        class_2338 center = (class_2338) Host.call("hideoutCenterForRegion", 0, 0);
        class_3222 player = Host.player(covo, center.method_10263(), 70, center.method_10260());
        class_3222 elsewhere = Host.player(Host.overworld(server), 0.5, 70, 0.5);
        // far is 300 blocks away on x and z and is confirmed outside the protected area before a
        // hideout block there is broken.
        class_2338 far = center.method_10069(300, 10, 300);
        assertFalse((Boolean) Host.call("isProtectedCovoStructureArea", far));
        covo.method_8652(far, IlCovoMod.COVO_PLANKS.method_9564(), 3);
        // A non-hideout block at the hideout spot in the covo world, and a hideout block at the
        // same spot in the overworld, are both broken with no penalty.
        covo.method_8652(center.method_10069(0, 3, 30), class_2246.field_10340.method_9564(), 3);
        Host.overworld(server).method_8652(center.method_10069(0, 3, 30), IlCovoMod.COVO_STONE.method_9564(), 3);

        player.field_13974.method_14266(far);
        player.field_13974.method_14266(center.method_10069(0, 3, 30));
        elsewhere.field_13974.method_14266(center.method_10069(0, 3, 30));
        Host.tick(server, 1);
        assertEquals(20.0f, player.method_6032());
        assertEquals(20.0f, elsewhere.method_6032());

        covo.method_8652(far, IlCovoMod.COVO_PLANKS.method_9564(), 3);
        // Placing COVO_BLOCK at far + (4, -3, 5) makes far protected as well, so one break there
        // costs 8, from 20 to 12.
        covo.method_8652(far.method_10069(4, -3, 5), IlCovoMod.COVO_BLOCK.method_9564(), 3);
        player.field_13974.method_14266(far);
        Host.tick(server, 1);
        assertEquals(12.0f, player.method_6032(), "a marker block nearby protects it too");

        class_2338 arrival = far.method_10069(40, 0, 0);
        // A portal arrival built 40 blocks further along x must not protect the planks next to it,
        // even though a portal's frame uses COVO_BLOCK.
        Host.call("buildPortalArrival", covo, arrival, class_2350.class_2351.field_11048);
        covo.method_8652(arrival.method_10069(4, 0, 4), IlCovoMod.COVO_PLANKS.method_9564(), 3);
        player.field_13974.method_14266(arrival.method_10069(4, 0, 4));
        Host.tick(server, 1);
        assertEquals(12.0f, player.method_6032(), "a portal's frame and platform are no hideout");

        covo.method_8652(far, IlCovoMod.COVO_PLANKS.method_9564(), 3);
        player.field_13974.method_14266(far);
        // method_14611 is called on the player list before the tick, so the break queued at far
        // must be skipped and health stays at 12.
        server.method_3760().method_14611(player);
        Host.tick(server, 1);
        assertEquals(12.0f, player.method_6032(), "a player who left is skipped");
    }
}
