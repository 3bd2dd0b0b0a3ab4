/*
 * Drives the Cove King boss fight and its pirates through a test host. Opening the final chest of
 * a hideout in the Covo world seals the room and spawns the king, whose fight moves through phases
 * set by health, with faster swings, summoned pirates, cannon volleys and reduced damage;
 * defeating it reopens the room. Tests place the king either through that chest or with the king
 * helper, advance time with Host.tick, and read hits from recorder players, sounds and entities
 * from the world, and the private boss bar by reflection. Arena bounds set by configureArena are
 * also checked after saving and loading.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1259;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2770;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CoveKingTest {
    /**
     * Arena origin shared by the tests; the chest that starts the fight is one up and 12 along +z
     * from it, at (8,64,97).
     */
    private static final class_2338 ROOM = new class_2338(8, 63, 85);

    private static IlCovoMod.TheCoveKingEntity king(class_3218 world) {
        IlCovoMod.TheCoveKingEntity king = new IlCovoMod.TheCoveKingEntity(IlCovoMod.THE_COVE_KING_ENTITY_TYPE, world);
        // Sets the same arena the chest would, with the king 8.5 blocks along -z from ROOM, at
        // (8.5,64,76.5), facing 180.
        king.configureArena(ROOM, ROOM.method_10069(0, 1, 12));
        king.method_5808(ROOM.method_10263() + 0.5, ROOM.method_10264() + 1, ROOM.method_10260() - 8.5, 180.0f, 0.0f);
        world.method_8649(king);
        return king;
    }

    /**
     * The boss bar is private, so it is read by reflection.
     */
    private static class_3213 bar(IlCovoMod.TheCoveKingEntity king) throws ReflectiveOperationException {
        Field field = IlCovoMod.TheCoveKingEntity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        return (class_3213) field.get(king);
    }

    /**
     * Counts live entities of a type, skipping any for which method_31481 is true.
     */
    private static long count(class_3218 world, Class<?> type) {
        return world.entities.stream().filter(e -> type.isInstance(e) && !e.method_31481()).count();
    }

    /** Ticks until the sound has played the given number of times more and returns the ticks between plays. */
    private static List<Integer> intervals(MinecraftServer server, class_3218 world, int plays) {
        // Collects the ticks at which a new field_15240 sound appears, stopping at plays + 1
        // entries or after 400 ticks; the two gaps between the first three are returned, so fewer
        // than three plays throws.
        List<Integer> at = new ArrayList<>();
        for (int t = 0; at.size() <= plays && t < 400; t++) {
            long before = world.sounds.stream().filter(sound -> sound.sound() == class_3417.field_15240).count();
            Host.tick(server, 1);
            if (world.sounds.stream().filter(sound -> sound.sound() == class_3417.field_15240).count() > before) {
                at.add(t);
            }
        }
        return List.of(at.get(1) - at.get(0), at.get(2) - at.get(1));
    }

    @Test
    void openingTheFinalChestSealsTheRoomAndWakesTheKingOnce() throws ReflectiveOperationException {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        CovoWorldTest.buildHideout(covo, new class_2338(8, 63, 0));
        class_3222 player = Host.player(covo, 8.5, 64, 85.5);
        class_2338 chest = ROOM.method_10069(0, 1, 12);

        // The first click on the chest returns field_5814 and starts the fight.
        assertEquals(class_1269.field_5814, Host.click(player, chest, class_2350.field_11036, class_1799.field_8037));
        // A row of COVIC_WALL at y 68, z 67, from x 4 to 12, seals the room, and (8,68,75) becomes
        // field_10481.
        for (int x = -4; x <= 4; x++) {
            assertSame(IlCovoMod.COVIC_WALL, covo.method_8320(ROOM.method_10069(x, 5, -18)).method_26204());
        }
        assertSame(class_2246.field_10481, covo.method_8320(ROOM.method_10069(0, 5, -10)).method_26204());
        IlCovoMod.TheCoveKingEntity king = (IlCovoMod.TheCoveKingEntity) covo.entities.stream().filter(e -> e instanceof IlCovoMod.TheCoveKingEntity).findFirst().orElseThrow();
        // The king appears at (8.5, 64, 76.5) facing 180 with 1600 health; the player gets two
        // class_2770 packets, a sound, 90 particles, the wake message and a place on the boss bar.
        assertEquals(List.of(8.5, 64.0, 76.5, 180.0), List.of(king.method_23317(), king.method_23318(), king.method_23321(), (double) king.method_36454()));
        assertEquals(1600.0f, king.method_6032());
        assertEquals(2, player.field_13987.sent.stream().filter(p -> p instanceof class_2770).count());
        assertTrue(covo.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14792));
        assertEquals(90, covo.particles.size());
        assertEquals("La cassa si sigilla. The Cove King si risveglia.", Host.lastMessage(player));
        assertTrue(bar(king).method_14092().contains(player));

        // While the king lives, another click only repeats that the chest is sealed and spawns no
        // second king.
        assertEquals(class_1269.field_5814, Host.click(player, chest, class_2350.field_11036, class_1799.field_8037));
        assertEquals("La cassa resta sigillata finché The Cove King è vivo.", Host.lastMessage(player));
        assertEquals(1, count(covo, IlCovoMod.TheCoveKingEntity.class));

        IlCovoMod.CovePirateEntity pirate = new IlCovoMod.CovePirateEntity(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, covo);
        pirate.method_5814(10, 64, 88);
        covo.method_8649(pirate);
        // A 5000 hit kills the king; the pirate in the room dies with it, the bar empties, 1200
        // experience drops and (4,64,67) in the sealing row is opened.
        king.method_5643(king.method_48923().method_48831(), 5000.0f);
        assertFalse(pirate.method_5805());
        assertTrue(bar(king).method_14092().isEmpty());
        assertEquals(1200, covo.entities.stream().filter(e -> e instanceof class_1303).mapToInt(e -> ((class_1303) e).field_6164).sum());
        assertTrue(covo.method_8320(ROOM.method_10069(-4, 1, -18)).method_26215());
        // Two more packets bring the player's total to four.
        assertEquals(4, player.field_13987.sent.size());
        assertEquals(class_1269.field_5811, Host.click(player, chest, class_2350.field_11036, class_1799.field_8037), "a defeated chest is ordinary");
        // With the in-memory set of defeated chests cleared and the hideout generated again, the
        // chest still returns field_5811, so the defeat is also kept outside that set.
        Field defeated = IlCovoMod.class.getDeclaredField("DEFEATED_COVE_KING_CHESTS");
        defeated.setAccessible(true);
        ((Set<?>) defeated.get(null)).clear();
        Host.call("generateHideout", covo, new class_2338(8, 63, 8));
        assertEquals(class_1269.field_5811, Host.click(player, chest, class_2350.field_11036, class_1799.field_8037), "and after a restart");
        assertEquals(0, count(covo, IlCovoMod.TheCoveKingEntity.class));
    }

    @Test
    void otherChestsAndTheSameRoomOutsideTheCovoWorldPass() {
        MinecraftServer server = Host.server();
        class_3218 overworld = Host.overworld(server);
        CovoWorldTest.buildHideout(overworld, new class_2338(8, 63, 0));
        class_3222 player = Host.player(overworld, 8.5, 64, 85.5);
        // The same room in the overworld does not start a fight.
        assertEquals(class_1269.field_5811, Host.click(player, ROOM.method_10069(0, 1, 12), class_2350.field_11036, class_1799.field_8037));
        class_3218 covo = Host.covo(server);
        CovoWorldTest.buildHideout(covo, new class_2338(8, 63, 0));
        class_3222 other = Host.player(covo, 8.5, 64, 85.5);
        // Another chest of the hideout in the Covo world, at (18,64,44), does not start one
        // either.
        assertEquals(class_1269.field_5811, Host.click(other, new class_2338(18, 64, 44), class_2350.field_11036, class_1799.field_8037));
        assertEquals(0, count(covo, IlCovoMod.TheCoveKingEntity.class) + count(overworld, IlCovoMod.TheCoveKingEntity.class));
    }

    @Test
    void theKingWaitsThroughItsIntroThenSwingsFasterByPhase() throws ReflectiveOperationException {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        List<Float> hits = new ArrayList<>();
        class_3222 creative = Host.player(covo, 8.5, 64, 78.5);
        // The creative player stands nearer the king, yet the king must target the recorder behind
        // it.
        creative.method_7336(class_1934.field_9220);
        class_3222 player = Host.recorder(covo, 8.5, 64, 79.5, hits);
        IlCovoMod.TheCoveKingEntity king = king(covo);

        // getIntroRise goes from 0 to 0.5 over 50 ticks; through the 100-tick intro nobody is hit
        // and the king stays at z 76.5.
        assertEquals(0.0f, king.getIntroRise(0.0f));
        Host.tick(server, 50);
        assertEquals(0.5f, king.getIntroRise(0.0f));
        Host.tick(server, 50);
        assertTrue(hits.isEmpty());
        assertEquals(76.5, king.method_23321(), "it stands still through the intro");
        Host.tick(server, 24);
        assertSame(player, king.method_5968(), "creative players are skipped");
        // The first swing records 72 then 12 and applies field_5909; the bar is full and shows
        // field_5782.
        assertEquals(List.of(72.0f, 12.0f), hits.subList(0, 2));
        assertTrue(player.method_6112(class_1294.field_5909) != null);
        assertEquals(1.0f, bar(king).method_5412());
        assertEquals(class_1259.class_1260.field_5782, bar(king).method_5420());
        // In the first phase swings are 28 ticks apart.
        assertEquals(List.of(28, 28), intervals(server, covo, 2));

        // At 800 of 1600 health, half, swings come every 22 ticks, the bar shows field_5783 at
        // 0.5, and three pirates are summoned within 200 ticks.
        king.method_6033(800.0f);
        assertEquals(List.of(22, 22), intervals(server, covo, 2));
        assertEquals(class_1259.class_1260.field_5783, bar(king).method_5420());
        assertEquals(0.5f, bar(king).method_5412());
        for (int t = 0; t < 200 && count(covo, IlCovoMod.CovePirateEntity.class) == 0; t++) {
            Host.tick(server, 1);
        }
        assertEquals(3, count(covo, IlCovoMod.CovePirateEntity.class), "phase 2 summons three pirates");

        // At 320, a fifth of full health, swings come every 16 ticks, the bar shows field_5784 and
        // an 18 hit is recorded.
        king.method_6033(320.0f);
        hits.clear();
        assertEquals(List.of(16, 16), intervals(server, covo, 2));
        assertEquals(class_1259.class_1260.field_5784, bar(king).method_5420());
        assertTrue(hits.contains(18.0f));
    }

    @Test
    void theKingFiresVolleysOfItsOwnCannonballs() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        Host.recorder(covo, 8.5, 64, 82.5, new ArrayList<>());
        IlCovoMod.TheCoveKingEntity king = king(covo);
        Set<class_1297> balls = new HashSet<>();
        // 185 ticks cover the 100-tick intro plus two shots; every ball seen is kept, even ended
        // ones, and each must be owned by the king.
        for (int t = 0; t < 100 + 52 + 33; t++) {
            Host.tick(server, 1);
            covo.entities.stream().filter(e -> e instanceof IlCovoMod.CannonballEntity).forEach(balls::add);
        }
        assertEquals(2, balls.size());
        balls.forEach(b -> assertSame(king, ((IlCovoMod.CannonballEntity) b).method_24921()));

        // At 300 health the next shot is a volley of four new balls, found within 120 ticks.
        king.method_6033(300.0f);
        Set<class_1297> volley = new HashSet<>();
        for (int t = 0; t < 120 && volley.isEmpty(); t++) {
            Host.tick(server, 1);
            covo.entities.stream().filter(e -> e instanceof IlCovoMod.CannonballEntity && !balls.contains(e)).forEach(volley::add);
        }
        assertEquals(4, volley.size());
    }

    @Test
    void fireAndExplosionsAreRefusedAndPhaseThreeCutsDamage() {
        class_3218 covo = Host.covo(Host.server());
        IlCovoMod.TheCoveKingEntity king = king(covo);
        // Fire and explosion damage are refused with false and leave health at 1600.
        assertFalse(king.method_5643(king.method_48923().method_48817(), 100.0f));
        assertFalse(king.method_5643(king.method_48923().method_48807(null, null), 100.0f));
        assertEquals(1600.0f, king.method_6032());
        // At full health a 100 hit takes all 100; at 320 the same hit takes 82, leaving 238, an
        // 18% cut.
        king.method_5643(king.method_48923().method_48831(), 100.0f);
        assertEquals(1500.0f, king.method_6032());
        king.method_6033(320.0f);
        king.method_5643(king.method_48923().method_48831(), 100.0f);
        assertEquals(238.0f, king.method_6032(), 0.001f);
    }

    @Test
    void theKingAndItsPiratesStayInTheArenaAndKeepItThroughNbt() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        IlCovoMod.TheCoveKingEntity king = king(covo);
        Host.tick(server, 30);
        class_2487 nbt = new class_2487();
        // The king is saved after 30 ticks and loaded into a fresh entity, and its intro progress
        // carries over.
        king.method_5652(nbt);
        IlCovoMod.TheCoveKingEntity loaded = new IlCovoMod.TheCoveKingEntity(IlCovoMod.THE_COVE_KING_ENTITY_TYPE, covo);
        loaded.method_5749(nbt);
        assertEquals(king.getIntroRise(0.0f), loaded.getIntroRise(0.0f));
        // Placed far outside at (100,100,100), 71 ticks later the loaded king stands at
        // (21,69,100), so the saved arena bounds still hold it on x and y.
        loaded.method_5808(100, 100, 100, 0, 0);
        covo.method_8649(loaded);
        Host.tick(server, 71);
        assertEquals(List.of(21.0, 69.0, 100.0), List.of(loaded.method_23317(), loaded.method_23318(), loaded.method_23321()));

        IlCovoMod.CovePirateEntity pirate = new IlCovoMod.CovePirateEntity(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, covo);
        // The pirate's arena also goes through saving; placed at (-100,0,0), one tick later it is
        // at (-7,64,68), ROOM shifted by -15, +1 and -17.
        pirate.configureArena(ROOM);
        class_2487 pirateNbt = new class_2487();
        pirate.method_5652(pirateNbt);
        IlCovoMod.CovePirateEntity loadedPirate = new IlCovoMod.CovePirateEntity(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, covo);
        loadedPirate.method_5749(pirateNbt);
        loadedPirate.method_5814(-100, 0, 0);
        covo.method_8649(loadedPirate);
        Host.tick(server, 1);
        assertEquals(List.of(-7.0, 64.0, 68.0), List.of(loadedPirate.method_23317(), loadedPirate.method_23318(), loadedPirate.method_23321()));
    }

    @Test
    void aPirateChasesAndAttacksEveryEighteenTicks() {
        MinecraftServer server = Host.server();
        class_3218 covo = Host.covo(server);
        List<Float> hits = new ArrayList<>();
        // The recorder at (8.5,64,85.5) is the pirate's only target.
        class_3222 player = Host.recorder(covo, 8.5, 64, 85.5, hits);
        IlCovoMod.CovePirateEntity pirate = new IlCovoMod.CovePirateEntity(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, covo);
        pirate.configureArena(ROOM);
        pirate.method_5814(8.5, 64, 78.5);
        covo.method_8649(pirate);

        // Two ticks from z 78.5 are enough to see the pirate move toward the player.
        Host.tick(server, 2);
        assertTrue(pirate.method_23321() > 78.5, "it chases");
        // Beside the player, the first attack comes within 16 ticks, records 34 then 7, and brings
        // field_5911 and the field_15159 sound.
        pirate.method_5814(8.5, 64, 84.5);
        Host.tick(server, 16);
        assertEquals(List.of(34.0f, 7.0f), hits);
        assertTrue(player.method_6112(class_1294.field_5911) != null);
        assertTrue(covo.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_15159));
        // Nothing more lands over the next 17 ticks; the second attack, recording two more
        // amounts, comes at tick 34 after the move.
        Host.tick(server, 17);
        assertEquals(2, hits.size());
        Host.tick(server, 1);
        assertEquals(4, hits.size());
    }
}
