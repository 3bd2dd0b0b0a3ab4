/*
 * Exercises the mod's covo-world generation and its compass: which chunks get wrecks, islands and
 * the hideout, that the builder runs on an 80-tick beat and builds each chunk only once, that the
 * hideout structure piece builds the same hideout chunk by chunk and after an NBT round trip, and
 * that the compass shows particles and a distance message. The mod's private chunk rules are
 * reached by name through Host.call, so expected positions follow the mod's own predicates.
 * buildHideout and generate feed a piece into the world one chunk at a time through region, which
 * fails the test if the piece touches anything beyond the 3 × 3 chunks around the chunk being
 * built. Each test that touches a world asks Host for a new server.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6626;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CovoWorldTest {
    /**
     * Runs one of the mod's chunk rules with chunk coordinates. Host.call throws
     * IllegalArgumentException when no method of that name takes two arguments, and the cast fails
     * if the rule returns anything but a Boolean.
     */
    private static boolean chunkIs(String rule, int cx, int cz) {
        return (Boolean) Host.call(rule, cx, cz);
    }

    /**
     * Sums the stack sizes of every slot holding item, so stacks of 3 and 5 ingots in two slots
     * count as 8. Slots holding other items add 0.
     */
    private static int count(class_2595 chest, net.minecraft.class_1792 item) {
        int found = 0;
        for (int slot = 0; slot < chest.method_5439(); slot++) {
            found += chest.method_5438(slot).method_31574(item) ? chest.method_5438(slot).method_7947() : 0;
        }
        return found;
    }

    /**
     * Uses the mod's own center for region (0, 0) rather than a fixed position, so the tests
     * follow whatever placement rule the mod applies.
     */
    private static class_2338 hideoutCenter() {
        return (class_2338) Host.call("hideoutCenterForRegion", 0, 0);
    }

    /** Builds the piece of the chunk's structure in every chunk its box touches, as world generation does. */
    static class_2338 buildHideout(class_3218 world, class_2338 center) {
        class_3195 structure = new IlCovoMod.CovoHideoutStructure(new class_3195.class_7302());
        // Asks the structure for a placement in the chunk that holds center. orElseThrow fails the
        // test when the structure declines that chunk.
        class_3195.class_7150 position = ((IlCovoMod.CovoHideoutStructure) structure)
                .method_38676(new class_3195.class_7149(new class_1923(center))).orElseThrow();
        // The generator writes its pieces into collector, and each collected piece is then built
        // across all the chunks it touches.
        class_6626 collector = new class_6626();
        position.generator().accept(collector);
        for (class_3443 piece : collector.pieces) {
            generate(world, piece);
        }
        // Returns the structure's chosen position, which can differ from center:
        // theHideoutStructure passes (131, 70, 92) and gets (136, 63, 88).
        return position.position();
    }

    /**
     * Generates the piece once for each chunk its box overlaps, each time clipped to that chunk's
     * column. Math.floorDiv keeps negative coordinates in the right chunk: x = -1 gives chunk -1,
     * where plain division would give 0.
     */
    private static void generate(class_3218 world, class_3443 piece) {
        class_3341 box = piece.method_14935();
        for (int cx = Math.floorDiv(box.minX(), 16); cx <= Math.floorDiv(box.maxX(), 16); cx++) {
            for (int cz = Math.floorDiv(box.minZ(), 16); cz <= Math.floorDiv(box.maxZ(), 16); cz++) {
                // The clip box is one chunk column from y -64 to 319, so each call is limited to
                // the chunk being built, as in real chunk generation.
                class_3341 chunkBox = new class_3341(cx * 16, -64, cz * 16, cx * 16 + 15, 319, cz * 16 + 15);
                // A fixed seed of 0 makes every run build identically. The other context arguments
                // are passed as null.
                piece.method_14931(region(world, cx, cz), null, null, class_5819.method_43049(0L), chunkBox, new class_1923(cx, cz), null);
            }
        }
    }

    /** The world a piece gets: the chunk being built and the eight around it, and nothing more. */
    private static class_5281 region(class_3218 world, int cx, int cz) {
        return new class_5281() {
            private class_2338 inside(class_2338 pos) {
                // A position passes when its chunk (coordinate >> 4, which floors for negatives)
                // is within one chunk of (cx, cz) on both axes. For cx = 8 that allows chunks 7 to
                // 9, x from 112 to 159; anything farther throws AssertionError and fails the test.
                if (Math.abs((pos.method_10263() >> 4) - cx) > 1 || Math.abs((pos.method_10260() >> 4) - cz) > 1) {
                    throw new AssertionError("asking a region for a chunk out of bound: " + pos);
                }
                return pos;
            }

            public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
                return world.method_8652(inside(pos), state, flags);
            }

            public class_2680 method_8320(class_2338 pos) {
                return world.method_8320(inside(pos));
            }

            public class_2586 method_8321(class_2338 pos) {
                return world.method_8321(inside(pos));
            }

            // Randomness and the seed take no position, so they go straight to world without the
            // bounds check.
            public class_5819 method_8409() {
                return world.method_8409();
            }

            public long method_8412() {
                return world.method_8412();
            }
        };
    }

    @Test
    void everyEightyTicksNearbyWrecksIslandsAndTheHideoutAreBuiltOnce() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        // A covo player at the hideout's x and z drives generation around it. A second player at
        // the same x and z in the overworld shows that other worlds are left alone.
        class_2338 hideout = hideoutCenter();
        class_3222 player = Host.player(covo, hideout.method_10263(), 64, hideout.method_10260());
        class_3222 elsewhere = Host.player(Host.overworld(server), hideout.method_10263(), 64, hideout.method_10260());
        List<class_2338> wrecks = new ArrayList<>();
        List<class_2338> islands = new ArrayList<>();
        class_1923 chunk = player.method_31476();
        // Scans the 17 × 17 chunks centred on the player's chunk, eight each way, recording where
        // a wreck chest and each island center should appear.
        for (int cx = chunk.field_9181 - 8; cx <= chunk.field_9181 + 8; cx++) {
            for (int cz = chunk.field_9180 - 8; cz <= chunk.field_9180 + 8; cz++) {
                if (chunkIs("isWreckChunk", cx, cz)) {
                    // A wreck chunk expects its chest at (10, 49, 9) within the chunk. The else
                    // keeps a wreck chunk out of the island list, matching islandsSkipWreckChunks.
                    wrecks.add(new class_2338(cx * 16 + 10, 49, cz * 16 + 9));
                } else if (chunkIs("isIslandChunk", cx, cz) && !chunkIs("isHideoutChunk", cx, cz)) {
                    // Island centers are checked at (8, 63, 8) of the chunk. Hideout chunks are
                    // left out so no island assertion is made where the hideout stands.
                    islands.add(new class_2338(cx * 16 + 8, 63, cz * 16 + 8));
                }
            }
        }
        // Guards against a vacuous pass: with no islands in range, the island checks below would
        // assert nothing.
        assertFalse(islands.isEmpty());

        Host.tick(server, 79);
        // Hideout + (0, 1, 89) is where the final chest of the hideout stands once built, so it
        // being empty after 79 ticks shows nothing was built early.
        assertTrue(covo.method_8320(hideout.method_10069(0, 1, 89)).method_26215(), "nothing off the 80-tick beat");
        // The 80th tick is the first beat, and the checks below expect the hideout, every wreck
        // and every island to be built by then.
        Host.tick(server, 1);
        assertTrue((Boolean) Host.call("isHideoutAlreadyBuilt", covo, hideout));
        for (class_2338 chest : wrecks) {
            class_2595 loot = assertInstanceOf(class_2595.class, covo.method_8321(chest));
            // Each wreck chest holds exactly one compass, at least 2 ingots and at least 4
            // cannonballs.
            assertEquals(1, count(loot, IlCovoMod.COVIC_COMPASS));
            assertTrue(count(loot, IlCovoMod.COVO_INGOT) >= 2 && count(loot, IlCovoMod.CANNONBALL) >= 4);
        }
        islands.forEach(center -> assertSame(IlCovoMod.COVO_DIRT, covo.method_8320(center).method_26204(), center.toString()));
        assertTrue(Host.overworld(server).method_8320(hideout.method_10069(0, 1, 89)).method_26215(), "nothing in other worlds");
        assertFalse(elsewhere.method_31481());

        // Clearing the final chest and every island center, then running a whole 80-tick cycle,
        // shows that already built chunks are not built again: a rebuild would refill these
        // positions.
        covo.method_8652(hideout.method_10069(0, 1, 89), class_2246.field_10124.method_9564(), 3);
        islands.forEach(center -> covo.method_8652(center, class_2246.field_10124.method_9564(), 3));
        Host.tick(server, 80);
        assertTrue(covo.method_8320(hideout.method_10069(0, 1, 89)).method_26215(), "each chunk is built once");
        islands.forEach(center -> assertTrue(covo.method_8320(center).method_26215()));
    }

    @Test
    void islandsSkipWreckChunks() {
        int found = 0;
        // Searches chunks 0 to 639 on both axes for one that both rules accept. found also ends
        // both loops after the first hit, so only one server is started.
        for (int cx = 0; cx < 640 && found == 0; cx++) {
            for (int cz = 0; cz < 640 && found == 0; cz++) {
                if (chunkIs("isWreckChunk", cx, cz) && chunkIs("isIslandChunk", cx, cz)) {
                    found = 1;
                    MinecraftServer server = Host.server();
                    class_3218 covo = Host.covo(server);
                    Host.player(covo, cx * 16 + 8, 64, cz * 16 + 8);
                    Host.tick(server, 80);
                    // In such a chunk the island center stays empty while the wreck chest is
                    // there, so the wreck wins.
                    assertTrue(covo.method_8320(new class_2338(cx * 16 + 8, 63, cz * 16 + 8)).method_26215());
                    assertTrue(covo.method_8321(new class_2338(cx * 16 + 10, 49, cz * 16 + 9)) instanceof class_2595);
                }
            }
        }
        // Fails when no chunk in the 640 × 640 search meets both rules, so the test cannot pass
        // without checking anything.
        assertEquals(1, found);
    }

    @Test
    void aBuiltWreckIsNotRefilledWhenARestartForgetsIt() {
        class_3218 covo = Host.covo(Host.server());
        for (int i = 0; i < 20; i++) {
            // Twenty wreck centers 32 blocks apart along x, at x = 8, 40, 72 up to 616, each in a
            // different chunk.
            class_2338 center = new class_2338(i * 32 + 8, 47, 8);
            Host.call("generateWreck", covo, center);
            ((class_2595) covo.method_8321(center.method_10069(2, 2, 1))).method_5448();
            Host.call("generateWreck", covo, center);
            assertEquals(0, count((class_2595) covo.method_8321(center.method_10069(2, 2, 1)), IlCovoMod.COVIC_COMPASS), center.toString());
        }
    }

    @Test
    void theHideoutStructureBuildsTheWholeHideoutChunkByChunk() {
        class_3218 covo = Host.covo(Host.server());
        // The requested (131, 70, 92) lies in chunk (8, 5). The structure moves it to that chunk's
        // (8, 63, 8), which is (136, 63, 88).
        class_2338 center = buildHideout(covo, new class_2338(8 * 16 + 3, 70, 5 * 16 + 12));
        assertEquals(new class_2338(8 * 16 + 8, 63, 5 * 16 + 8), center);
        // Most interior checks are offsets from start, ten blocks past center along z.
        class_2338 start = center.method_10069(0, 0, 10);

        assertSame(class_2246.field_10382, covo.method_8320(center.method_10069(0, 0, -10)).method_26204());
        assertSame(class_2246.field_23873, covo.method_8320(center.method_10069(-13, 1, -12)).method_26204());
        assertSame(class_2246.field_10314, covo.method_8320(center.method_10069(4, 7, 1)).method_26204());
        // Four spawners alternate between two entity types. The pair on row 40 sits mirrored at x
        // -11 and +11.
        assertSame(class_1299.field_6137, ((class_2636) covo.method_8321(start.method_10069(-6, 1, 12))).entityType);
        assertSame(class_1299.field_6051, ((class_2636) covo.method_8321(start.method_10069(8, 1, 22))).entityType);
        assertSame(class_1299.field_6137, ((class_2636) covo.method_8321(start.method_10069(-11, 1, 40))).entityType);
        assertSame(class_1299.field_6051, ((class_2636) covo.method_8321(start.method_10069(11, 1, 40))).entityType);
        for (class_2338 pos : List.of(start.method_10069(5, 1, 12), start.method_10069(-9, 1, 25), start.method_10069(10, 1, 36))) {
            class_2595 chest = (class_2595) covo.method_8321(pos);
            // Each of the three chests must hold exactly 8 ingots, 16 cannonballs, 3 of field_8477
            // and 2 of field_8463. Counts are summed over all slots.
            assertEquals(List.of(8, 16, 3, 2), List.of(count(chest, IlCovoMod.COVO_INGOT), count(chest, IlCovoMod.CANNONBALL),
                    count(chest, class_1802.field_8477), count(chest, class_1802.field_8463)));
        }
        assertSame(IlCovoMod.COVIC_GATE, covo.method_8320(start.method_10069(3, 5, 49)).method_26204());
        assertSame(IlCovoMod.COVIC_WALL, covo.method_8320(center.method_10069(16, 1, 77)).method_26204());
        // The final chest at center + (0, 1, 89) holds SMALL_COVO in slot 13 and 16-item stacks in
        // slots 11 and 15 on either side of it.
        class_2595 finalChest = (class_2595) covo.method_8321(center.method_10069(0, 1, 89));
        assertSame(IlCovoMod.SMALL_COVO, finalChest.method_5438(13).method_7909());
        assertEquals(16, finalChest.method_5438(11).method_7947());
        assertEquals(16, finalChest.method_5438(15).method_7947());
        // After the chunk-by-chunk build, the mod's own built-check recognises the hideout at the
        // returned center.
        assertTrue((Boolean) Host.call("isHideoutAlreadyBuilt", covo, center));
    }

    @Test
    void thePieceKeepsItsBoxAndCenterThroughNbt() {
        class_3443 piece = new IlCovoMod.CovoHideoutPiece(new class_2338(100, 63, 200));
        // A piece centred at (100, 63, 200) spans x 76 to 124, y 59 to 76 and z 180 to 296. That
        // is 24 blocks each side on x, 4 below and 13 above, and 20 before and 96 after the center
        // on z.
        assertEquals(new class_3341(76, 59, 180, 124, 76, 296), piece.method_14935());
        // Saves the piece to NBT and builds a new piece from that tag. Equal boxes, plus a hideout
        // recognised at the original center after generating the loaded piece, show that both the
        // box and the center survive.
        class_2487 nbt = piece.method_14946(new class_6625());
        class_3443 loaded = IlCovoMod.CovoHideoutPiece.class.cast(new IlCovoMod.CovoHideoutPiece(nbt));
        assertEquals(piece.method_14935(), loaded.method_14935());
        class_3218 covo = Host.covo(Host.server());
        generate(covo, loaded);
        assertTrue((Boolean) Host.call("isHideoutAlreadyBuilt", covo, new class_2338(100, 63, 200)));
    }

    @Test
    void theUnclippedBuildSkipsABuiltHideoutEvenWithItsGateOpen() {
        class_3218 covo = Host.covo(Host.server());
        class_2338 center = new class_2338(0, 63, 0);
        // After the first build, center + (0, 0, -10) is replaced and center + (0, 1, 59), the
        // gate by the test's name, is cleared. The second generateHideout must still treat the
        // hideout as built.
        Host.call("generateHideout", covo, center);
        covo.method_8652(center.method_10069(0, 0, -10), class_2246.field_10340.method_9564(), 3);
        covo.method_8652(center.method_10069(0, 1, 59), class_2246.field_10124.method_9564(), 3);
        Host.call("generateHideout", covo, center);
        // The replaced block surviving shows that the second call placed nothing.
        assertSame(class_2246.field_10340, covo.method_8320(center.method_10069(0, 0, -10)).method_26204());
    }

    @Test
    void theCompassPointsAtTheNearestHideoutWhenSelectedInTheCovoWorld() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        class_3222 player = Host.player(covo, 300.5, 70, -40.5);
        class_3222 other = Host.player(Host.overworld(server), 0.5, 70, 0.5);
        // Two compasses sit in slots 0 and 1 of the covo player, and one in slot 0 of the
        // overworld player.
        player.method_31548().method_5447(0, new class_1799(IlCovoMod.COVIC_COMPASS));
        player.method_31548().method_5447(1, new class_1799(IlCovoMod.COVIC_COMPASS));
        other.method_31548().method_5447(0, new class_1799(IlCovoMod.COVIC_COMPASS));

        // Nothing shows up during the first 11 ticks. On tick 12 exactly eight particles appear,
        // all for the covo player, which the message ties to the selected compass only.
        Host.tick(server, 11);
        assertTrue(covo.particles.isEmpty());
        Host.tick(server, 1);
        assertEquals(8, covo.particles.size(), "only the selected compass");
        covo.particles.forEach(p -> {
            assertSame(player, p.player());
            assertSame(class_2398.field_22246, p.effect());
        });
        class_3218.Particle first = covo.particles.get(0);
        // The first particle lies 0.75 blocks from (300.5, 71.0, -40.5), one block above the
        // player's feet at y 70.
        assertEquals(0.75, Math.sqrt(Math.pow(first.x() - 300.5, 2) + Math.pow(first.y() - 71.0, 2) + Math.pow(first.z() + 40.5, 2)), 1e-9);
        assertTrue(player.messages.isEmpty());
        // After 108 more ticks, 120 in all, the message gives the floor of the straight-line
        // distance from the player's block to the nearest hideout, the square root of
        // method_10262.
        Host.tick(server, 108);
        class_2338 target = IlCovoMod.nearestHideout(player.method_24515());
        int blocks = (int) Math.floor(Math.sqrt(target.method_10262(player.method_24515())));
        assertEquals(new net.minecraft.class_1657.Message("La Covic Compass punta al Covo: circa " + blocks + " blocchi.", true), player.messages.get(0));
        // The overworld gets no particles and its compass holder no message.
        assertTrue(Host.overworld(server).particles.isEmpty() && other.messages.isEmpty());
    }
}
