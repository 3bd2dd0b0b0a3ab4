/*
 * Checks the client rendering the mod sets up on a test host: which renderer each entity type
 * gets, how the boat, king and pirate draw themselves as lists of block parts, and the custom sky
 * of the Covo dimension. The shared blocks object records each drawn part with its block state,
 * matrix, overlay and light. render clears that record before each draw, so one call's parts can
 * be read alone. Sky checks read the buffers captured in class_286.DRAWN and the render state left
 * in RenderSystem afterwards.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_286;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_776;
import net.minecraft.class_897;
import net.minecraft.class_953;
import net.minecraft.class_9779;
import net.minecraft.class_9801;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Recording block drawer shared by every renderer the tests create; it is passed into each
     * renderer's context.
     */
    private final class_776 blocks = new class_776();

    @SuppressWarnings("unchecked")
    private <T extends class_1297> class_897<T> renderer(class_1299<T> type) {
        return ((class_5617<T>) EntityRendererRegistry.FACTORIES.get(type)).create(new class_5617.class_5618(blocks));
    }

    /**
     * Draws at yaw 180, partial tick 0 and light 15728880, and returns a copy because the shared
     * list is cleared by the next draw.
     */
    private <T extends class_1297> List<class_776.Drawn> render(class_897<T> renderer, T entity) {
        blocks.drawn.clear();
        renderer.method_3936(entity, 180.0f, 0.0f, new class_4587(), null, 15728880);
        return new ArrayList<>(blocks.drawn);
    }

    /**
     * Translation of a drawn part's matrix, used to compare part positions.
     */
    private static Vector3f origin(class_776.Drawn part) {
        return part.matrix().getTranslation(new Vector3f());
    }

    @Test
    void eachEntityTypeHasItsRendererAndTheBoatDrawsItsParts() {
        class_3218 world = Host.covo(Host.server());
        assertInstanceOf(class_953.class, renderer(IlCovoMod.CANNONBALL_ENTITY_TYPE));
        class_897<IlCovoMod.SmallCovoEntity> boatRenderer = renderer(IlCovoMod.SMALL_COVO_ENTITY_TYPE);
        // Shadow radii for the boat, king and pirate, in that order.
        assertEquals(List.of(0.85f, 2.05f, 0.55f), List.of(boatRenderer.shadowRadius(), renderer(IlCovoMod.THE_COVE_KING_ENTITY_TYPE).shadowRadius(),
                renderer(IlCovoMod.COVE_PIRATE_ENTITY_TYPE).shadowRadius()));
        IlCovoMod.SmallCovoEntity boat = new IlCovoMod.SmallCovoEntity(world, 0, 64, 0);
        assertEquals(class_2960.method_60655(IlCovoMod.MOD_ID, "textures/block/covo_block.png"), boatRenderer.method_3931(boat));

        List<class_776.Drawn> parts = render(boatRenderer, boat);
        // The boat is 33 parts; the first sits at (-1.46, 0.12, -0.52), scaled by 1.08 along x,
        // and every part carries the default overlay and the passed light.
        assertEquals(33, parts.size());
        assertSame(class_2246.field_10102, parts.get(0).state().method_26204());
        assertTrue(origin(parts.get(0)).equals(new Vector3f(-1.46f, 0.12f, -0.52f), 1e-5f));
        assertEquals(1.08f, parts.get(0).matrix().m00(), 1e-5f);
        assertTrue(parts.stream().allMatch(p -> p.overlay() == class_4608.field_21444 && p.light() == 15728880));
        blocks.drawn.clear();
        // Redrawn at yaw 90, the first part moves from (-1.46, 0.12, -0.52) to (-0.52, 0.12,
        // 1.46), a quarter turn about y.
        boatRenderer.method_3936(boat, 90.0f, 0.0f, new class_4587(), null, 0);
        assertTrue(origin(blocks.drawn.get(0)).equals(new Vector3f(-0.52f, 0.12f, 1.46f), 1e-5f), "turned by the yaw");

        // Damage makes the boat wobble, which must change the first part's matrix.
        boat.method_5643(boat.method_48923().method_48831(), 1.0f);
        assertNotEquals(parts.get(0).matrix(), render(boatRenderer, boat).get(0).matrix(), "tilts while wobbling");
    }

    @Test
    void theKingRisesRagesRecoilsAndShowsItsHurt() throws ReflectiveOperationException {
        MinecraftServer server = Host.server();
        class_3218 world = Host.covo(server);
        class_897<IlCovoMod.TheCoveKingEntity> renderer = renderer(IlCovoMod.THE_COVE_KING_ENTITY_TYPE);
        Host.recorder(world, 0.5, 64, 4.5, new ArrayList<>());
        IlCovoMod.TheCoveKingEntity king = new IlCovoMod.TheCoveKingEntity(IlCovoMod.THE_COVE_KING_ENTITY_TYPE, world);
        // The arena runs from (0,63,0) to (0,64,12), and the recorder at z 4.5 gives the king a
        // target once it wakes.
        king.configureArena(new net.minecraft.class_2338(0, 63, 0), new net.minecraft.class_2338(0, 64, 12));
        king.method_5808(0.5, 64, 0.5, 180.0f, 0.0f);
        world.method_8649(king);

        List<class_776.Drawn> parts = render(renderer, king);
        // At spawn the king is 23 parts with its first part 3.1 below the origin; after the
        // 100-tick intro that part is at 0.
        assertEquals(23, parts.size());
        assertEquals(-3.1f, origin(parts.get(0)).y, 1e-5f);
        assertSame(class_2246.field_10234, parts.get(4).state().method_26204());
        Host.tick(server, 100);
        parts = render(renderer, king);
        assertEquals(0.0f, origin(parts.get(0)).y, 1e-5f);
        // Part 17's resting z is kept so the recoil can be measured against it.
        float restingCannon = origin(parts.get(17)).z;

        // Waits up to 300 ticks for the attack warmup to read 18, then resets the pose so only the
        // recoil moves part 17, by -0.355 along z.
        for (int t = 0; t < 300 && king.getAttackWarmup() != 18; t++) {
            Host.tick(server, 1);
        }
        king.method_5808(0.5, 64, 0.5, 180.0f, 0.0f);
        assertEquals(-0.355f, origin(render(renderer, king).get(17)).z - restingCannon, 1e-4f);

        // At 320 health with hurt time 4, parts 4 and 5 switch to field_10002 and every part gets
        // the hurt overlay.
        king.method_6033(320.0f);
        king.field_6235 = 4;
        parts = render(renderer, king);
        assertSame(class_2246.field_10002, parts.get(4).state().method_26204());
        assertSame(class_2246.field_10002, parts.get(5).state().method_26204());
        assertTrue(parts.stream().allMatch(p -> p.overlay() == class_4608.method_23624(0.0f, true)));
        // The renderer holds the overlay in a field while drawing; read by reflection, it must be
        // back to the default after the draw so the next entity is not tinted.
        Field overlay = renderer.getClass().getDeclaredField("currentOverlay");
        overlay.setAccessible(true);
        assertEquals(class_4608.field_21444, overlay.get(renderer), "reset after the draw");
    }

    @Test
    void thePirateShowsItsHurtAndCutoutLayersAreSet() {
        class_3218 world = Host.covo(Host.server());
        class_897<IlCovoMod.CovePirateEntity> renderer = renderer(IlCovoMod.COVE_PIRATE_ENTITY_TYPE);
        IlCovoMod.CovePirateEntity pirate = new IlCovoMod.CovePirateEntity(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, world);
        assertEquals(class_2960.method_60655(IlCovoMod.MOD_ID, "textures/block/covo_planks.png"), renderer.method_3931(pirate));
        // With no hurt time the pirate draws with the default overlay; hurt time 2 tints all 11
        // parts.
        assertTrue(render(renderer, pirate).stream().allMatch(p -> p.overlay() == class_4608.field_21444));
        pirate.field_6235 = 2;
        List<class_776.Drawn> parts = render(renderer, pirate);
        assertEquals(11, parts.size());
        assertTrue(parts.stream().allMatch(p -> p.overlay() == class_4608.method_23624(0.0f, true)));

        // Sapling and leaves are mapped to the layer that method_23581 returns.
        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(IlCovoMod.COVO_SAPLING));
        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(IlCovoMod.COVO_LEAVES));
    }

    @Test
    void theCovoWorldHasTheSkullSky() {
        Host.server();
        // The overworld key has no custom sky renderer; only the mod's world gets one.
        assertNull(DimensionRenderingRegistry.getSkyRenderer(class_1937.field_25179));
        class_286.DRAWN.clear();
        // One render at time 6000 captures exactly two buffers: a dark quad spanning ±140 at
        // height 100, then the textured skull quad spanning ±64 at the same height.
        DimensionRenderingRegistry.getSkyRenderer(IlCovoMod.COVO_WORLD_KEY).render(new WorldRenderContext(new Matrix4f(), new class_638(6000L), new class_9779(0.0f)));
        assertEquals(2, class_286.DRAWN.size());
        class_9801 sky = class_286.DRAWN.get(0);
        assertSame(class_290.field_1576, sky.format());
        assertEquals(List.of(new Vector3f(-140, 100, -140), new Vector3f(-140, 100, 140), new Vector3f(140, 100, 140), new Vector3f(140, 100, -140)), sky.positions());
        assertTrue(sky.attributes().get(0)[0] < 0.05f);
        class_9801 skull = class_286.DRAWN.get(1);
        assertSame(class_290.field_1585, skull.format());
        skull.positions().forEach(v -> assertTrue(new Vector3f(Math.abs(v.x), v.y, Math.abs(v.z)).equals(new Vector3f(64, 100, 64), 1e-3f), v.toString()));
        // After drawing, the skull texture is still bound, depth writes are on, blending is off
        // and the shader colour is white.
        assertEquals(class_2960.method_60655(IlCovoMod.MOD_ID, "textures/environment/pirate_skull_sky.png"), RenderSystem.shaderTexture);
        assertTrue(RenderSystem.depthMask);
        assertFalse(RenderSystem.blend);
        assertEquals(List.of(1.0f, 1.0f, 1.0f, 1.0f), List.of(RenderSystem.shaderColor[0], RenderSystem.shaderColor[1], RenderSystem.shaderColor[2], RenderSystem.shaderColor[3]));

        // A render at time 0 adds two more buffers; index 3 is that render's skull, which is moved
        // off height 100 by the changed sky angle.
        DimensionRenderingRegistry.getSkyRenderer(IlCovoMod.COVO_WORLD_KEY).render(new WorldRenderContext(new Matrix4f(), new class_638(0L), new class_9779(0.0f)));
        assertNotEquals(100.0f, class_286.DRAWN.get(3).positions().get(0).y, 1.0f, "the skull turns with the sky angle");
    }
}
