/*
 * Exercises the cannon side of the mod on a test host: the sword shot, how cannonballs deal damage
 * and explode, placing and riding the small boat, the boat's four-ball volley with its reload
 * message, and the client key that asks the server to fire. Each test builds a fresh server and
 * world through Host, spawns entities directly or through item use, and advances time with
 * Host.tick. It then reads back what the world recorded in its entities, sounds, explosions and
 * particles lists. The helpers at the top are shared by the tests and hold no state of their own.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CannonTest {
    /**
     * Lists cannonballs that are still live, skipping any for which method_31481 is true, so balls
     * that already ended drop out of the counts.
     */
    private static List<IlCovoMod.CannonballEntity> balls(class_3218 world) {
        return world.entities.stream().filter(e -> e instanceof IlCovoMod.CannonballEntity && !e.method_31481())
                .map(e -> (IlCovoMod.CannonballEntity) e).toList();
    }

    /**
     * Reads the block-breaking flag by writing the ball into a fresh compound and reading its
     * DestroysBlocks key, so the check goes through the same path that saving uses.
     */
    private static boolean breaksBlocks(IlCovoMod.CannonballEntity ball) {
        class_2487 nbt = new class_2487();
        ball.method_5652(nbt);
        return nbt.method_10577("DestroysBlocks");
    }

    /**
     * Creates a boat and adds it to the world at once, so riding and placement checks find it in
     * world.entities.
     */
    private static IlCovoMod.SmallCovoEntity boat(class_3218 world, double x, double y, double z) {
        IlCovoMod.SmallCovoEntity boat = new IlCovoMod.SmallCovoEntity(world, x, y, z);
        world.method_8649(boat);
        return boat;
    }

    /**
     * Calls the server receiver registered for the fire id directly with no payload, so no network
     * is involved and only the sender decides whether cannons fire.
     */
    private static void fire(class_3222 sender) {
        ServerPlayNetworking.RECEIVERS.get(IlCovoMod.FIRE_SMALL_COVO_CANNONS_ID).receive(null, new ServerPlayNetworking.Context(sender));
    }

    @Test
    void theSwordLaunchesACannonballThenCoolsDown() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 0.5);
        class_1799 sword = new class_1799(IlCovoMod.COVO_SWORD);

        // The player stands at yaw 0, so the ball's whole speed of 1.65 lies on z and none on x.
        Host.use(player, sword);
        IlCovoMod.CannonballEntity ball = balls(world).get(0);
        assertEquals(1.65, ball.method_18798().field_1350, 1e-6);
        assertEquals(0.0, ball.method_18798().field_1352, 1e-6);
        assertSame(player, ball.method_24921());
        assertFalse(breaksBlocks(ball));
        assertSame(class_3417.field_15152.comp_349(), world.sounds.get(0).sound());
        // One launch costs one point of item damage.
        assertEquals(1, sword.method_7919());

        // A second use right away falls inside the cooldown and spawns nothing; after 12 ticks a
        // use launches again.
        Host.use(player, sword);
        assertEquals(1, balls(world).size(), "nothing during the cooldown");
        Host.tick(server, 12);
        Host.use(player, sword);
        assertEquals(2, balls(world).size());
    }

    @Test
    void cannonballsHurtByKindAndOwnerAndNeverTheOwner() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        List<Float> hits = new ArrayList<>();
        List<Float> ownHits = new ArrayList<>();
        // The recorder 10 blocks along +z collects every hit in order; the owner records into
        // ownHits, which must stay empty.
        Host.recorder(world, 0.5, 64, 10.5, hits);
        class_3222 owner = Host.recorder(world, 0.5, 64, 0.5, ownHits);
        IlCovoMod.TheCoveKingEntity king = new IlCovoMod.TheCoveKingEntity(IlCovoMod.THE_COVE_KING_ENTITY_TYPE, world);
        king.method_5814(0.5, 64, -20);
        for (IlCovoMod.CannonballEntity ball : List.of(new IlCovoMod.CannonballEntity(world, owner), new IlCovoMod.CannonballEntity(world, owner, true),
                new IlCovoMod.CannonballEntity(world, king))) {
            // The owner's balls start inside the owner at z 0.5, so they must pass through it; the
            // king's ball starts at z 2.5, already past the owner, and only meets the recorder.
            ball.method_5814(0.5, 65, ball.method_24921() == owner ? 0.5 : 2.5);
            // Aims along +z at speed 1.0 with no spread; 12 ticks cover the 10 blocks to the
            // recorder.
            ball.method_7485(0, 0, 1, 1.0f, 0.0f);
            world.method_8649(ball);
            Host.tick(server, 12);
            assertTrue(ball.method_31481());
        }
        // Hits arrive in firing order: the owner's plain ball, then the block-breaking ball's
        // direct hit.
        assertEquals(List.of(22.0f, 34.0f), hits.subList(0, 2));
        // Index 2, the explosion's own damage, is not pinned; the king's ball then records 64 and
        // 10.
        assertEquals(List.of(64.0f, 10.0f), hits.subList(3, 5), "after the block-breaking ball's explosion");
        assertTrue(ownHits.isEmpty());
        // The plain ball and the king's ball end without an explosion; only the block-breaking one
        // explodes, with power 3.2.
        assertEquals(1, world.explosions.size(), "only the block-breaking ball explodes");
        assertEquals(3.2f, world.explosions.get(0).power());
        assertEquals(2, world.particles.stream().filter(p -> p.effect() == class_2398.field_11251).count());
    }

    @Test
    void blockBreakingBallsExplodeOnBlocksAndKeepThatThroughNbt() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 owner = Host.player(world, 0.5, 64, 0.5);
        // A row of nine blocks at z 8, x from -4 to 4, stands across the ball's path.
        for (int x = -4; x <= 4; x++) {
            world.method_8652(new class_2338(x, 65, 8), class_2246.field_10340.method_9564(), 3);
        }
        IlCovoMod.CannonballEntity ball = new IlCovoMod.CannonballEntity(world, owner, true);
        class_2487 nbt = new class_2487();
        // The ball is saved and loaded into a fresh entity before it flies, so the wall is only
        // broken if the block-breaking flag survives that round trip.
        ball.method_5652(nbt);
        IlCovoMod.CannonballEntity loaded = new IlCovoMod.CannonballEntity(IlCovoMod.CANNONBALL_ENTITY_TYPE, world);
        loaded.method_5749(nbt);
        loaded.method_5814(0.5, 65.5, 2.5);
        // At speed 2.0 from z 2.5 the ball reaches the wall at z 8 within the 5 ticks.
        loaded.method_7485(0, 0, 1, 2.0f, 0.0f);
        world.method_8649(loaded);
        Host.tick(server, 5);
        assertTrue(loaded.method_31481());
        // Blocks at x 0 and x 2 are cleared while x -4 stays, so from the impact near x 0.5 the
        // blast reaches two blocks sideways but not four.
        assertTrue(world.method_8320(new class_2338(0, 65, 8)).method_26215());
        assertTrue(world.method_8320(new class_2338(2, 65, 8)).method_26215());
        assertSame(class_2246.field_10340, world.method_8320(new class_2338(-4, 65, 8)).method_26204());
    }

    @Test
    void aSmallCovoIsPlacedWhereThePlayerLooks() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 player = Host.player(world, 0.5, 65, 0.5);
        // A 7 by 12 floor one level below the player's feet.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 8; z++) {
                world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        // Pitch -60 looks up, so the look misses the floor and use passes with field_5811 without
        // placing anything.
        player.method_36456(30.0f);
        player.method_36457(-60.0f);
        assertEquals(class_1269.field_5811, Host.use(player, new class_1799(IlCovoMod.SMALL_COVO)), "looking at nothing");

        // Pitch 30 looks down onto the floor; the boat lands on its top at y 65, takes the
        // player's yaw of 30 and uses up the stack.
        player.method_36457(30.0f);
        class_1799 item = new class_1799(IlCovoMod.SMALL_COVO);
        assertEquals(class_1269.field_21466, Host.use(player, item));
        IlCovoMod.SmallCovoEntity boat = (IlCovoMod.SmallCovoEntity) world.entities.stream().filter(e -> e instanceof IlCovoMod.SmallCovoEntity).findFirst().orElseThrow();
        assertEquals(65.0, boat.method_23318(), 1e-6);
        assertEquals(30.0f, boat.method_36454());
        assertTrue(item.method_7960());

        // Facing 180 with a block at (0,65,-2), the new boat would overlap it, so placement fails
        // with field_5814.
        player.method_36456(180.0f);
        world.method_8652(new class_2338(0, 65, -2), class_2246.field_10340.method_9564(), 3);
        assertEquals(class_1269.field_5814, Host.use(player, new class_1799(IlCovoMod.SMALL_COVO)), "the boat would collide");

        // In field_9220 mode the stack keeps its single item; the first boat is removed first so
        // it does not block the spot.
        player.method_7336(class_1934.field_9220);
        player.method_36456(30.0f);
        boat.method_31472();
        class_1799 kept = new class_1799(IlCovoMod.SMALL_COVO);
        Host.use(player, kept);
        assertEquals(1, kept.method_7947());

        // A boat at y 66 encloses the player, and use then passes.
        boat(world, 0.5, 66.0, 0.5);
        assertEquals(class_1269.field_5811, Host.use(player, new class_1799(IlCovoMod.SMALL_COVO)), "inside a rideable entity");
    }

    @Test
    void theBoatSeatsOneAndSpeedsUpUnderItsRider() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 rider = Host.player(world, 0.5, 65, 0.5);
        class_3222 second = Host.player(world, 0.5, 65, 0.5);
        IlCovoMod.SmallCovoEntity boat = boat(world, 0.5, 64, 0.5);
        IlCovoMod.SmallCovoEntity idle = boat(world, 20.5, 64, 0.5);

        // The boat seats one, so the second player is refused.
        assertTrue(rider.method_5804(boat));
        assertFalse(second.method_5804(boat));
        // Under a rider, speeds strictly between 0.015 and 0.68 grow by 8% each tick, so 0.5
        // becomes 0.54 while 0.01 and 0.7 stay; the riderless boat never changes.
        for (double speed : new double[]{0.5, 0.01, 0.7}) {
            boat.method_18800(speed, 0, 0);
            idle.method_18800(speed, 0, 0);
            Host.tick(server, 1);
            assertEquals(speed > 0.015 && speed < 0.68 ? speed * 1.08 : speed, boat.method_18798().field_1352, 1e-9);
            assertEquals(speed, idle.method_18798().field_1352, 1e-9);
        }
        // The rider sits 0.48 above the boat's y.
        assertEquals(boat.method_23318() + 0.48, rider.method_23318(), 1e-6);
    }

    @Test
    void theRidersCannonsFireFourBallsThenReload() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        class_3222 rider = Host.player(world, 0.5, 65, 0.5);
        // The bystander is not riding, so its fire request spawns nothing.
        class_3222 bystander = Host.player(world, 5.5, 65, 0.5);
        IlCovoMod.SmallCovoEntity boat = boat(world, 0.5, 64, 0.5);
        // With the boat at yaw 90, the formula below turns each velocity back into a yaw relative
        // to the boat, giving a fan of -18, -6, 6 and 18 degrees, 12 apart.
        boat.method_36456(90.0f);
        rider.method_5804(boat);

        fire(bystander);
        assertTrue(balls(world).isEmpty());
        fire(rider);
        List<IlCovoMod.CannonballEntity> volley = balls(world);
        assertEquals(4, volley.size());
        List<Long> yaws = new ArrayList<>();
        for (IlCovoMod.CannonballEntity ball : volley) {
            assertTrue(breaksBlocks(ball));
            // Every ball leaves at y 64.75, 0.75 above the boat.
            assertEquals(64.75, ball.method_23318(), 1e-9);
            class_243 v = ball.method_18798();
            yaws.add(Math.round(Math.toDegrees(Math.atan2(-v.field_1352, v.field_1350)) - 90.0));
        }
        assertEquals(List.of(-18L, -6L, 6L, 18L), yaws);
        // The volley records two sounds.
        assertEquals(2, world.sounds.size());

        // Firing during reload spawns nothing and reports 5s left; 79 ticks later it reports 2s.
        fire(rider);
        assertEquals(new class_1657.Message("Cannoni Covo in ricarica: 5s", true), rider.messages.get(0));
        Host.tick(server, 79);
        fire(rider);
        assertEquals("Cannoni Covo in ricarica: 2s", Host.lastMessage(rider));
        // This filter also counts ended balls, so a total of four shows that no second volley was
        // spawned.
        assertEquals(4, world.entities.stream().filter(e -> e instanceof IlCovoMod.CannonballEntity).count());
    }

    @Test
    void theFireKeySendsOnePayloadPerPressWhileRiding() {
        MinecraftServer server = Host.server();
        class_3218 world = Host.overworld(server);
        // The client player is added to the server's player list and set as the client's player,
        // so the key handler acts for it.
        class_746 player = new class_746(world);
        player.method_5814(0.5, 65, 0.5);
        server.method_3760().method_14570(player);
        class_310.method_1551().field_1724 = player;
        class_304 key = class_304.field_1657.get("key.il_covo_3e33b022.fire_small_covo_cannons");
        assertNotNull(key);
        // The key is bound to code 82 in the mod's own category, with type field_1668.
        assertEquals(List.of(82, "key.category.il_covo_3e33b022"), List.of(key.code, key.category));
        assertSame(class_3675.class_307.field_1668, key.type);

        // Two presses are queued; one client tick consumes both, leaving zero.
        key.field_1661 = 2;
        class_310.method_1551().method_1574();
        assertEquals(0, key.field_1661);
        // The player is not riding, so neither press fires.
        assertTrue(balls(world).isEmpty());

        player.method_5804(boat(world, 0.5, 64, 0.5));
        key.field_1661 = 2;
        class_310.method_1551().method_1574();
        // Riding, the first press fires four balls and the second also reaches the server, where
        // it hits the reload and produces the 5s message.
        assertEquals(4, balls(world).size());
        assertEquals("Cannoni Covo in ricarica: 5s", Host.lastMessage(player), "the second press reached the boat too");
    }
}
