/*
 * Sets up the client side of the mod. It registers renderers for four entity types, puts the
 * sapling and leaves blocks on the class_1921.method_23581 layer, installs a sky renderer for
 * COVO_WORLD_KEY and adds a key binding whose presses send a payload to the server. The three
 * model renderers draw no model file: each builds its figure from block states, offset and scaled
 * through its own renderBlock helper, inside a single push/pop pair. Two of them keep an overlay
 * value in a field that method_3936 sets before drawing and resets afterwards.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_757;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_953;

import org.joml.Matrix4f;

public class IlCovoClientMod implements ClientModInitializer {
    /**
     * Texture bound by renderPirateSkullSky for the rotating quad drawn above the flat sky colour.
     */
    private static final class_2960 PIRATE_SKULL_SKY = class_2960.method_60655(IlCovoMod.MOD_ID, "textures/environment/pirate_skull_sky.png");
    /**
     * Null until registerSmallCovoKey runs; the tick callback registered there reads it every
     * client tick.
     */
    private static class_304 fireCannonsKey;

    @Override
    public void onInitializeClient() {
        // The cannonball uses the stock class_953 renderer; the other three types get the
        // block-built renderers defined below.
        EntityRendererRegistry.register(IlCovoMod.CANNONBALL_ENTITY_TYPE, class_953::new);
        EntityRendererRegistry.register(IlCovoMod.SMALL_COVO_ENTITY_TYPE, SmallCovoEntityRenderer::new);
        EntityRendererRegistry.register(IlCovoMod.THE_COVE_KING_ENTITY_TYPE, CoveKingEntityRenderer::new);
        EntityRendererRegistry.register(IlCovoMod.COVE_PIRATE_ENTITY_TYPE, CovePirateEntityRenderer::new);

        BlockRenderLayerMap.INSTANCE.putBlock(IlCovoMod.COVO_SAPLING, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(IlCovoMod.COVO_LEAVES, class_1921.method_23581());
        // Only the dimension keyed by COVO_WORLD_KEY gets this sky.
        DimensionRenderingRegistry.registerSkyRenderer(IlCovoMod.COVO_WORLD_KEY, IlCovoClientMod::renderPirateSkullSky);
        // Registers the binding and its tick listener in one step, so the listener never runs
        // while fireCannonsKey is still null.
        registerSmallCovoKey();
    }

    /**
     * The binding uses input type class_3675.class_307.field_1668 and key code 82, and its two
     * strings are translation keys for its label and category.
     */
    private static void registerSmallCovoKey() {
        fireCannonsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.il_covo_3e33b022.fire_small_covo_cannons",
                class_3675.class_307.field_1668,
                82,
                "key.category.il_covo_3e33b022"
        ));

        // Runs once at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping until method_1436 returns false handles every press queued since the last
            // tick, so three presses in one tick send three payloads.
            while (fireCannonsKey.method_1436()) {
                // The press is still consumed when there is no player or the player's vehicle is
                // not a SmallCovoEntity; it is dropped, not saved for later.
                if (client.field_1724 != null && client.field_1724.method_5854() instanceof IlCovoMod.SmallCovoEntity) {
                    ClientPlayNetworking.send(IlCovoMod.FireSmallCovoCannonsPayload.INSTANCE);
                }
            }
        });
    }

    /**
     * Draws the small covo as a group of scaled block states, turned to the entity's yaw and
     * optionally tilted by a wobble.
     */
    private static class SmallCovoEntityRenderer extends class_897<IlCovoMod.SmallCovoEntity> {
        private static final class_2960 TEXTURE = class_2960.method_60655(IlCovoMod.MOD_ID, "textures/block/covo_block.png");
        private final class_776 blockRenderManager;

        /**
         * The block render manager taken from the context does all the drawing in renderBlock.
         */
        SmallCovoEntityRenderer(class_5617.class_5618 context) {
            super(context);
            this.field_4673 = 0.85F;
            this.blockRenderManager = context.method_43337();
        }

        @Override
        public void method_3936(IlCovoMod.SmallCovoEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
            // Every renderBlock call pushes and pops its own entry, so the stack is back here when
            // the pop below runs.
            matrices.method_22903();
            matrices.method_46416(0.0F, 0.2F, 0.0F);
            // A yaw of 90 gives a 90 degree turn, and a yaw of 0 turns the model a half-turn.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
            // The tilt is applied only while wobbleTicks is above zero, and strength is clamped at
            // zero. For example, wobbleTicks 2, strength 5 and a method_54296 of 1 give
            // sin(2)·2·5/10 ≈ 0.91 degrees.
            float wobbleTicks = entity.method_54295() - tickDelta;
            float wobbleStrength = Math.max(entity.method_54294() - tickDelta, 0.0F);
            if (wobbleTicks > 0.0F) {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_15374(wobbleTicks) * wobbleTicks * wobbleStrength / 10.0F * entity.method_54296()));
            }

            // Parts come in mirrored pairs at x = ±0.92. With sx 1.08, the left one spans x from
            // -1.46 to -0.38.
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), -0.92F, -0.08F, 0.04F, 1.08F, 0.44F, 1.12F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), 0.92F, -0.08F, 0.04F, 1.08F, 0.44F, 1.12F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_9979.method_9564(), -0.92F, 0.28F, 0.04F, 0.9F, 0.2F, 0.9F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_9979.method_9564(), 0.92F, 0.28F, 0.04F, 0.9F, 0.2F, 0.9F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10361.method_9564(), 0.0F, -0.06F, 0.58F, 1.34F, 0.38F, 0.5F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10467.method_9564(), 0.0F, 0.24F, 0.58F, 1.08F, 0.18F, 0.40F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10500.method_9564(), 0.0F, 0.36F, -0.18F, 0.62F, 0.26F, 0.5F);
            renderSkull(matrices, vertexConsumers, light, -0.92F, 0.58F, 0.32F);
            renderSkull(matrices, vertexConsumers, light, 0.92F, 0.58F, 0.32F);
            renderSkull(matrices, vertexConsumers, light, -0.28F, 0.32F, 0.78F);
            renderSkull(matrices, vertexConsumers, light, 0.28F, 0.32F, 0.78F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), -0.82F, 0.42F, -0.30F, 0.32F, 0.32F, 0.86F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), 0.82F, 0.42F, -0.30F, 0.32F, 0.32F, 0.86F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10132.method_9564(), 0.0F, 0.32F, 0.82F, 0.14F, 1.12F, 0.14F);
            // The field_10314 panel spans z 0.78 to 0.86. The six field_10446 pieces below are
            // 0.04 deep at z 0.76, spanning 0.74 to 0.78, so they lie flat against its front face.
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10314.method_9564(), 0.32F, 1.02F, 0.82F, 0.62F, 0.42F, 0.08F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.27F, 1.15F, 0.76F, 0.14F, 0.14F, 0.04F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.27F, 1.03F, 0.76F, 0.22F, 0.08F, 0.04F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.13F, 1.09F, 0.76F, 0.06F, 0.06F, 0.04F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.41F, 1.09F, 0.76F, 0.06F, 0.06F, 0.04F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.21F, 0.96F, 0.76F, 0.06F, 0.08F, 0.04F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10446.method_9564(), 0.33F, 0.96F, 0.76F, 0.06F, 0.08F, 0.04F);

            matrices.method_22909();
            // The base renderer runs after the pop, so it gets the stack without this model's
            // offset and rotation.
            super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        }

        /**
         * Draws one unit block state scaled to sx·sy·sz, centred on x and z with its bottom at y.
         * For example, x 0 and sx 1.34 give a span from -0.67 to 0.67.
         */
        private void renderBlock(class_4587 matrices, class_4597 vertexConsumers, int light, class_2680 state, float x, float y, float z, float sx, float sy, float sz) {
            matrices.method_22903();
            matrices.method_46416(x - sx * 0.5F, y, z - sz * 0.5F);
            matrices.method_22905(sx, sy, sz);
            // Always passes the fixed class_4608.field_21444 overlay, unlike the two renderers
            // below.
            this.blockRenderManager.method_3353(state, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }

        /**
         * The base piece spans z-0.11 to z+0.11. The three field_10458 pieces span z-0.135 to
         * z-0.105, so they stick slightly out of its front face.
         */
        private void renderSkull(class_4587 matrices, class_4597 vertexConsumers, int light, float x, float y, float z) {
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10166.method_9564(), x, y, z, 0.24F, 0.22F, 0.22F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), x - 0.06F, y + 0.08F, z - 0.12F, 0.04F, 0.04F, 0.03F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), x + 0.06F, y + 0.08F, z - 0.12F, 0.04F, 0.04F, 0.03F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), x, y + 0.02F, z - 0.12F, 0.05F, 0.04F, 0.03F);
        }

        @Override
        public class_2960 method_3931(IlCovoMod.SmallCovoEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Draws the cove king from block states, raised by an intro value, scaled by 1.42, with
     * barrels that recoil during attack warmup and eye blocks that change in fury.
     */
    private static class CoveKingEntityRenderer extends class_897<IlCovoMod.TheCoveKingEntity> {
        private static final class_2960 TEXTURE = class_2960.method_60655(IlCovoMod.MOD_ID, "textures/block/covo_stone.png");
        private final class_776 blockRenderManager;
        /**
         * Shared between method_3936 and renderBlock: it must be set before the parts are drawn
         * and is reset after, so it never carries over to the next entity.
         */
        private int currentOverlay = class_4608.field_21444;

        CoveKingEntityRenderer(class_5617.class_5618 context) {
            super(context);
            this.field_4673 = 2.05F;
            this.blockRenderManager = context.method_43337();
        }

        @Override
        public void method_3936(IlCovoMod.TheCoveKingEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
            matrices.method_22903();
            // Passes true as the second argument while field_6235 or field_6213 is above zero, and
            // every part drawn this frame uses the resulting overlay.
            this.currentOverlay = class_4608.method_23624(0.0F, entity.field_6235 > 0 || entity.field_6213 > 0);
            // Offset is -3.1 + rise·3.1: a rise of 0 puts the model 3.1 below the entity, 0.5 puts
            // it 1.55 below, and 1 puts it at the entity.
            matrices.method_46416(0.0F, -3.1F + entity.getIntroRise(tickDelta) * 3.1F, 0.0F);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
            // This uniform scale also multiplies every offset passed to renderBlock, so the part
            // at y 2.32 ends up at about 3.29.
            matrices.method_22905(1.42F, 1.42F, 1.42F);

            // A warmup of 18 gives 0.5, so the recoil is sin(π/2)·0.25 = 0.25. At 0 or 36 the
            // recoil is 0, which makes it peak halfway through a 36-tick warmup.
            float warmup = entity.getAttackWarmup() / 36.0F;
            float recoil = warmup > 0.0F ? class_3532.method_15374(warmup * (float) Math.PI) * 0.25F : 0.0F;
            // True when method_6032 is at most a fifth of method_6063; for example, 20 of 100
            // counts, but 21 does not.
            boolean fury = entity.method_6032() / entity.method_6063() <= 0.20F;

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10010.method_9564(), 0.0F, 0.0F, 0.0F, 1.70F, 2.35F, 1.05F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_9979.method_9564(), 0.0F, 1.55F, 0.02F, 2.05F, 1.00F, 1.12F);
            renderBlock(matrices, vertexConsumers, light, IlCovoMod.COVO_STONE.method_9564(), 0.0F, 2.32F, 0.0F, 1.70F, 1.25F, 1.02F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10166.method_9564(), 0.0F, 3.20F, -0.02F, 1.12F, 0.85F, 0.80F);
            // Both eye blocks switch to field_10002 in fury and use field_10234 otherwise.
            renderBlock(matrices, vertexConsumers, light, fury ? class_2246.field_10002.method_9564() : class_2246.field_10234.method_9564(), -0.26F, 3.36F, -0.43F, 0.16F, 0.16F, 0.08F);
            renderBlock(matrices, vertexConsumers, light, fury ? class_2246.field_10002.method_9564() : class_2246.field_10234.method_9564(), 0.26F, 3.36F, -0.43F, 0.16F, 0.16F, 0.08F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), 0.0F, 3.10F, -0.43F, 0.18F, 0.10F, 0.08F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_23985.method_9564(), -0.72F, 2.10F, 0.18F, 0.18F, 1.30F, 0.18F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_23985.method_9564(), 0.72F, 2.10F, 0.18F, 0.18F, 1.30F, 0.18F);
            renderSkull(matrices, vertexConsumers, light, -0.62F, 2.75F, -0.50F);
            renderSkull(matrices, vertexConsumers, light, 0.62F, 2.75F, -0.50F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10010.method_9564(), -1.45F, 2.10F, 0.0F, 0.58F, 0.58F, 0.78F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10010.method_9564(), 1.45F, 2.10F, 0.0F, 0.58F, 0.58F, 0.78F);
            // Subtracting recoil moves both barrels and their end pieces together along -z, so the
            // parts stay joined.
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), -2.05F, 2.00F, -0.62F - recoil, 0.68F, 0.68F, 1.48F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), 2.05F, 2.00F, -0.62F - recoil, 0.68F, 0.68F, 1.48F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_23873.method_9564(), -2.05F, 2.00F, -1.38F - recoil, 0.82F, 0.82F, 0.26F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_23873.method_9564(), 2.05F, 2.00F, -1.38F - recoil, 0.82F, 0.82F, 0.26F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), -0.52F, -0.18F, 0.0F, 0.48F, 0.55F, 0.52F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), 0.52F, -0.18F, 0.0F, 0.48F, 0.55F, 0.52F);

            matrices.method_22909();
            // Resetting after the pop keeps the overlay from leaking into later calls on this
            // renderer.
            this.currentOverlay = class_4608.field_21444;
            super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        }

        /**
         * Same geometry as the small covo's helper, but it reads the overlay from currentOverlay.
         */
        private void renderBlock(class_4587 matrices, class_4597 vertexConsumers, int light, class_2680 state, float x, float y, float z, float sx, float sy, float sz) {
            matrices.method_22903();
            matrices.method_46416(x - sx * 0.5F, y, z - sz * 0.5F);
            matrices.method_22905(sx, sy, sz);
            this.blockRenderManager.method_3353(state, matrices, vertexConsumers, light, this.currentOverlay);
            matrices.method_22909();
        }

        /**
         * A larger skull than the small covo's, with two front pieces and no third.
         */
        private void renderSkull(class_4587 matrices, class_4597 vertexConsumers, int light, float x, float y, float z) {
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10166.method_9564(), x, y, z, 0.28F, 0.26F, 0.24F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), x - 0.07F, y + 0.09F, z - 0.13F, 0.05F, 0.05F, 0.03F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), x + 0.07F, y + 0.09F, z - 0.13F, 0.05F, 0.05F, 0.03F);
        }

        @Override
        public class_2960 method_3931(IlCovoMod.TheCoveKingEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Draws a pirate figure from block states, with one arm piece that drops as the swing value
     * rises and falls.
     */
    private static class CovePirateEntityRenderer extends class_897<IlCovoMod.CovePirateEntity> {
        private static final class_2960 TEXTURE = class_2960.method_60655(IlCovoMod.MOD_ID, "textures/block/covo_planks.png");
        private final class_776 blockRenderManager;
        /**
         * Set and reset around each render call, the same way as in the cove king renderer.
         */
        private int currentOverlay = class_4608.field_21444;

        CovePirateEntityRenderer(class_5617.class_5618 context) {
            super(context);
            this.field_4673 = 0.55F;
            this.blockRenderManager = context.method_43337();
        }

        @Override
        public void method_3936(IlCovoMod.CovePirateEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
            matrices.method_22903();
            // No vertical offset here: the model sits at the entity's origin.
            this.currentOverlay = class_4608.method_23624(0.0F, entity.field_6235 > 0 || entity.field_6213 > 0);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));

            float swing = entity.field_6251;
            // The drop follows sin(swing·π)·0.35, so it is 0 at swing 0 and 1 and peaks at 0.35
            // when swing is 0.5.
            float arm = class_3532.method_15374(swing * (float) Math.PI) * 0.35F;
            renderBlock(matrices, vertexConsumers, light, IlCovoMod.COVO_PLANKS.method_9564(), 0.0F, 0.55F, 0.0F, 0.58F, 0.92F, 0.34F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_9979.method_9564(), 0.0F, 1.25F, -0.02F, 0.52F, 0.42F, 0.38F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10166.method_9564(), 0.0F, 1.60F, -0.03F, 0.36F, 0.28F, 0.28F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), -0.08F, 1.66F, -0.18F, 0.045F, 0.045F, 0.03F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10458.method_9564(), 0.08F, 1.66F, -0.18F, 0.045F, 0.045F, 0.03F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10314.method_9564(), 0.0F, 1.84F, -0.02F, 0.50F, 0.12F, 0.40F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_23985.method_9564(), -0.42F, 1.04F, -0.02F, 0.12F, 0.72F, 0.12F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_23985.method_9564(), 0.42F, 1.04F, -0.02F, 0.12F, 0.72F, 0.12F);
            // Only this piece moves; its bottom moves from 0.98 down to 0.63 at the peak of the
            // swing.
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10085.method_9564(), 0.62F, 0.98F - arm, -0.20F, 0.12F, 0.78F, 0.12F);

            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), -0.18F, 0.0F, 0.0F, 0.20F, 0.54F, 0.22F);
            renderBlock(matrices, vertexConsumers, light, class_2246.field_10102.method_9564(), 0.18F, 0.0F, 0.0F, 0.20F, 0.54F, 0.22F);

            matrices.method_22909();
            // Resetting here keeps the next renderBlock call from using this entity's overlay.
            this.currentOverlay = class_4608.field_21444;
            super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        }

        private void renderBlock(class_4587 matrices, class_4597 vertexConsumers, int light, class_2680 state, float x, float y, float z, float sx, float sy, float sz) {
            matrices.method_22903();
            matrices.method_46416(x - sx * 0.5F, y, z - sz * 0.5F);
            matrices.method_22905(sx, sy, sz);
            this.blockRenderManager.method_3353(state, matrices, vertexConsumers, light, this.currentOverlay);
            matrices.method_22909();
        }

        @Override
        public class_2960 method_3931(IlCovoMod.CovePirateEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Draws a flat dark quad, then a textured quad that turns with a world value, both at height
     * 100. It saves no render state and restores depth writes, blend and shader colour to fixed
     * values when done.
     */
    private static void renderPirateSkullSky(WorldRenderContext context) {
        // A fresh stack starts from the context's position matrix, so the quads follow the
        // camera's rotation.
        class_4587 matrices = new class_4587();
        matrices.method_34425(context.positionMatrix());
        class_289 tessellator = class_289.method_1348();

        // Depth writes are off while the sky is drawn, so the sky cannot hide anything drawn
        // later.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);
        Matrix4f skyMatrix = matrices.method_23760().method_23761();
        // Format field_1576 takes a position and a colour for each vertex; the four corners span
        // ±140 on x and z.
        class_287 sky = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        sky.method_22918(skyMatrix, -140.0F, 100.0F, -140.0F).method_22915(0.015F, 0.025F, 0.040F, 1.0F);
        sky.method_22918(skyMatrix, -140.0F, 100.0F, 140.0F).method_22915(0.015F, 0.025F, 0.040F, 1.0F);
        sky.method_22918(skyMatrix, 140.0F, 100.0F, 140.0F).method_22915(0.015F, 0.025F, 0.040F, 1.0F);
        sky.method_22918(skyMatrix, 140.0F, 100.0F, -140.0F).method_22915(0.015F, 0.025F, 0.040F, 1.0F);
        // Each quad is drawn right away, so the shader and texture set afterwards do not affect
        // it.
        class_286.method_43433(sky.method_60800());

        // Pushed so the rotations apply only to the textured quad; the pop comes after it is
        // drawn.
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
        // method_30274 at the current tick delta is scaled by 360, so a change of 0.25 turns the
        // quad 90 degrees.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(context.world().method_30274(context.tickCounter().method_60637(false)) * 360.0F));

        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, PIRATE_SKULL_SKY);
        // Set to white so the texture is drawn at full, untinted colour.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        Matrix4f skullMatrix = matrices.method_23760().method_23761();
        float size = 64.0F;
        // Format field_1585 takes a position and a UV for each vertex. The UVs run 0 to 1, so the
        // whole texture covers the 128-wide square.
        class_287 skull = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        skull.method_22918(skullMatrix, -size, 100.0F, -size).method_22913(0.0F, 0.0F);
        skull.method_22918(skullMatrix, size, 100.0F, -size).method_22913(1.0F, 0.0F);
        skull.method_22918(skullMatrix, size, 100.0F, size).method_22913(1.0F, 1.0F);
        skull.method_22918(skullMatrix, -size, 100.0F, size).method_22913(0.0F, 1.0F);
        class_286.method_43433(skull.method_60800());
        matrices.method_22909();

        // Restores white, blend off and depth writes on, so the world drawn afterwards does not
        // inherit the sky's settings.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }
}
