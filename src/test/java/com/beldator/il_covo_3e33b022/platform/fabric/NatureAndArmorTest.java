/*
 * Covers the Covic armour set bonus, the covo sapling's planting and two-step growth into a tree,
 * and stripping a covo log with the covo axe. wear equips either the whole set or, with boots
 * false, a helmet in the feet slot, so the set is not whole. Effects are read after tick 39 and
 * after tick 40 to pin the forty-tick beat. Growth is driven directly through the sapling block
 * with a fixed seed, so the tree shape is repeatable.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class NatureAndArmorTest {
    private static void wear(class_3222 player, boolean boots) {
        player.method_5673(class_1304.field_6169, new class_1799(IlCovoMod.COVIC_HELMET));
        player.method_5673(class_1304.field_6174, new class_1799(IlCovoMod.COVIC_CHESTPLATE));
        player.method_5673(class_1304.field_6172, new class_1799(IlCovoMod.COVIC_LEGGINGS));
        // With boots false the feet slot gets a helmet, so three of the four slots hold matching
        // pieces and the fourth does not.
        player.method_5673(class_1304.field_6166, new class_1799(boots ? IlCovoMod.COVIC_BOOTS : IlCovoMod.COVIC_HELMET));
    }

    @Test
    void aFullCovicSetGivesStrengthResistanceAndSaturationEveryFortyTicks() {
        MinecraftServer server = Host.server();
        class_3222 player = Host.player(Host.overworld(server), 0.5, 65, 0.5);
        // The full set is worn in the overworld while the partial one is in the covo world, so the
        // bonus is not tied to the covo world.
        class_3222 partial = Host.player(Host.covo(server), 0.5, 65, 0.5);
        wear(player, true);
        wear(partial, false);

        // Nothing after 39 ticks. On the 40th, strength appears for 100 ticks at amplifier 2 with
        // particles hidden.
        Host.tick(server, 39);
        assertNull(player.method_6112(class_1294.field_5910));
        Host.tick(server, 1);
        class_1293 strength = player.method_6112(class_1294.field_5910);
        assertEquals(List.of(100, 2, false), List.of(strength.duration(), strength.amplifier(), strength.showParticles()));
        class_1293 resistance = player.method_6112(class_1294.field_5907);
        assertEquals(List.of(100, 2), List.of(resistance.duration(), resistance.amplifier()));
        // The third effect lasts 60 ticks, shorter than the other two.
        assertEquals(60, player.method_6112(class_1294.field_5922).duration());
        assertNull(partial.method_6112(class_1294.field_5910), "the set must be whole");
        assertNull(partial.method_6112(class_1294.field_5922));
    }

    @Test
    void theSaplingIsPlantedOnCovoDirtAndGrowsInTwoSteps() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 3.5);
        world.method_8652(new class_2338(0, 64, 0), IlCovoMod.COVO_DIRT.method_9564(), 3);
        world.method_8652(new class_2338(2, 64, 0), class_2246.field_10566.method_9564(), 3);
        world.method_8652(new class_2338(4, 64, 0), class_2246.field_10340.method_9564(), 3);

        // Planting succeeds on COVO_DIRT and on the second block but returns field_5814 on the
        // third, and nothing is placed above it.
        assertEquals(class_1269.field_5812, Host.click(player, new class_2338(0, 64, 0), class_2350.field_11036, new class_1799(IlCovoMod.COVO_SAPLING)));
        assertEquals(class_1269.field_5812, Host.click(player, new class_2338(2, 64, 0), class_2350.field_11036, new class_1799(IlCovoMod.COVO_SAPLING)));
        assertEquals(class_1269.field_5814, Host.click(player, new class_2338(4, 64, 0), class_2350.field_11036, new class_1799(IlCovoMod.COVO_SAPLING)));
        assertTrue(world.method_8320(new class_2338(4, 65, 0)).method_26215());

        class_2338 sapling = new class_2338(0, 65, 0);
        class_2473 block = (class_2473) IlCovoMod.COVO_SAPLING;
        // The first growth call only raises the stage property to 1. The second, with the same
        // seed 7, grows the tree.
        block.method_10507(world, sapling, world.method_8320(sapling), class_5819.method_43049(7L));
        assertEquals(1, world.method_8320(sapling).method_11654(class_2473.field_11476));
        block.method_10507(world, sapling, world.method_8320(sapling), class_5819.method_43049(7L));
        // Counts COVO_LOG blocks upward from the sapling; with seed 7 the trunk must be 4 to 6
        // tall.
        int height = 0;
        while (world.method_8320(sapling.method_10086(height)).method_27852(IlCovoMod.COVO_LOG)) {
            height++;
        }
        assertTrue(height >= 4 && height <= 6, "trunk of " + height);
        class_2338 top = sapling.method_10086(height);
        class_2680 crown = world.method_8320(top);
        assertSame(IlCovoMod.COVO_LEAVES, crown.method_26204());
        // The crown block must have field_12514 false, and leaves also reach two blocks out along
        // x at height - 2.
        assertFalse(crown.method_11654(class_2741.field_12514));
        assertSame(IlCovoMod.COVO_LEAVES, world.method_8320(sapling.method_10069(2, height - 2, 0)).method_26204());
        // A tick is scheduled for the crown block, and every scheduled tick sits on a COVO_LEAVES
        // block.
        assertTrue(world.scheduledTicks.stream().anyMatch(t -> t.pos().equals(top) && t.block() == IlCovoMod.COVO_LEAVES));
        assertTrue(world.scheduledTicks.stream().allMatch(t -> world.method_8320(t.pos()).method_27852(IlCovoMod.COVO_LEAVES)));
    }

    @Test
    void anAxeStripsACovoLogKeepingItsAxis() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 3.5);
        class_2338 log = new class_2338(0, 65, 0);
        world.method_8652(log, IlCovoMod.COVO_LOG.method_9564().method_11657(class_2465.field_11459, class_2350.class_2351.field_11048), 3);

        assertEquals(class_1269.field_5812, Host.click(player, log, class_2350.field_11035, new class_1799(IlCovoMod.COVO_AXE)));
        // Stripping swaps the block for STRIPPED_COVO_LOG while keeping the field_11048 axis set
        // when the log was placed.
        assertEquals(IlCovoMod.STRIPPED_COVO_LOG.method_9564().method_11657(class_2465.field_11459, class_2350.class_2351.field_11048), world.method_8320(log));
    }
}
