/*
 * Checks, in two JUnit tests that each call Host.server() first, what the mod has put into the
 * game's registries and creative tabs. The first test looks up each name in BLOCKS and ITEMS, plus
 * entity types, attribute defaults, other registry entries and a client-to-server payload, by ids
 * built with id(). The second test fills tabs through shownTab, reduces their stacks to item paths
 * with names(), and compares whole ordered lists. Any extra, missing or reordered entry therefore
 * fails.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1765;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

class RegistrationTest {
    /**
     * Each block here must also exist as an item under the same id. This order is the exact order
     * the mod's own tab must list them in.
     */
    private static final List<String> BLOCKS = List.of("covo_ore", "covo_block", "covo_dirt", "covo_stone", "covo_log", "stripped_covo_log",
            "covo_planks", "covo_stairs", "covo_slab", "covo_fence", "covo_fence_gate", "covo_door", "covo_trapdoor", "covo_pressure_plate",
            "covo_button", "covo_sapling", "covo_leaves", "covo_portal", "covic_gate", "covic_wall");
    /**
     * These are items without a block. The first eight, raw_covo to covic_key_west, are also the
     * whole expected content of the field_41062 tab.
     */
    private static final List<String> ITEMS = List.of("raw_covo", "covo_ingot", "cannonball", "covic_compass", "covic_key_north",
            "covic_key_south", "covic_key_east", "covic_key_west", "covo_sword", "covo_pickaxe", "covo_axe", "covo_shovel", "covo_hoe",
            "covic_helmet", "covic_chestplate", "covic_leggings", "covic_boots", "small_covo");

    /**
     * Every lookup uses the mod's namespace, so a name registered under any other namespace is not
     * found.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(IlCovoMod.MOD_ID, path);
    }

    /**
     * Compares by path only and drops the namespace, so the expected lists hold bare names such as
     * covo_ore.
     */
    private static List<String> names(List<class_1799> stacks) {
        return stacks.stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).path()).toList();
    }

    /**
     * Runs method_47306 before returning, so callers never read method_47313 from a tab that
     * skipped that call.
     */
    private static class_1761 shownTab(class_5321<class_1761> key) {
        class_1761 tab = class_7923.field_44687.method_10223(key.id);
        tab.method_47306(new class_1761.class_8128());
        return tab;
    }

    @Test
    void startingTheModRegistersItsContent() {
        Host.server();
        for (String block : BLOCKS) {
            assertNotNull(class_7923.field_41175.method_10223(id(block)), block);
            // The item under a block's id must be a class_1747 whose method_7711 returns that very
            // block object, not just an equal one.
            class_1747 item = assertInstanceOf(class_1747.class, class_7923.field_41178.method_10223(id(block)), block);
            assertSame(class_7923.field_41175.method_10223(id(block)), item.method_7711());
        }
        assertInstanceOf(class_1765.class, class_7923.field_41178.method_10223(id("covo_door")));
        ITEMS.forEach(item -> assertNotNull(class_7923.field_41178.method_10223(id(item)), item));
        // BLOCKS has 20 names and ITEMS has 18, which gives 38. Each block's item shares the
        // block's id, so any further item in the mod's namespace breaks this count.
        assertEquals(38, class_7923.field_41178.entries.keySet().stream().filter(k -> k.namespace().equals(IlCovoMod.MOD_ID)).count());

        for (String type : List.of("cannonball", "small_covo", "the_cove_king", "cove_pirate")) {
            assertInstanceOf(class_1299.class, class_7923.field_41177.method_10223(id(type)), type);
        }
        // Defaults are fetched by the type constants in IlCovoMod rather than by id, so these
        // lines check the objects the mod passed when registering.
        assertEquals(1600.0, FabricDefaultAttributeRegistry.DEFAULTS.get(IlCovoMod.THE_COVE_KING_ENTITY_TYPE).method_26864(class_5134.field_23716));
        assertEquals(120.0, FabricDefaultAttributeRegistry.DEFAULTS.get(IlCovoMod.COVE_PIRATE_ENTITY_TYPE).method_26864(class_5134.field_23716));
        assertNotNull(class_7923.field_48976.method_10223(id("covic")));
        assertNotNull(class_7923.field_41147.method_10223(id("rare_covo_hideout")));
        assertNotNull(class_7923.field_41146.method_10223(id("rare_covo_hideout_piece")));
        // Only the playC2S codec map is checked; a receiver registered for the id alone would not
        // satisfy this.
        assertTrue(PayloadTypeRegistry.playC2S().codecs.containsKey(IlCovoMod.FIRE_SMALL_COVO_CANNONS_ID));
    }

    @Test
    void creativeTabsShowTheModsEntries() {
        Host.server();
        class_1761 tab = shownTab(class_5321.method_29179(class_7924.field_44688, id("il_covo")));
        List<String> all = new java.util.ArrayList<>(BLOCKS);
        all.addAll(ITEMS);
        // BLOCKS followed by ITEMS, in exactly that order, is the whole content expected in the
        // mod's own tab.
        assertEquals(all, names(tab.method_47313()));
        assertSame(IlCovoMod.SMALL_COVO, tab.method_7747().method_7909());
        assertEquals("itemGroup.il_covo_3e33b022.il_covo", tab.method_7737().getString());

        // These are the same twenty blocks as BLOCKS in another order: covo_pressure_plate comes
        // before covo_trapdoor, and covo_slab moves after covo_button.
        assertEquals(List.of("covo_ore", "covo_block", "covo_dirt", "covo_stone", "covo_log", "stripped_covo_log", "covo_planks", "covo_stairs",
                "covo_fence", "covo_fence_gate", "covo_door", "covo_pressure_plate", "covo_trapdoor", "covo_button", "covo_slab", "covo_sapling",
                "covo_leaves", "covo_portal", "covic_gate", "covic_wall"), names(shownTab(class_7706.field_40195).method_47313()));
        assertEquals(ITEMS.subList(0, 8), names(shownTab(class_7706.field_41062).method_47313()));
        // covo_axe is expected both here and in the next tab, while covo_sword appears only in the
        // next one.
        assertEquals(List.of("small_covo", "covo_pickaxe", "covo_axe", "covo_shovel", "covo_hoe"), names(shownTab(class_7706.field_41060).method_47313()));
        assertEquals(List.of("covo_sword", "covo_axe", "covic_helmet", "covic_chestplate", "covic_leggings", "covic_boots"),
                names(shownTab(class_7706.field_40202).method_47313()));
    }
}
