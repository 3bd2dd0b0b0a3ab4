// Stand-in for Minecraft 1.21.1's ServerPlayerInteractionManager: right-clicks on blocks and with items, and breaking.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.registry.StrippableBlockRegistry;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /** UseBlockCallback, then the block's onUse, then stripping with an axe or placing a block item. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        result = state.method_26204().method_55766(state, world, pos, player, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_2248 stripped = StrippableBlockRegistry.STRIPPED.get(state.method_26204());
        if (stack.method_7909() instanceof class_1743 && stripped != null) {
            class_2680 strippedState = stripped.method_9564();
            world.method_8652(pos, state.method_28500(class_2465.field_11459).map(axis -> strippedState.method_11657(class_2465.field_11459, axis)).orElse(strippedState), 11);
            stack.method_7970(1, player, class_1309.method_56079(hand));
            return class_1269.field_5812;
        }
        if (stack.method_7909() instanceof class_1747 blockItem) {
            class_1750 ctx = new class_1750(player, hit);
            class_2248 block = blockItem.method_7711();
            class_2680 placed = block.method_9605(ctx);
            class_2338 below = ctx.pos.method_10074();
            // The game's block item placement also checks entity collisions and where the state
            // can stand, not just a sapling's floor.
            if (placed == null || !world.method_8320(ctx.pos).method_45474()
                    || block instanceof class_2473 sapling && !sapling.method_9695(world.method_8320(below), world, below)) {
                return class_1269.field_5814;
            }
            world.method_8652(ctx.pos, placed, 11);
            stack.method_57008(1, player);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        return stack.method_7909().method_7836(world, player, hand).method_5467();
    }

    /**
     * Always breaks and returns true, firing only the after-break event; the game also checks that
     * the player may break it, fires the before event and drops items.
     */
    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return true;
    }
}
