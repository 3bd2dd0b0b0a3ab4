/*
 * Registers the blocks, items, entities, structure type, armor material and network packet of a
 * Fabric mod built around a separate world reached through a custom portal, and hooks server
 * events that drive that world. Using item field_8884 on a COVO_BLOCK lights a 4 × 5 portal frame,
 * and the portal block's target code rebuilds a matching frame on a platform in the other world.
 * Inside the Covo world, a periodic tick builds wrecks, islands and hideouts in pseudo-randomly
 * chosen chunks near players, while the registered structure builds the same hideouts clipped
 * chunk by chunk. A hideout's dungeon and key gates lead to a final room whose chest starts a boss
 * fight; the boss, its pirates and the cannonballs run that fight, and the boss's death reopens
 * the room. Breaking protected structure blocks queues a punishment that the server tick applies,
 * and static in-memory sets track built chunks and won chests.
 */
package com.beldator.il_covo_3e33b022.platform.fabric;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.registry.StrippableBlockRegistry;
import net.minecraft.class_1259;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1765;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1814;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2440;
import net.minecraft.class_2465;
import net.minecraft.class_2470;
import net.minecraft.class_2473;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2533;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2770;
import net.minecraft.class_2794;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3443;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3773;
import net.minecraft.class_3857;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4048;
import net.minecraft.class_4719;
import net.minecraft.class_4970;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_5575;
import net.minecraft.class_5712;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_6626;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7151;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8177;
import net.minecraft.class_8710;
import net.minecraft.class_8813;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9797;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Every field and helper here is static, so one copy is shared by all worlds and players in the
 * server process. Static fields run their registrations in declaration order when the class loads,
 * which is before the loader calls onInitialize.
 */
public class IlCovoMod implements ModInitializer {
    /**
     * Namespace for every id(...) built below, so changing it changes every registry id, tag key
     * and group key this class creates.
     */
    public static final String MOD_ID = "il_covo_3e33b022";

    /**
     * Key for the mod's world in registry field_41223. The Covo-only checks below compare a
     * world's method_27983 with this key using == and !=.
     */
    public static final class_5321<class_1937> COVO_WORLD_KEY = class_5321.method_29179(class_7924.field_41223, id("covo_dimension"));
    /**
     * Structure tag that locateCovoHideout passes to the world's structure search.
     */
    private static final class_6862<class_3195> COVO_HIDEOUT_STRUCTURE_TAG = class_6862.method_40092(class_7924.field_41246, id("covo_hideouts"));
    /**
     * Hideout placement splits chunk coordinates into 112 × 112-chunk regions (1792 blocks
     * square), and isHideoutChunk picks exactly one chunk in each region.
     */
    private static final int HIDEOUT_REGION_CHUNKS = 112;
    /**
     * Bounding-box offsets of a hideout piece around its center. They must enclose every write of
     * generateHideout: buildPirateCoveScene reaches x ±21 and z −19, the final room's far wall
     * sits at z 77 + 18 = 95, and the room ceiling at y +12.
     */
    private static final int HIDEOUT_BOX_MIN_X = -24;
    private static final int HIDEOUT_BOX_MAX_X = 24;
    private static final int HIDEOUT_BOX_MIN_Y = -4;
    private static final int HIDEOUT_BOX_MAX_Y = 13;
    private static final int HIDEOUT_BOX_MIN_Z = -20;
    private static final int HIDEOUT_BOX_MAX_Z = 96;
    /**
     * One wreck chunk per 32 × 32-chunk region, i.e. per 512-block square.
     */
    private static final int WRECK_REGION_CHUNKS = 32;
    /**
     * One island chunk per 10 × 10-chunk region, i.e. per 160-block square.
     */
    private static final int ISLAND_REGION_CHUNKS = 10;
    /**
     * Islands are built with their top dirt layer one above this, at y 63.
     */
    private static final int COVO_WATER_SURFACE_Y = 62;
    /**
     * Wreck decks are built at this height, below COVO_WATER_SURFACE_Y.
     */
    private static final int WRECK_Y = 47;
    /**
     * Cooldown applied to the sword's item after each shot; at 20 ticks a second, 12 ticks is 0.6
     * s.
     */
    private static final int COVO_SWORD_COOLDOWN_TICKS = 12;
    /**
     * Ticks between Small Covo volleys; tryFireCannons reports the remainder rounded up to whole
     * seconds.
     */
    private static final int SMALL_COVO_CANNON_COOLDOWN_TICKS = 100;
    /**
     * Max-health attribute value for the boss. phase() works on the health fraction, so 800 and
     * 320 health mark the switches to phases 2 and 3.
     */
    private static final int COVE_KING_MAX_HEALTH = 1600;
    /**
     * Health removed per punishment; applyCovoBreakPunishment kills the player instead when
     * current health is at or below this value.
     */
    private static final float COVO_BREAK_DAMAGE = 8.0F;
    /**
     * In the shown code this id is only used to build a stop-sound packet in stopCoveKingMusic.
     */
    private static final class_2960 COVE_KING_MUSIC_ID = class_2960.method_60656("music_disc.pigstep");
    /**
     * Chunks already handled by tickCovoWorld, one set per feature. The sets live only in memory
     * and start empty on each run, so each generator also checks the world itself before building.
     */
    private static final Set<GeneratedChunkKey> GENERATED_HIDEOUTS = new HashSet<>();
    private static final Set<GeneratedChunkKey> GENERATED_WRECKS = new HashSet<>();
    private static final Set<GeneratedChunkKey> GENERATED_ISLANDS = new HashSet<>();
    /**
     * Filled by afterBlockBreak and drained by tickCovoPunishments at the end of each server tick.
     */
    private static final List<CovoBreakPunishment> PENDING_COVO_PUNISHMENTS = new ArrayList<>();
    /**
     * Chest positions with a fight started: added in startCoveKingFight and removed again in
     * finishCoveKingFight.
     */
    private static final Set<class_2338> ACTIVE_COVE_KING_CHESTS = new HashSet<>();
    /**
     * Chest positions whose boss has died; useBlock refuses to start another fight at any of
     * these.
     */
    private static final Set<class_2338> DEFEATED_COVE_KING_CHESTS = new HashSet<>();
    /**
     * Must be created before the tool items further down, which hand it to their constructors;
     * static fields run in declaration order.
     */
    private static final class_1832 COVO_TOOL_MATERIAL = new CovoToolMaterial();
    /**
     * Registered during static initialization, before COVO_INGOT exists. The repair ingredient is
     * a supplier, so COVO_INGOT is only read when that supplier is called.
     */
    private static final class_6880<class_1741> COVIC_ARMOR_MATERIAL = registerCovicArmorMaterial();
    private static final class_5321<class_1761> IL_COVO_ITEM_GROUP_KEY = class_5321.method_29179(class_7924.field_44688, id("il_covo"));
    /**
     * Structure type whose codec builds CovoHideoutStructure; CovoHideoutStructure.method_41618
     * returns this constant so saved structures map back to it.
     */
    private static final class_7151<CovoHideoutStructure> COVO_HIDEOUT_STRUCTURE_TYPE = class_2378.method_10230(
            class_7923.field_41147,
            id("rare_covo_hideout"),
            () -> CovoHideoutStructure.CODEC
    );
    private static final class_3773 COVO_HIDEOUT_PIECE_TYPE = class_2378.method_10230(
            class_7923.field_41146,
            id("rare_covo_hideout_piece"),
            (class_3773.class_6615) CovoHideoutPiece::new
    );
    /**
     * Id of the client-to-server packet that fires a Small Covo's cannons; onInitialize registers
     * it with its codec and a receiver.
     */
    public static final class_8710.class_9154<FireSmallCovoCannonsPayload> FIRE_SMALL_COVO_CANNONS_ID =
            new class_8710.class_9154<>(id("fire_small_covo_cannons"));

    /**
     * Each block's settings start from the class_2246 block passed to method_9630 and then get
     * their own strength values; registerBlock also registers a block item under the same id.
     */
    public static final class_2248 COVO_ORE = registerBlock("covo_ore", new class_2248(class_4970.class_2251.method_9630(class_2246.field_29029)
            .method_9629(5.5f, 8.0f)
            .method_29292()));
    public static final class_2248 COVO_BLOCK = registerBlock("covo_block", new class_2248(class_4970.class_2251.method_9630(class_2246.field_10201)
            .method_9629(6.0f, 12.0f)
            .method_29292()));
    public static final class_2248 COVO_DIRT = registerBlock("covo_dirt", new class_2248(class_4970.class_2251.method_9630(class_2246.field_10566)
            .method_9632(0.6f)));
    public static final class_2248 COVO_STONE = registerBlock("covo_stone", new class_2248(class_4970.class_2251.method_9630(class_2246.field_10340)
            .method_9629(2.0f, 6.0f)
            .method_29292()));
    public static final class_2248 COVO_LOG = registerBlock("covo_log", new class_2465(class_4970.class_2251.method_9630(class_2246.field_10431)
            .method_9632(2.2f)));
    public static final class_2248 STRIPPED_COVO_LOG = registerBlock("stripped_covo_log", new class_2465(class_4970.class_2251.method_9630(class_2246.field_10519)
            .method_9632(2.2f)));
    public static final class_2248 COVO_PLANKS = registerBlock("covo_planks", new class_2248(class_4970.class_2251.method_9630(class_2246.field_10161)
            .method_9629(2.0f, 3.0f)));
    /**
     * COVO_PLANKS must be declared above this line, because its default state is read here to
     * build the stairs.
     */
    public static final class_2248 COVO_STAIRS = registerBlock("covo_stairs", new class_2510(COVO_PLANKS.method_9564(), class_4970.class_2251.method_9630(class_2246.field_10563)
            .method_9629(2.0f, 3.0f)));
    public static final class_2248 COVO_FENCE = registerBlock("covo_fence", new class_2354(class_4970.class_2251.method_9630(class_2246.field_10620)
            .method_9629(2.0f, 3.0f)));
    public static final class_2248 COVO_FENCE_GATE = registerBlock("covo_fence_gate", new class_2349(class_4719.field_21676, class_4970.class_2251.method_9630(class_2246.field_10188)
            .method_9629(2.0f, 3.0f)));
    /**
     * Goes through registerDoorBlock so its item is a class_1765 rather than the class_1747 that
     * registerBlock creates.
     */
    public static final class_2248 COVO_DOOR = registerDoorBlock("covo_door", new class_2323(class_8177.field_42823, class_4970.class_2251.method_9630(class_2246.field_10149)
            .method_9632(3.0f)
            .method_22488()));
    public static final class_2248 COVO_PRESSURE_PLATE = registerBlock("covo_pressure_plate", new class_2440(class_8177.field_42823, class_4970.class_2251.method_9630(class_2246.field_10484)
            .method_9632(0.5f)));
    public static final class_2248 COVO_TRAPDOOR = registerBlock("covo_trapdoor", new class_2533(class_8177.field_42823, class_4970.class_2251.method_9630(class_2246.field_10137)
            .method_9632(3.0f)
            .method_22488()));
    public static final class_2248 COVO_BUTTON = registerBlock("covo_button", new class_2269(class_8177.field_42823, 30, class_4970.class_2251.method_9630(class_2246.field_10057)
            .method_9632(0.5f)));
    public static final class_2248 COVO_SLAB = registerBlock("covo_slab", new class_2482(class_4970.class_2251.method_9630(class_2246.field_10119)
            .method_9629(2.0f, 3.0f)));
    /**
     * Growth goes through CovoSaplingBlock.method_10507, which builds the same tree that islands
     * get.
     */
    public static final class_2248 COVO_SAPLING = registerBlock("covo_sapling", new CovoSaplingBlock(class_4970.class_2251.method_9630(class_2246.field_10394)
            .method_22488()
            .method_9640()));
    public static final class_2248 COVO_LEAVES = registerBlock("covo_leaves", new class_2397(class_4970.class_2251.method_9630(class_2246.field_10503)
            .method_22488()));
    /**
     * Every state of the portal gives light level 11.
     */
    public static final class_2248 COVO_PORTAL = registerBlock("covo_portal", new CovoPortalBlock(class_4970.class_2251.method_9630(class_2246.field_10316)
            .method_9634()
            .method_9631(state -> 11)
            .method_9629(-1.0f, 3_600_000.0f)));
    /**
     * Gate blocks are removed by openGate once CovicGateBlock's use handler has taken all four
     * keys; every state gives light level 6.
     */
    public static final class_2248 COVIC_GATE = registerBlock("covic_gate", new CovicGateBlock(class_4970.class_2251.method_9630(class_2246.field_9987)
            .method_9631(state -> 6)));
    /**
     * Shell material of the final room and of the sealing wall; isFinalRoomArena and
     * isHideoutAlreadyBuilt look for it at fixed offsets.
     */
    public static final class_2248 COVIC_WALL = registerBlock("covic_wall", new class_2248(class_4970.class_2251.method_9630(class_2246.field_9987)));

    /**
     * Entity types registered with the (type, world) constructors that each entity class declares;
     * the cannonball is sized 0.35 × 0.35.
     */
    public static final class_1299<CannonballEntity> CANNONBALL_ENTITY_TYPE = class_2378.method_10230(
            class_7923.field_41177,
            id("cannonball"),
            class_1299.class_1300.<CannonballEntity>method_5903(CannonballEntity::new, class_1311.field_17715)
                    .method_17687(0.35f, 0.35f)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("cannonball")
    );
    static final class_1299<SmallCovoEntity> SMALL_COVO_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
            id("small_covo"),
            class_1299.class_1300.<SmallCovoEntity>method_5903(SmallCovoEntity::new, class_1311.field_17715)
                    .method_17687(2.2f, 1.0f)
                    .method_27299(10)
                    .method_5905("small_covo")
    );
    static final class_1299<TheCoveKingEntity> THE_COVE_KING_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
            id("the_cove_king"),
            class_1299.class_1300.<TheCoveKingEntity>method_5903(TheCoveKingEntity::new, class_1311.field_6302)
                    .method_17687(3.6f, 6.2f)
                    .method_27299(12)
                    .method_5905("the_cove_king")
    );
    static final class_1299<CovePirateEntity> COVE_PIRATE_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
            id("cove_pirate"),
            class_1299.class_1300.<CovePirateEntity>method_5903(CovePirateEntity::new, class_1311.field_6302)
                    .method_17687(0.95f, 1.95f)
                    .method_27299(10)
                    .method_5905("cove_pirate")
    );

    /**
     * Plain items with default settings; crafting or smelting of these is not set up in this
     * class.
     */
    public static final class_1792 RAW_COVO = registerItem("raw_covo", new class_1792(new class_1792.class_1793()));
    public static final class_1792 COVO_INGOT = registerItem("covo_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 CANNONBALL = registerItem("cannonball", new class_1792(new class_1792.class_1793().method_7889(16)));
    /**
     * Stack size 1. Placing and riding are handled by SmallCovoItem and SmallCovoEntity; the item
     * is also the final chest's prize and the mod group's icon.
     */
    public static final class_1792 SMALL_COVO = registerItem("small_covo", new SmallCovoItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    public static final class_1792 COVIC_COMPASS = registerItem("covic_compass", new CovicCompassItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    /**
     * The four keys are stack size 1; a wreck chest gets one at random 65% of the time, and
     * consumeKeys takes one of each.
     */
    public static final class_1792 COVIC_KEY_NORTH = registerItem("covic_key_north", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    public static final class_1792 COVIC_KEY_SOUTH = registerItem("covic_key_south", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    public static final class_1792 COVIC_KEY_EAST = registerItem("covic_key_east", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    public static final class_1792 COVIC_KEY_WEST = registerItem("covic_key_west", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

    /**
     * All five tools share COVO_TOOL_MATERIAL and a max damage of 4096; the number pairs passed
     * with the material go to the attribute helpers method_57394 and method_57346.
     */
    public static final class_1792 COVO_SWORD = registerItem("covo_sword", new CovoSwordItem(new class_1792.class_1793().method_7895(4096)
            .method_57348(class_1829.method_57394(COVO_TOOL_MATERIAL, 9, -2.2f))));
    public static final class_1792 COVO_PICKAXE = registerItem("covo_pickaxe", new class_1810(COVO_TOOL_MATERIAL, new class_1792.class_1793().method_7895(4096)
            .method_57348(class_1766.method_57346(COVO_TOOL_MATERIAL, 3.0f, -2.6f))));
    public static final class_1792 COVO_AXE = registerItem("covo_axe", new class_1743(COVO_TOOL_MATERIAL, new class_1792.class_1793().method_7895(4096)
            .method_57348(class_1766.method_57346(COVO_TOOL_MATERIAL, 8.0f, -2.8f))));
    public static final class_1792 COVO_SHOVEL = registerItem("covo_shovel", new class_1821(COVO_TOOL_MATERIAL, new class_1792.class_1793().method_7895(4096)
            .method_57348(class_1766.method_57346(COVO_TOOL_MATERIAL, 3.5f, -2.8f))));
    public static final class_1792 COVO_HOE = registerItem("covo_hoe", new class_1794(COVO_TOOL_MATERIAL, new class_1792.class_1793().method_7895(4096)
            .method_57348(class_1766.method_57346(COVO_TOOL_MATERIAL, 0.0f, 0.0f))));

    /**
     * Armor durability comes from method_56690(62) on each armor type, so the four pieces get
     * different values from the same base.
     */
    public static final class_1792 COVIC_HELMET = registerItem("covic_helmet", new class_1738(COVIC_ARMOR_MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(62))));
    public static final class_1792 COVIC_CHESTPLATE = registerItem("covic_chestplate", new class_1738(COVIC_ARMOR_MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(62))));
    public static final class_1792 COVIC_LEGGINGS = registerItem("covic_leggings", new class_1738(COVIC_ARMOR_MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(62))));
    public static final class_1792 COVIC_BOOTS = registerItem("covic_boots", new class_1738(COVIC_ARMOR_MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(62))));

    /**
     * Runs once at mod load, after the static registrations. The payload type must be registered
     * before its receiver, which runs fireSmallCovoCannons for the sending player.
     */
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(FIRE_SMALL_COVO_CANNONS_ID, FireSmallCovoCannonsPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FIRE_SMALL_COVO_CANNONS_ID, (payload, context) -> fireSmallCovoCannons(context.player()));
        // Only the two class_1588 mobs get default attributes here; SmallCovoEntity and the
        // cannonball are not registered with FabricDefaultAttributeRegistry.
        FabricDefaultAttributeRegistry.register(THE_COVE_KING_ENTITY_TYPE, TheCoveKingEntity.createCoveKingAttributes());
        FabricDefaultAttributeRegistry.register(COVE_PIRATE_ENTITY_TYPE, CovePirateEntity.createCovePirateAttributes());
        // Pairs COVO_LOG with STRIPPED_COVO_LOG in Fabric's strippable registry.
        StrippableBlockRegistry.register(COVO_LOG, STRIPPED_COVO_LOG);

        // The block-use and block-break callbacks run per player action; the punishment tick runs
        // once per server tick, and the two world hooks run once for each world per tick and
        // filter by world or tick count themselves.
        UseBlockCallback.EVENT.register(this::useBlock);
        PlayerBlockBreakEvents.AFTER.register(IlCovoMod::afterBlockBreak);
        ServerTickEvents.END_SERVER_TICK.register(IlCovoMod::tickCovoPunishments);
        ServerTickEvents.END_WORLD_TICK.register(IlCovoMod::tickCovoWorld);
        ServerTickEvents.END_WORLD_TICK.register(IlCovoMod::tickCovicArmor);
        addToGroups();
    }

    /**
     * Handles two cases on the server: using item field_8884 on a COVO_BLOCK to light a portal,
     * and using the final hideout chest to start the boss fight. Every other use returns
     * field_5811 so normal handling goes on.
     */
    private class_1269 useBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
        // Only server players continue; on the client side the callback returns field_5811 at
        // once.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        class_2338 clicked = hit.method_17777();

        // Any COVO_BLOCK counts as a frame block here; findPortalPlacement then decides whether a
        // full frame already surrounds it.
        if (stack.method_31574(class_1802.field_8884) && world.method_8320(clicked).method_27852(COVO_BLOCK)) {
            // The portal plane runs across the clicked face: a face on field_11048 gives a
            // field_11051 portal and any other face gives field_11048. A face on field_11052 is
            // first replaced by the player's facing from method_5735, so using the top or bottom
            // of a block still picks one of the two planes.
            class_2350 side = hit.method_17780();
            if (side.method_10166() == class_2350.class_2351.field_11052) {
                side = player.method_5735();
            }
            class_2350.class_2351 axis = side.method_10166() == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048;
            placeLitPortal(world, clicked, axis);
            // Damages the used stack by 1 and returns success, so the click does nothing else.
            stack.method_7970(1, serverPlayer, class_1309.method_56079(hand));
            return class_1269.field_5812;
        }

        // From here on only blocks of type class_2281 matter; any other block passes.
        if (!(world.method_8320(clicked).method_26204() instanceof class_2281)) {
            return class_1269.field_5811;
        }

        // The scan in findFinalRoomCenterAround reads the world for the room's marker walls;
        // findFinalRoomCenter only does coordinate math and is tried when the scan finds nothing.
        class_3218 serverWorld = (class_3218) serverPlayer.method_37908();
        class_2338 finalCenter = findFinalRoomCenterAround(serverWorld, clicked);
        if (finalCenter == null) {
            finalCenter = findFinalRoomCenter(clicked);
        }
        // The chest must be at room center + (0, 1, 12), in the Covo world, inside a room whose
        // marker walls and chest are present.
        if (finalCenter == null || !isFinalCovoChest(serverWorld, clicked, finalCenter)) {
            return class_1269.field_5811;
        }

        class_2338 chestPos = clicked.method_10062();
        // DEFEATED_COVE_KING_CHESTS lives in memory only, so it starts empty after a restart. The
        // unbreakable wall at (4, 1, −18) is cleared only by a won fight, so it keeps the defeat.
        if (DEFEATED_COVE_KING_CHESTS.contains(chestPos) || serverWorld.method_8320(finalCenter.method_10069(4, 1, -18)).method_26215()) {
            return class_1269.field_5811;
        }
        // A fight starts only when no living king is found in the arena, so using the chest during
        // a fight does not spawn a second boss.
        if (!isCoveKingAlive(serverWorld, finalCenter)) {
            startCoveKingFight(serverWorld, chestPos, finalCenter, serverPlayer);
        } else {
            // A living king keeps the chest shut and the opener gets a chat message instead.
            serverPlayer.method_7353(class_2561.method_43470("La cassa resta sigillata finché The Cove King è vivo."), false);
        }
        // Every qualifying chest returns field_5814 here, whether or not a fight started.
        return class_1269.field_5814;
    }

    /**
     * Writes all 20 cells of a 4 × 5 frame: the 14 border cells become COVO_BLOCK and the 2 × 3
     * interior becomes portal blocks on the found axis. With no valid frame nearby it builds a new
     * one whose bottom row starts one block above the clicked block, on the preferred axis,
     * overwriting whatever stood there.
     */
    private static void placeLitPortal(class_1937 world, class_2338 clickedFrameBlock, class_2350.class_2351 preferredAxis) {
        PortalPlacement placement = findPortalPlacement(world, clickedFrameBlock, preferredAxis);
        if (placement == null) {
            placement = new PortalPlacement(clickedFrameBlock.method_10069(0, 1, 0), preferredAxis);
        }

        class_2680 frame = COVO_BLOCK.method_9564();
        class_2680 portal = COVO_PORTAL.method_9564().method_11657(CovoPortalBlock.AXIS, placement.axis);

        // Border pass: horizontal −1..2 by y 0..4, writing only cells on an edge; the interior is
        // filled by the next loop.
        for (int horizontal = -1; horizontal <= 2; horizontal++) {
            for (int y = 0; y <= 4; y++) {
                class_2338 pos = portalFramePos(placement.lowerLeft, placement.axis, horizontal, y);
                if (horizontal == -1 || horizontal == 2 || y == 0 || y == 4) {
                    world.method_8652(pos, frame, 3);
                }
            }
        }

        // Interior pass: horizontal 0..1 by y 1..3, six portal blocks that all carry the same AXIS
        // value.
        for (int horizontal = 0; horizontal <= 1; horizontal++) {
            for (int y = 1; y <= 3; y++) {
                world.method_8652(portalFramePos(placement.lowerLeft, placement.axis, horizontal, y), portal, 3);
            }
        }

        // The sound plays at the frame's bottom cell under the left interior column.
        world.method_8396(null, placement.lowerLeft, class_3417.field_14669, class_3419.field_15245, 0.8f, 1.2f);
    }

    /**
     * Tries the preferred axis first and only searches the other axis when the preferred one has
     * no valid frame.
     */
    @Nullable
    private static PortalPlacement findPortalPlacement(class_1937 world, class_2338 clickedFrameBlock, class_2350.class_2351 preferredAxis) {
        PortalPlacement placement = findPortalPlacementOnAxis(world, clickedFrameBlock, preferredAxis);
        if (placement != null) {
            return placement;
        }
        class_2350.class_2351 otherAxis = preferredAxis == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048;
        return findPortalPlacementOnAxis(world, clickedFrameBlock, otherAxis);
    }

    /**
     * Tries every candidate bottom cell in a 7 × 6 × 3 box around the clicked block (126
     * candidates, each checking 20 cells) and keeps the valid one nearest to it. Only a strictly
     * smaller distance replaces the best, so on a tie the first candidate in loop order wins.
     */
    @Nullable
    private static PortalPlacement findPortalPlacementOnAxis(class_1937 world, class_2338 clickedFrameBlock, class_2350.class_2351 axis) {
        PortalPlacement best = null;
        int bestDistance = Integer.MAX_VALUE;

        // horizontal runs along the frame axis and depth across it. y from −4 to 1 lets the
        // clicked block be anywhere from the frame's top row (bottom cell 4 below) to the block
        // right under the bottom row.
        for (int horizontal = -3; horizontal <= 3; horizontal++) {
            for (int y = -4; y <= 1; y++) {
                for (int depth = -1; depth <= 1; depth++) {
                    class_2338 lowerLeft = axis == class_2350.class_2351.field_11048
                            ? clickedFrameBlock.method_10069(horizontal, y, depth)
                            : clickedFrameBlock.method_10069(depth, y, horizontal);
                    if (!isValidCovoPortalFrame(world, lowerLeft, axis)) {
                        continue;
                    }

                    int distance = squaredDistance(clickedFrameBlock, lowerLeft);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = new PortalPlacement(lowerLeft, axis);
                    }
                }
            }
        }

        return best;
    }

    /**
     * Same 4 × 5 grid as placeLitPortal. The 14 border cells must all be COVO_BLOCK, and each of
     * the six interior cells must either pass method_45474 or already be a portal block, so a lit
     * frame is found and relit.
     */
    private static boolean isValidCovoPortalFrame(class_1937 world, class_2338 lowerLeft, class_2350.class_2351 axis) {
        for (int horizontal = -1; horizontal <= 2; horizontal++) {
            for (int y = 0; y <= 4; y++) {
                class_2338 pos = portalFramePos(lowerLeft, axis, horizontal, y);
                class_2680 state = world.method_8320(pos);
                boolean frameSlot = horizontal == -1 || horizontal == 2 || y == 0 || y == 4;
                if (frameSlot) {
                    if (!state.method_27852(COVO_BLOCK)) {
                        return false;
                    }
                } else if (!state.method_45474() && !state.method_27852(COVO_PORTAL)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps frame-local (horizontal, y) to world space: on field_11048 horizontal is +x, otherwise
     * +z; the frame has no depth.
     */
    private static class_2338 portalFramePos(class_2338 lowerLeft, class_2350.class_2351 axis, int horizontal, int y) {
        return axis == class_2350.class_2351.field_11048 ? lowerLeft.method_10069(horizontal, y, 0) : lowerLeft.method_10069(0, y, horizontal);
    }

    /**
     * Integer squared distance, for example offsets (1, −2, 0) give 5; it is only used to rank
     * candidates, so no square root is taken.
     */
    private static int squaredDistance(class_2338 a, class_2338 b) {
        int dx = a.method_10263() - b.method_10263();
        int dy = a.method_10264() - b.method_10264();
        int dz = a.method_10260() - b.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Registers the mod's own item group, holding all 38 entries in the order listed, then adds
     * subsets of the same items to several vanilla groups through Fabric's modifyEntriesEvent.
     */
    private static void addToGroups() {
        class_2378.method_39197(
                class_7923.field_44687,
                IL_COVO_ITEM_GROUP_KEY,
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43471("itemGroup.il_covo_3e33b022.il_covo"))
                        .method_47320(() -> new class_1799(SMALL_COVO))
                        .method_47317((context, entries) -> {
                            entries.method_45421(COVO_ORE);
                            entries.method_45421(COVO_BLOCK);
                            entries.method_45421(COVO_DIRT);
                            entries.method_45421(COVO_STONE);
                            entries.method_45421(COVO_LOG);
                            entries.method_45421(STRIPPED_COVO_LOG);
                            entries.method_45421(COVO_PLANKS);
                            entries.method_45421(COVO_STAIRS);
                            entries.method_45421(COVO_SLAB);
                            entries.method_45421(COVO_FENCE);
                            entries.method_45421(COVO_FENCE_GATE);
                            entries.method_45421(COVO_DOOR);
                            entries.method_45421(COVO_TRAPDOOR);
                            entries.method_45421(COVO_PRESSURE_PLATE);
                            entries.method_45421(COVO_BUTTON);
                            entries.method_45421(COVO_SAPLING);
                            entries.method_45421(COVO_LEAVES);
                            entries.method_45421(COVO_PORTAL);
                            entries.method_45421(COVIC_GATE);
                            entries.method_45421(COVIC_WALL);
                            entries.method_45421(RAW_COVO);
                            entries.method_45421(COVO_INGOT);
                            entries.method_45421(CANNONBALL);
                            entries.method_45421(COVIC_COMPASS);
                            entries.method_45421(COVIC_KEY_NORTH);
                            entries.method_45421(COVIC_KEY_SOUTH);
                            entries.method_45421(COVIC_KEY_EAST);
                            entries.method_45421(COVIC_KEY_WEST);
                            entries.method_45421(COVO_SWORD);
                            entries.method_45421(COVO_PICKAXE);
                            entries.method_45421(COVO_AXE);
                            entries.method_45421(COVO_SHOVEL);
                            entries.method_45421(COVO_HOE);
                            entries.method_45421(COVIC_HELMET);
                            entries.method_45421(COVIC_CHESTPLATE);
                            entries.method_45421(COVIC_LEGGINGS);
                            entries.method_45421(COVIC_BOOTS);
                            entries.method_45421(SMALL_COVO);
                        })
                        .method_47324()
        );

        // Blocks go to group class_7706.field_40195 in an order close to the mod group's order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
            entries.method_45421(COVO_ORE);
            entries.method_45421(COVO_BLOCK);
            entries.method_45421(COVO_DIRT);
            entries.method_45421(COVO_STONE);
            entries.method_45421(COVO_LOG);
            entries.method_45421(STRIPPED_COVO_LOG);
            entries.method_45421(COVO_PLANKS);
            entries.method_45421(COVO_STAIRS);
            entries.method_45421(COVO_FENCE);
            entries.method_45421(COVO_FENCE_GATE);
            entries.method_45421(COVO_DOOR);
            entries.method_45421(COVO_PRESSURE_PLATE);
            entries.method_45421(COVO_TRAPDOOR);
            entries.method_45421(COVO_BUTTON);
            entries.method_45421(COVO_SLAB);
            entries.method_45421(COVO_SAPLING);
            entries.method_45421(COVO_LEAVES);
            entries.method_45421(COVO_PORTAL);
            entries.method_45421(COVIC_GATE);
            entries.method_45421(COVIC_WALL);
        });
        // Materials, compass and keys go to class_7706.field_41062.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(RAW_COVO);
            entries.method_45421(COVO_INGOT);
            entries.method_45421(CANNONBALL);
            entries.method_45421(COVIC_COMPASS);
            entries.method_45421(COVIC_KEY_NORTH);
            entries.method_45421(COVIC_KEY_SOUTH);
            entries.method_45421(COVIC_KEY_EAST);
            entries.method_45421(COVIC_KEY_WEST);
        });
        // Group class_7706.field_41060 gets two listeners: this one adds the Small Covo and the
        // one below adds four tools; both add to the same group.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> entries.method_45421(SMALL_COVO));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(COVO_SWORD);
            entries.method_45421(COVO_AXE);
            entries.method_45421(COVIC_HELMET);
            entries.method_45421(COVIC_CHESTPLATE);
            entries.method_45421(COVIC_LEGGINGS);
            entries.method_45421(COVIC_BOOTS);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(COVO_PICKAXE);
            entries.method_45421(COVO_AXE);
            entries.method_45421(COVO_SHOVEL);
            entries.method_45421(COVO_HOE);
        });
    }

    /**
     * Called by CovoPortalBlock when an entity is ready to travel. Travel links only two worlds:
     * from the Covo world to class_1937.field_25179, and from any other world to the Covo world.
     * It rebuilds the arrival area on every trip and returns null, cancelling the trip, when the
     * server has no loaded world for the target key.
     */
    @Nullable
    private static class_5454 createCovoPortalTarget(class_3218 sourceWorld, class_1297 entity, class_2338 sourcePortalPos) {
        // A Covo portal built in some third world still leads to the Covo world, and leaving Covo
        // always goes to field_25179.
        class_5321<class_1937> targetKey = sourceWorld.method_27983() == COVO_WORLD_KEY ? class_1937.field_25179 : COVO_WORLD_KEY;
        class_3218 targetWorld = sourceWorld.method_8503().method_3847(targetKey);
        if (targetWorld == null) {
            if (entity instanceof class_3222 player) {
                player.method_7353(class_2561.method_43470("La dimensione Covo non e disponibile."), false);
            }
            return null;
        }

        // The arrival spot is fixed: (8, 64, 8) in the Covo world, or the position method_43126
        // gives for the source world on the way out.
        class_2338 targetPortal = targetKey == COVO_WORLD_KEY ? new class_2338(8, 64, 8) : sourceWorld.method_43126();
        // The new frame copies the source portal's axis; method_28500 is empty when the block
        // there has no AXIS property, and then field_11048 is used.
        class_2350.class_2351 axis = sourceWorld.method_8320(sourcePortalPos).method_28500(CovoPortalBlock.AXIS).orElse(class_2350.class_2351.field_11048);
        buildPortalArrival(targetWorld, targetPortal, axis);
        // Puts the entity on the bottom row between the two portal columns: for field_11048 that
        // is origin + (1.0, 1.0, 0.5), on the seam of columns 0 and 1 and mid-block in z; the
        // other axis swaps x and z.
        class_243 pos = axis == class_2350.class_2351.field_11048
                ? new class_243(targetPortal.method_10263() + 1.0, targetPortal.method_10264() + 1.0, targetPortal.method_10260() + 0.5)
                : new class_243(targetPortal.method_10263() + 0.5, targetPortal.method_10264() + 1.0, targetPortal.method_10260() + 1.0);
        // The entity arrives with zero velocity (class_243.field_1353) and keeps its current yaw
        // and pitch.
        return new class_5454(targetWorld, pos, class_243.field_1353, entity.method_36454(), entity.method_36455(), class_5454.field_52246.then(class_5454.field_52247));
    }

    /**
     * Levels the arrival spot: an 8 × 8 COVO_BLOCK floor at y −1 (x and z −3..4) and a 5 × 5 × 5
     * air pocket above it (x and z −2..2, y 0..4). The frame, spanning −1..2 along its axis, lies
     * inside the cleared area. Because this runs on every trip, anything built there is
     * overwritten at each arrival.
     */
    private static void buildPortalArrival(class_3218 world, class_2338 origin, class_2350.class_2351 axis) {
        for (int x = -3; x <= 4; x++) {
            for (int y = -1; y <= 4; y++) {
                for (int z = -3; z <= 4; z++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    if (y == -1) {
                        world.method_8652(pos, COVO_BLOCK.method_9564(), 3);
                    } else if (Math.abs(x) <= 2 && Math.abs(z) <= 2) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }

        // Frame and portal use the same layout as placeLitPortal, with origin as the bottom cell
        // under the left interior column.
        class_2680 frame = COVO_BLOCK.method_9564();
        class_2680 portal = COVO_PORTAL.method_9564().method_11657(CovoPortalBlock.AXIS, axis);
        if (axis == class_2350.class_2351.field_11048) {
            for (int x = -1; x <= 2; x++) {
                for (int y = 0; y <= 4; y++) {
                    if (x == -1 || x == 2 || y == 0 || y == 4) {
                        world.method_8652(origin.method_10069(x, y, 0), frame, 3);
                    }
                }
            }
            for (int x = 0; x <= 1; x++) {
                for (int y = 1; y <= 3; y++) {
                    world.method_8652(origin.method_10069(x, y, 0), portal, 3);
                }
            }
        } else {
            for (int z = -1; z <= 2; z++) {
                for (int y = 0; y <= 4; y++) {
                    if (z == -1 || z == 2 || y == 0 || y == 4) {
                        world.method_8652(origin.method_10069(0, y, z), frame, 3);
                    }
                }
            }
            for (int z = 0; z <= 1; z++) {
                for (int y = 1; y <= 3; y++) {
                    world.method_8652(origin.method_10069(0, y, z), portal, 3);
                }
            }
        }
    }

    /**
     * Every 80 server ticks, checks the 17 × 17 chunks (±8) around each player in the Covo world,
     * and builds a wreck, island or hideout the first time a chosen chunk is seen. Islands skip
     * chunks that are also hideout or wreck chunks, so two features never share a chunk.
     */
    private static void tickCovoWorld(class_3218 world) {
        if (world.method_27983() != COVO_WORLD_KEY) {
            return;
        }
        // method_3780 is the server-wide tick counter, so every world reaches the 80-tick boundary
        // on the same tick.
        if (world.method_8503().method_3780() % 80 != 0) {
            return;
        }

        // Neighborhoods of nearby players overlap, but the set adds below return false for keys
        // already present, so each chunk builds each feature at most once per run.
        for (class_3222 player : world.method_18456()) {
            class_1923 chunk = player.method_31476();
            for (int dx = -8; dx <= 8; dx++) {
                for (int dz = -8; dz <= 8; dz++) {
                    int cx = chunk.field_9181 + dx;
                    int cz = chunk.field_9180 + dz;
                    // The chunk test runs before the set add, so chunks that are not chosen never
                    // enter the set. The feature center is the middle of the chunk: chunk x −3
                    // gives block x −48 + 8 = −40.
                    if (isWreckChunk(cx, cz) && GENERATED_WRECKS.add(generatedKey(world, cx, cz))) {
                        generateWreck(world, new class_2338(cx * 16 + 8, WRECK_Y, cz * 16 + 8));
                    }
                    if (isHideoutChunk(cx, cz) && GENERATED_HIDEOUTS.add(generatedKey(world, cx, cz))) {
                        // A hideout is built whole here (no clip) and reaches from z −19 to z +95
                        // around its center.
                        generateHideout(world, new class_2338(cx * 16 + 8, 63, cz * 16 + 8));
                    }
                    // An island chunk that is also a hideout or wreck chunk is skipped entirely
                    // and never added to GENERATED_ISLANDS.
                    if (isIslandChunk(cx, cz) && !isHideoutChunk(cx, cz) && !isWreckChunk(cx, cz)
                            && GENERATED_ISLANDS.add(generatedKey(world, cx, cz))) {
                        generateSmallCovoIsland(world, new class_2338(cx * 16 + 8, COVO_WATER_SURFACE_Y + 1, cz * 16 + 8));
                    }
                }
            }
        }
    }

    private static boolean isWithinChunkRadius(class_1923 origin, class_2338 pos, int radius) {
        int cx = Math.floorDiv(pos.method_10263(), 16);
        int cz = Math.floorDiv(pos.method_10260(), 16);
        return Math.abs(cx - origin.field_9181) <= radius && Math.abs(cz - origin.field_9180) <= radius;
    }

    /**
     * The key combines the level name from method_27728, the world's method_8412 value and the
     * packed chunk position, so two worlds with different names or seeds kept in one process don't
     * share entries.
     */
    private static GeneratedChunkKey generatedKey(class_3218 world, int cx, int cz) {
        String levelName = world.method_8503().method_27728().method_150();
        return new GeneratedChunkKey(levelName, world.method_8412(), class_1923.method_8331(cx, cz));
    }

    /**
     * Every 40 server ticks, refreshes three effects on each player in this world who wears all
     * four Covic pieces. Durations of 100 and 60 ticks outlast the 40-tick interval, so the
     * effects run on without gaps, and they wear off within 100 ticks after a piece is removed.
     */
    private static void tickCovicArmor(class_3218 world) {
        if (world.method_8503().method_3780() % 40 != 0) {
            return;
        }

        for (class_3222 player : world.method_18456()) {
            if (hasFullCovicSet(player)) {
                player.method_6092(new class_1293(class_1294.field_5910, 100, 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5907, 100, 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5922, 60, 0, false, false, true));
            }
        }
    }

    /**
     * Each slot must hold its own Covic piece; method_6118 reads one equipment slot per check.
     */
    private static boolean hasFullCovicSet(class_3222 player) {
        return player.method_6118(class_1304.field_6169).method_31574(COVIC_HELMET)
                && player.method_6118(class_1304.field_6174).method_31574(COVIC_CHESTPLATE)
                && player.method_6118(class_1304.field_6172).method_31574(COVIC_LEGGINGS)
                && player.method_6118(class_1304.field_6166).method_31574(COVIC_BOOTS);
    }

    /**
     * Deterministic choice of one chunk per region, independent of the world: the region seed
     * feeds a fresh java.util.Random whose first two nextInt calls give the chosen chunk's x and z
     * offsets. floorDiv keeps negative chunks in the right region, so cx −1 falls in region −1
     * (chunks −112..−1), not 0. hideoutCenterForRegion and nearestHideout repeat the same seed and
     * draw order and must stay in step with this method.
     */
    private static boolean isHideoutChunk(int cx, int cz) {
        int rx = Math.floorDiv(cx, HIDEOUT_REGION_CHUNKS);
        int rz = Math.floorDiv(cz, HIDEOUT_REGION_CHUNKS);
        Random random = new Random(seed(rx, rz, 3231760544L));
        int chosenX = rx * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
        int chosenZ = rz * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
        return cx == chosenX && cz == chosenZ;
    }

    /**
     * Same scheme as isHideoutChunk with 32-chunk regions and its own salt, so wreck choices don't
     * line up with hideout choices.
     */
    private static boolean isWreckChunk(int cx, int cz) {
        int rx = Math.floorDiv(cx, WRECK_REGION_CHUNKS);
        int rz = Math.floorDiv(cz, WRECK_REGION_CHUNKS);
        Random random = new Random(seed(rx, rz, 1475136017L));
        int chosenX = rx * WRECK_REGION_CHUNKS + random.nextInt(WRECK_REGION_CHUNKS);
        int chosenZ = rz * WRECK_REGION_CHUNKS + random.nextInt(WRECK_REGION_CHUNKS);
        return cx == chosenX && cz == chosenZ;
    }

    /**
     * Same scheme with 10-chunk regions and a third salt.
     */
    private static boolean isIslandChunk(int cx, int cz) {
        int rx = Math.floorDiv(cx, ISLAND_REGION_CHUNKS);
        int rz = Math.floorDiv(cz, ISLAND_REGION_CHUNKS);
        Random random = new Random(seed(rx, rz, 22680021L));
        int chosenX = rx * ISLAND_REGION_CHUNKS + random.nextInt(ISLAND_REGION_CHUNKS);
        int chosenZ = rz * ISLAND_REGION_CHUNKS + random.nextInt(ISLAND_REGION_CHUNKS);
        return cx == chosenX && cz == chosenZ;
    }

    /**
     * Mixes the region coordinates and a per-feature salt into a long. Each int is multiplied by a
     * long constant, so the arithmetic runs in long; region (0, 0) yields just the salt.
     */
    private static long seed(int rx, int rz, long salt) {
        return rx * 341873128712L + rz * 132897987541L + salt;
    }

    /**
     * Center of the hideout chosen for a region: the middle of the chosen chunk at y 63, the same
     * spot tickCovoWorld builds at.
     */
    private static class_2338 hideoutCenterForRegion(int rx, int rz) {
        Random random = new Random(seed(rx, rz, 3231760544L));
        int cx = rx * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
        int cz = rz * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
        return new class_2338(cx * 16 + 8, 63, cz * 16 + 8);
    }

    /**
     * Compass fallback: works out the chosen hideout chunk of each of the 5 × 5 regions around
     * origin and returns the nearest by method_10262. With 25 candidates the result is never null.
     * Its y is 66, three above the 63 used when building, which changes the measured distance
     * slightly.
     */
    public static class_2338 nearestHideout(class_2338 origin) {
        int centerCx = Math.floorDiv(origin.method_10263(), 16);
        int centerCz = Math.floorDiv(origin.method_10260(), 16);
        int baseRx = Math.floorDiv(centerCx, HIDEOUT_REGION_CHUNKS);
        int baseRz = Math.floorDiv(centerCz, HIDEOUT_REGION_CHUNKS);
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;

        // Two regions each way reach at least 3584 blocks (2 × 1792) from origin's region in every
        // direction.
        for (int rx = baseRx - 2; rx <= baseRx + 2; rx++) {
            for (int rz = baseRz - 2; rz <= baseRz + 2; rz++) {
                Random random = new Random(seed(rx, rz, 3231760544L));
                int cx = rx * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
                int cz = rz * HIDEOUT_REGION_CHUNKS + random.nextInt(HIDEOUT_REGION_CHUNKS);
                class_2338 pos = new class_2338(cx * 16 + 8, 66, cz * 16 + 8);
                double distance = pos.method_10262(origin);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = pos;
                }
            }
        }

        return best;
    }

    /**
     * Returns null outside the Covo world. Otherwise asks the world's structure search
     * (method_8487) for the nearest structure in COVO_HIDEOUT_STRUCTURE_TAG within radius, and
     * moves the result to y 63 with method_33096.
     */
    @Nullable
    public static class_2338 locateCovoHideout(class_3218 world, class_2338 origin, int radius) {
        if (world.method_27983() != COVO_WORLD_KEY) {
            return null;
        }
        class_2338 located = world.method_8487(COVO_HIDEOUT_STRUCTURE_TAG, origin, radius, false);
        return located != null ? located.method_33096(63) : null;
    }

    /**
     * Builds a broken deck, rails, posts, a cannon, a loot chest and one more block around a chunk
     * center at y 47. It refuses unless the center is water or air. All random choices come from
     * one Random seeded by the center's x and z, drawn in a fixed order, so the layout depends
     * only on the position.
     */
    private static void generateWreck(class_3218 world, class_2338 center) {
        if (!world.method_8320(center).method_27852(class_2246.field_10382) && !world.method_8320(center).method_26215()) {
            return;
        }

        Random random = new Random(seed(center.method_10263(), center.method_10260(), 0xABCD1234L));
        for (int x = -6; x <= 6; x++) {
            for (int z = -3; z <= 3; z++) {
                // Deck cells within x² + z² ≤ 44 form a 13 × 7 footprint with the four corners cut
                // (36 + 9 > 44). Each cell but the center is dropped 23% of the time to leave holes;
                // the center always gets a deck, so a built wreck fails the check above.
                if (x * x + z * z > 44 || random.nextFloat() <= 0.23f && (x != 0 || z != 0)) {
                    continue;
                }
                world.method_8652(center.method_10069(x, 0, z), random.nextBoolean() ? class_2246.field_10161.method_9564() : class_2246.field_9975.method_9564(), 3);
            }
        }
        // Rails on y +1 at x −6, −3, 0, 3 and 6 across z −2..2; each block is placed when its draw
        // is above 0.18, an 82% chance.
        for (int x = -6; x <= 6; x += 3) {
            for (int z = -2; z <= 2; z++) {
                if (random.nextFloat() > 0.18f) {
                    world.method_8652(center.method_10069(x, 1, z), class_2246.field_10431.method_9564(), 3);
                }
            }
        }
        // Posts on y +2 at z −3 and +3, each at x −4, 0 and 4.
        for (int z = -3; z <= 3; z += 6) {
            for (int x = -4; x <= 4; x += 4) {
                world.method_8652(center.method_10069(x, 2, z), class_2246.field_10620.method_9564(), 3);
            }
        }

        // The cannon and the chest stand one level above the deck, at y +2, on opposite sides of
        // the center.
        placeCannon(world, center.method_10069(-2, 2, -1), class_2350.field_11034);
        // The chest is filled only when method_8321 returns a class_2595 block entity at its
        // position.
        class_2338 chestPos = center.method_10069(2, 2, 1);
        world.method_8652(chestPos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11043).method_11657(class_2281.field_10772, true), 3);
        class_2586 blockEntity = world.method_8321(chestPos);
        if (blockEntity instanceof class_2595 chest) {
            fillWreckChest(chest, random);
        }
        world.method_8652(center.method_10069(5, 2, 0), class_2246.field_10481.method_9564(), 3);
    }

    /**
     * Builds an elliptical island whose surface is at the given center (y 63). It skips centers
     * that are neither air nor water; the center cell (x = z = 0) always passes the shape test and
     * gets COVO_DIRT, so a built island fails that check on a later attempt.
     */
    private static void generateSmallCovoIsland(class_3218 world, class_2338 center) {
        if (!world.method_8320(center).method_26215() && !world.method_8320(center).method_27852(class_2246.field_10382)) {
            return;
        }

        Random random = new Random(seed(center.method_10263(), center.method_10260(), 3231799825L));
        // 28% of islands are larger: radii x 7..10 and z 6..9 instead of x 4..7 and z 3..6.
        boolean largerIsland = random.nextFloat() < 0.28f;
        int radiusX = largerIsland ? 7 + random.nextInt(4) : 4 + random.nextInt(4);
        int radiusZ = largerIsland ? 6 + random.nextInt(4) : 3 + random.nextInt(4);
        // Base cutoff 0.78..1.0 shared by the whole island; each cell adds up to 0.22 more, so the
        // edge ends up ragged.
        float edgeNoise = 0.78f + random.nextFloat() * 0.22f;

        for (int x = -radiusX; x <= radiusX; x++) {
            for (int z = -radiusZ; z <= radiusZ; z++) {
                // Normalized ellipse value; for radiusX 4, radiusZ 3, cell (4, 0) gives 16/16 + 0
                // = 1.0 and stays only if that cell's cutoff reaches 1.0.
                double shape = (double) (x * x) / (radiusX * radiusX) + (double) (z * z) / (radiusZ * radiusZ);
                if (shape > edgeNoise + random.nextFloat() * 0.22f) {
                    continue;
                }
                // Each kept cell gets 2..4 layers below the surface; the topmost underground layer
                // is COVO_DIRT 35% of the time, otherwise COVO_STONE.
                int depth = 2 + random.nextInt(3);
                for (int y = -depth; y < 0; y++) {
                    class_2680 state = y == -1 && random.nextFloat() < 0.35f ? COVO_DIRT.method_9564() : COVO_STONE.method_9564();
                    world.method_8652(center.method_10069(x, y, z), state, 3);
                }
                world.method_8652(center.method_10069(x, 0, z), COVO_DIRT.method_9564(), 3);
                // 8% of cells get one COVO_STONE on top of the surface.
                if (random.nextFloat() < 0.08f) {
                    world.method_8652(center.method_10069(x, 1, z), COVO_STONE.method_9564(), 3);
                }
            }
        }

        // Two or three trees on a larger island, one or two on a smaller one.
        int treeCount = largerIsland ? 2 + random.nextInt(2) : 1 + random.nextInt(2);
        for (int i = 0; i < treeCount; i++) {
            // random.nextInt(2r − 3) plus (−r + 2) gives offsets from −r + 2 to r − 2, two in from
            // each edge; for r = 3 that is −1..1. The smallest radius is 3, so the bound is always
            // at least 3.
            int tx = -radiusX + 2 + random.nextInt(2 * radiusX - 3);
            int tz = -radiusZ + 2 + random.nextInt(2 * radiusZ - 3);
            // A spot cut away by the shape has no COVO_DIRT at y 0, so that tree is skipped rather
            // than moved.
            if (world.method_8320(center.method_10069(tx, 0, tz)).method_27852(COVO_DIRT)) {
                placeCovoTree(world, center.method_10069(tx, 1, tz), random);
            }
        }
    }

    /**
     * Trunk of 4..6 logs from base upward; the crown is the block just above the trunk top. Leaf
     * layers at crown −2 and −1 use radius 2 with |x| + |z| ≤ 3 (a 5 × 5 without corners, 20 cells
     * once the trunk column is skipped), layer 0 is the 3 × 3 without its center, layer +1 the
     * full 3 × 3, then the crown cell: 58 leaf writes. The Random is the caller's, so island draws
     * continue after the tree.
     */
    private static void placeCovoTree(class_3218 world, class_2338 base, Random random) {
        int height = 4 + random.nextInt(3);
        for (int y = 0; y < height; y++) {
            world.method_8652(base.method_10086(y), COVO_LOG.method_9564(), 3);
        }

        // Leaves are written with field_12514 set to false, unlike the dungeon roof leaves which
        // set it to true.
        class_2680 leaves = COVO_LEAVES.method_9564().method_11657(class_2741.field_12514, false);
        List<class_2338> leafPositions = new ArrayList<>();
        class_2338 crown = base.method_10086(height);
        for (int y = -2; y <= 1; y++) {
            int radius = y <= -1 ? 2 : 1;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) + Math.abs(z) <= radius + 1 && (x != 0 || z != 0 || y > 0)) {
                        class_2338 leafPos = crown.method_10069(x, y, z);
                        world.method_8652(leafPos, leaves, 3);
                        leafPositions.add(leafPos);
                    }
                }
            }
        }
        world.method_8652(crown, leaves, 3);
        leafPositions.add(crown);
        // Tick the leaves once so they compute their distance to the log.
        for (class_2338 leafPos : leafPositions) {
            world.method_39279(leafPos, COVO_LEAVES, 1);
        }
    }

    /**
     * Fabric calls this after a player's break has succeeded, with the state that was broken. A
     * qualifying break queues one punishment due on the current server tick, so
     * tickCovoPunishments applies it at the end of that same tick.
     */
    private static void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity) {
        if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer)) {
            return;
        }
        if (!shouldPunishCovoStructureBreak(serverWorld, pos, state)) {
            return;
        }
        PENDING_COVO_PUNISHMENTS.add(new CovoBreakPunishment(serverPlayer.method_5667(), serverWorld.method_8503().method_3780(), 1));
    }

    /**
     * Only listed structure block types in the Covo world count, and then only within computed
     * hideout bounds or near a marker block.
     */
    private static boolean shouldPunishCovoStructureBreak(class_3218 world, class_2338 pos, class_2680 state) {
        if (world.method_27983() != COVO_WORLD_KEY || !isCovoStructureState(state)) {
            return false;
        }
        // The bounds check is plain arithmetic and runs first; the block scan in
        // hasNearbyHideoutMarker runs only when it fails.
        return isProtectedCovoStructureArea(pos) || hasNearbyHideoutMarker(world, pos);
    }

    /**
     * Scans an 11 × 10 × 11 box (x and z ±5, y −4..+5), up to 1210 block reads per qualifying
     * break. Any COVO_BLOCK counts, including one a player placed, unless a COVO_PORTAL stands in
     * the box, since a portal's frame and arrival platform are COVO_BLOCK too.
     */
    private static boolean hasNearbyHideoutMarker(class_3218 world, class_2338 pos) {
        boolean covoBlock = false;
        boolean portal = false;
        for (class_2338 nearby : class_2338.method_10097(pos.method_10069(-5, -4, -5), pos.method_10069(5, 5, 5))) {
            class_2680 state = world.method_8320(nearby);
            if (state.method_27852(COVIC_GATE) || state.method_27852(COVIC_WALL) || state.method_27852(class_2246.field_10260)) {
                return true;
            }
            covoBlock |= state.method_27852(COVO_BLOCK);
            portal |= state.method_27852(COVO_PORTAL);
        }
        return covoBlock && !portal;
    }

    /**
     * Tests the computed hideout centers of the 3 × 3 regions around the position's region. One
     * ring of neighbors is enough, since the bounds reach at most 89 blocks in z and 18 in x from
     * a center, far less than a region's 1792 blocks.
     */
    private static boolean isProtectedCovoStructureArea(class_2338 pos) {
        int cx = Math.floorDiv(pos.method_10263(), 16);
        int cz = Math.floorDiv(pos.method_10260(), 16);
        int baseRx = Math.floorDiv(cx, HIDEOUT_REGION_CHUNKS);
        int baseRz = Math.floorDiv(cz, HIDEOUT_REGION_CHUNKS);

        for (int rx = baseRx - 1; rx <= baseRx + 1; rx++) {
            for (int rz = baseRz - 1; rz <= baseRz + 1; rz++) {
                if (isInsideHideoutBounds(pos, hideoutCenterForRegion(rx, rz))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Three boxes relative to the center, joined with OR: the base (y −4..10 over the core, shore
     * and approach footprints), the dungeon (y 1..9, |x| ≤ 18, z 6..58) and the final room (y
     * 2..14, |x| ≤ 18, z 55..89). Only computed geometry is used, so a break counts even where no
     * hideout was ever built. Example: offset (0, 5, 70) is inside through the final-room box.
     */
    private static boolean isInsideHideoutBounds(class_2338 pos, class_2338 center) {
        int x = pos.method_10263() - center.method_10263();
        int y = pos.method_10264() - center.method_10264();
        int z = pos.method_10260() - center.method_10260();

        boolean base = y >= -4 && y <= 10
                && (isHideoutBaseCore(x, z) || isHideoutBaseShore(x, z) || Math.abs(x) <= 4 && z >= 7 && z <= 14);
        boolean dungeon = y >= 1 && y <= 9 && Math.abs(x) <= 18 && z >= 6 && z <= 58;
        boolean finalRoom = y >= 2 && y <= 14 && Math.abs(x) <= 18 && z >= 55 && z <= 89;
        return base || dungeon || finalRoom;
    }

    /**
     * Block types that can trigger a punishment, mixing mod blocks with vanilla blocks the
     * generators place. A block must be on this list and also pass the location test, so the same
     * vanilla block elsewhere in the Covo world goes unpunished.
     */
    private static boolean isCovoStructureState(class_2680 state) {
        return state.method_27852(COVO_BLOCK)
                || state.method_27852(COVO_PLANKS)
                || state.method_27852(COVO_DIRT)
                || state.method_27852(COVO_STONE)
                || state.method_27852(COVIC_GATE)
                || state.method_27852(COVIC_WALL)
                || state.method_27852(class_2246.field_10143)
                || state.method_27852(class_2246.field_9979)
                || state.method_27852(class_2246.field_10467)
                || state.method_27852(class_2246.field_23873)
                || state.method_27852(class_2246.field_10458)
                || state.method_27852(class_2246.field_10010)
                || state.method_27852(class_2246.field_10620)
                || state.method_27852(class_2246.field_10576)
                || state.method_27852(class_2246.field_10314)
                || state.method_27852(class_2246.field_10446)
                || state.method_27852(class_2246.field_10166)
                || state.method_27852(class_2246.field_22110)
                || state.method_27852(class_2246.field_10481)
                || state.method_27852(class_2246.field_10260)
                || state.method_27852(class_2246.field_10034);
    }

    /**
     * Walks the queue with an explicit Iterator so entries can be removed during the loop. An
     * entry waits until the server tick reaches nextTick; if its player is not found or
     * method_31481 is true, the entry is dropped with no effect.
     */
    private static void tickCovoPunishments(MinecraftServer server) {
        if (PENDING_COVO_PUNISHMENTS.isEmpty()) {
            return;
        }

        int tick = server.method_3780();
        Iterator<CovoBreakPunishment> iterator = PENDING_COVO_PUNISHMENTS.iterator();
        while (iterator.hasNext()) {
            CovoBreakPunishment punishment = iterator.next();
            if (tick < punishment.nextTick) {
                continue;
            }

            // Players are looked up by UUID each time, so the entry holds no player object.
            class_3222 player = server.method_3760().method_14602(punishment.playerId);
            if (player == null || player.method_31481()) {
                iterator.remove();
                continue;
            }

            // Each application hurts the player, shows a chat line and plays a sound at the
            // player's position.
            applyCovoBreakPunishment(player);
            player.method_7353(class_2561.method_43470("IL COVO"), false);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15248, 1.1f, 0.7f);
            // Entries start with remaining 1 from afterBlockBreak, so they are removed after one
            // application; an entry with more left would repeat every 12 ticks.
            punishment.remaining--;
            if (punishment.remaining <= 0) {
                iterator.remove();
            } else {
                punishment.nextTick = tick + 12;
            }
        }
    }

    /**
     * Resets field_6008 to 0 before anything else. At or below 8 health the player takes
     * Float.MAX_VALUE damage from the method_48821 source. Above that, health is lowered straight
     * by 8 with no damage source (20 → 12), then field_6008 is set to 20 and field_6254 and
     * field_6235 to 10.
     */
    private static void applyCovoBreakPunishment(class_3222 player) {
        player.field_6008 = 0;
        if (player.method_6032() <= COVO_BREAK_DAMAGE) {
            player.method_5643(player.method_48923().method_48821(player), Float.MAX_VALUE);
            return;
        }

        player.method_6033(player.method_6032() - COVO_BREAK_DAMAGE);
        player.field_6008 = 20;
        player.field_6254 = 10;
        player.field_6235 = 10;
    }

    /**
     * Always a compass, 2..5 COVO_INGOT, 4..11 cannonballs and 2..6 of item field_8662; with 65%
     * chance also one of the four keys, each equally likely. The Random is the wreck's own, so the
     * loot and its slots follow from the wreck's position.
     */
    private static void fillWreckChest(class_1263 chest, Random random) {
        List<class_1799> loot = new ArrayList<>();
        loot.add(new class_1799(COVIC_COMPASS));
        loot.add(new class_1799(COVO_INGOT, 2 + random.nextInt(4)));
        loot.add(new class_1799(CANNONBALL, 4 + random.nextInt(8)));
        loot.add(new class_1799(class_1802.field_8662, 2 + random.nextInt(5)));
        if (random.nextFloat() < 0.65f) {
            List<class_1792> keys = List.of(COVIC_KEY_NORTH, COVIC_KEY_SOUTH, COVIC_KEY_EAST, COVIC_KEY_WEST);
            loot.add(new class_1799(keys.get(random.nextInt(keys.size()))));
        }
        scatterChestLoot(chest, random, loot);
    }

    /**
     * Whole-hideout build used by tickCovoWorld; a null clip writes every block.
     */
    private static void generateHideout(class_5281 world, class_2338 center) {
        generateHideout(world, center, null);
    }

    /**
     * With a clip box from chunk-by-chunk structure generation, writes outside the box are dropped
     * and the built check is skipped, since a partly generated hideout would fail it anyway. Parts
     * go in this order: the base scene, the dungeon from center + (0, 0, 10), then the two
     * COVO_BLOCK entrance markers that isHideoutAlreadyBuilt looks for.
     */
    private static void generateHideout(class_5281 world, class_2338 center, @Nullable class_3341 clip) {
        if (clip == null && isHideoutAlreadyBuilt(world, center)) {
            return;
        }
        buildPirateCoveScene(world, center, clip);
        buildDungeon(world, center.method_10069(0, 0, 10), clip);
        setHideoutBlock(world, center.method_10069(-3, 1, 8), COVO_BLOCK.method_9564(), clip);
        setHideoutBlock(world, center.method_10069(3, 1, 8), COVO_BLOCK.method_9564(), clip);
    }

    /**
     * Single write point for hideout generation. It returns whether the block was written, so
     * callers skip block-entity setup for cells outside the clip; every write uses flag 3.
     */
    private static boolean setHideoutBlock(class_5281 world, class_2338 pos, class_2680 state, @Nullable class_3341 clip) {
        if (clip == null || clip.method_14662(pos)) {
            world.method_8652(pos, state, 3);
            return true;
        }
        return false;
    }

    /**
     * Checks four blocks that only a finished hideout has, all relative to the hideout center: the
     * entrance markers at (±3, 1, 8), the final chest at (0, 1, 89) and the final-room wall at (16,
     * 1, 77). Those last two come from the dungeon start at center + 10 and the final room at
     * start + 67, so room center + 77, with the chest at +12 and the wall at +16 across from it.
     * The wall stands for good, unlike the gate that keys and a won fight open. Moving any of
     * those pieces means changing these offsets too.
     */
    private static boolean isHideoutAlreadyBuilt(class_5281 world, class_2338 center) {
        return world.method_8320(center.method_10069(-3, 1, 8)).method_27852(COVO_BLOCK)
                && world.method_8320(center.method_10069(3, 1, 8)).method_27852(COVO_BLOCK)
                && world.method_8320(center.method_10069(0, 1, 89)).method_27852(class_2246.field_10034)
                && world.method_8320(center.method_10069(16, 1, 77)).method_27852(COVIC_WALL);
    }

    /**
     * Builds the base: stone under a surface chosen by topHideoutBaseState, a cleared 9 × 8 space
     * on the middle of the core, an 11 × 12 water inlet, four cannons, a flag and a few single
     * blocks. The loop box x −21..21, z −19..14 covers the core, its shore fringe and the dungeon
     * approach.
     */
    private static void buildPirateCoveScene(class_5281 world, class_2338 center, @Nullable class_3341 clip) {
        for (int x = -21; x <= 21; x++) {
            for (int z = -19; z <= 14; z++) {
                boolean core = isHideoutBaseCore(x, z);
                boolean shore = !core && isHideoutBaseShore(x, z);
                boolean dungeonApproach = Math.abs(x) <= 4 && z >= 7 && z <= 14;
                if (!core && !shore && !dungeonApproach) {
                    continue;
                }

                // Core and approach go four deep (y −4..−1) and the shore only two; the shore's
                // last layer, y −1, uses field_10467 instead of COVO_STONE.
                int bottom = core || dungeonApproach ? -4 : -2;
                for (int y = bottom; y < 0; y++) {
                    class_2680 state = y == -1 && shore
                            ? class_2246.field_10467.method_9564()
                            : COVO_STONE.method_9564();
                    setHideoutBlock(world, center.method_10069(x, y, z), state, clip);
                }

                class_2680 top = topHideoutBaseState(x, z, core, shore, dungeonApproach);
                setHideoutBlock(world, center.method_10069(x, 0, z), top, clip);

                // Clears y 1 above the middle of the core, x −4..4 and z −3..4.
                if (core && Math.abs(x) < 5 && z > -4 && z < 5) {
                    setHideoutBlock(world, center.method_10069(x, 1, z), class_2246.field_10124.method_9564(), clip);
                }
            }
        }

        // Runs after the base loop, so it replaces the base at z −6; the rest of the inlet lies in
        // the notch x −6..6, z −18..−7 that the base loop leaves unbuilt.
        for (int z = -17; z <= -6; z++) {
            for (int x = -5; x <= 5; x++) {
                setHideoutBlock(world, center.method_10069(x, -1, z), class_2246.field_10382.method_9564(), clip);
                setHideoutBlock(world, center.method_10069(x, 0, z), class_2246.field_10382.method_9564(), clip);
            }
        }

        // Four cannons, two facing field_11043 and two facing field_11039.
        placeCannon(world, center.method_10069(-13, 1, -12), class_2350.field_11043, clip);
        placeCannon(world, center.method_10069(13, 1, -12), class_2350.field_11039, clip);
        placeCannon(world, center.method_10069(-13, 1, 1), class_2350.field_11043, clip);
        placeCannon(world, center.method_10069(11, 1, 2), class_2350.field_11039, clip);
        // Flag pole at center + (3, 1, 1) with its cloth running toward +x.
        buildFlag(world, center.method_10069(3, 1, 1), clip);
        setHideoutBlock(world, center.method_10069(-4, 1, 1), class_2246.field_10481.method_9564(), clip);
        setHideoutBlock(world, center.method_10069(-5, 1, 0), class_2246.field_10166.method_9564(), clip);
        setHideoutBlock(world, center.method_10069(-3, 1, 0), class_2246.field_10166.method_9564(), clip);
        setHideoutBlock(world, center.method_10069(10, 1, 1), class_2246.field_10481.method_9564(), clip);
    }

    /**
     * Priority order: the approach floor (COVO_BLOCK on its |x| = 4 sides and at z 14, planks
     * inside), then shore, then a COVO_DIRT diagonal wherever (x + z) % 7 == 0, then COVO_BLOCK
     * stripes on core lines |x| = 6, |x| = 18, z = −18 and z = 6, else field_10143. Java's % keeps
     * the sign, so (−3 + −4) % 7 is 0 as well and the diagonals appear on both sides of the
     * center.
     */
    private static class_2680 topHideoutBaseState(int x, int z, boolean core, boolean shore, boolean dungeonApproach) {
        if (dungeonApproach) {
            return Math.abs(x) == 4 || z == 14 ? COVO_BLOCK.method_9564() : COVO_PLANKS.method_9564();
        }
        if (shore) {
            return class_2246.field_9979.method_9564();
        }
        if ((x + z) % 7 == 0) {
            return COVO_DIRT.method_9564();
        }
        return core && (Math.abs(x) == 6 || Math.abs(x) == 18 || z == -18 || z == 6)
                ? COVO_BLOCK.method_9564()
                : class_2246.field_10143.method_9564();
    }

    /**
     * Five inclusive rectangles forming a U around the notch x −6..6, z −18..−7: two back wings,
     * then a full-width band z −6..6 in three pieces.
     */
    private static boolean isHideoutBaseCore(int x, int z) {
        return inRect(x, z, -18, -7, -18, -7)
                || inRect(x, z, 7, 18, -18, -7)
                || inRect(x, z, -18, -7, -6, 6)
                || inRect(x, z, -6, 6, -6, 6)
                || inRect(x, z, 7, 18, -6, 6);
    }

    /**
     * A fringe around the core: true when a core cell lies within a 5 × 5 window and |dx| + |dz| ≤
     * 3, except inside the notch. With each axis capped at 2, the fringe reaches 2 blocks straight
     * out and diagonally to offsets like (2, 1).
     */
    private static boolean isHideoutBaseShore(int x, int z) {
        if (inRect(x, z, -6, 6, -18, -7)) {
            return false;
        }
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (Math.abs(dx) + Math.abs(dz) <= 3 && isHideoutBaseCore(x + dx, z + dz)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inclusive on all four bounds.
     */
    private static boolean inRect(int x, int z, int minX, int maxX, int minZ, int maxZ) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    private static void placeCannon(class_5281 world, class_2338 base, class_2350 facing) {
        placeCannon(world, base, facing, null);
    }

    /**
     * Cannon pointing along facing: a row of three base blocks across it (base plus both sides
     * through method_10170 and method_10153), a barrel one block up from 1 to 3 ahead, a tip 4
     * ahead, and two blocks under the side base blocks. Writes go through setHideoutBlock, so a
     * clip box can cut a cannon at a chunk edge.
     */
    private static void placeCannon(class_5281 world, class_2338 base, class_2350 facing, @Nullable class_3341 clip) {
        class_2350 right = facing.method_10170();
        setHideoutBlock(world, base, class_2246.field_23873.method_9564(), clip);
        setHideoutBlock(world, base.method_10093(right), class_2246.field_23873.method_9564(), clip);
        setHideoutBlock(world, base.method_10093(right.method_10153()), class_2246.field_23873.method_9564(), clip);
        // The barrel starts one block above base (method_10084) and runs forward with
        // method_10079.
        for (int i = 1; i <= 3; i++) {
            setHideoutBlock(world, base.method_10084().method_10079(facing, i), class_2246.field_10458.method_9564(), clip);
        }
        setHideoutBlock(world, base.method_10084().method_10079(facing, 4), class_2246.field_23873.method_9564(), clip);
        // method_10074 goes one block down, so these two sit under the outer base blocks.
        setHideoutBlock(world, base.method_10074().method_10093(right), class_2246.field_10010.method_9564(), clip);
        setHideoutBlock(world, base.method_10074().method_10093(right.method_10153()), class_2246.field_10010.method_9564(), clip);
    }

    /**
     * A 9-high pole (y 0..8), then a 6 × 4 cloth along +x at y 5..8 without its two far corners,
     * then six pattern blocks: four on the cloth and two just below it at y 4.
     */
    private static void buildFlag(class_5281 world, class_2338 base, @Nullable class_3341 clip) {
        for (int y = 0; y <= 8; y++) {
            setHideoutBlock(world, base.method_10086(y), class_2246.field_10620.method_9564(), clip);
        }
        for (int x = 1; x <= 6; x++) {
            for (int y = 5; y <= 8; y++) {
                if (x == 6 && (y == 5 || y == 8)) {
                    continue;
                }
                setHideoutBlock(world, base.method_10069(x, y, 0), class_2246.field_10314.method_9564(), clip);
            }
        }
        setHideoutBlock(world, base.method_10069(3, 7, 0), class_2246.field_10446.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(2, 6, 0), class_2246.field_10446.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(4, 6, 0), class_2246.field_10446.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(3, 5, 0), class_2246.field_10446.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(2, 4, 0), class_2246.field_10166.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(4, 4, 0), class_2246.field_10166.method_9564(), clip);
    }

    /**
     * All offsets are relative to start, which is hideout center + (0, 0, 10). Order matters:
     * rooms are carved as hollow boxes, then doorways are cut, then the exterior cover fills only
     * air, then pillars, wall blocks, spawners, chests, the key gate at z 51 and the final room 67
     * further on.
     */
    private static void buildDungeon(class_5281 world, class_2338 start, @Nullable class_3341 clip) {
        // The entrance sits 4 blocks before start, at hideout center + 6.
        buildDungeonEntrance(world, start.method_10069(0, 0, -4), clip);

        // Each call is (x range, z range, height). The first is the 7-wide spine z 0..52 and the
        // rest are side rooms along it; later boxes overwrite earlier ones where they overlap, so
        // the doorways below open their shared walls.
        carveDungeonBox(world, start, -3, 3, 0, 52, 5, clip);
        carveDungeonBox(world, start, -8, 8, 8, 16, 6, clip);
        carveDungeonBox(world, start, -12, -4, 16, 30, 5, clip);
        carveDungeonBox(world, start, 4, 12, 16, 30, 5, clip);
        carveDungeonBox(world, start, -2, 2, 16, 28, 5, clip);
        carveDungeonBox(world, start, -4, 4, 28, 38, 5, clip);
        carveDungeonBox(world, start, -7, -5, 38, 44, 5, clip);
        carveDungeonBox(world, start, 5, 7, 38, 44, 5, clip);
        carveDungeonBox(world, start, -15, -7, 34, 46, 5, clip);
        carveDungeonBox(world, start, 7, 15, 34, 46, 5, clip);
        carveDungeonBox(world, start, -5, 5, 44, 50, 6, clip);

        // Doorways are air from y 1 to 3 across the given x range at one z value.
        carveDungeonOpening(world, start, -2, 2, 7, 1, 3, clip);
        carveDungeonOpening(world, start, -7, -5, 16, 1, 3, clip);
        carveDungeonOpening(world, start, 5, 7, 16, 1, 3, clip);
        carveDungeonOpening(world, start, -2, 2, 16, 1, 3, clip);
        carveDungeonOpening(world, start, -2, 2, 28, 1, 3, clip);
        carveDungeonOpening(world, start, -4, 4, 29, 1, 3, clip);
        carveDungeonOpening(world, start, -7, -5, 38, 1, 3, clip);
        carveDungeonOpening(world, start, 5, 7, 38, 1, 3, clip);
        carveDungeonOpening(world, start, -7, -5, 44, 1, 3, clip);
        carveDungeonOpening(world, start, 5, 7, 44, 1, 3, clip);
        carveDungeonOpening(world, start, -4, 4, 45, 1, 3, clip);

        // Runs after carving so its air-only test sees the finished rooms.
        decorateDungeonExterior(world, start, clip);

        // Pillars go in the three larger rooms only.
        addDungeonPillars(world, start, -8, 8, 8, 16, clip);
        addDungeonPillars(world, start, -15, -7, 34, 46, clip);
        addDungeonPillars(world, start, 7, 15, 34, 46, clip);

        // Pairs of field_10576 blocks at x ±8, y 1..2 and z 18, 21, 24, 27.
        for (int z = 18; z <= 27; z += 3) {
            setHideoutBlock(world, start.method_10069(-8, 1, z), class_2246.field_10576.method_9564(), clip);
            setHideoutBlock(world, start.method_10069(8, 1, z), class_2246.field_10576.method_9564(), clip);
            setHideoutBlock(world, start.method_10069(-8, 2, z), class_2246.field_10576.method_9564(), clip);
            setHideoutBlock(world, start.method_10069(8, 2, z), class_2246.field_10576.method_9564(), clip);
        }

        // Four spawners set to two entity types; placeSpawner sets the type only when the block
        // was written.
        placeSpawner(world, start.method_10069(-6, 1, 12), class_1299.field_6137, clip);
        placeSpawner(world, start.method_10069(8, 1, 22), class_1299.field_6051, clip);
        placeSpawner(world, start.method_10069(-11, 1, 40), class_1299.field_6137, clip);
        placeSpawner(world, start.method_10069(11, 1, 40), class_1299.field_6051, clip);

        // Three loot chests, each facing field_11035, with position-seeded slots.
        placeLootChest(world, start.method_10069(5, 1, 12), clip);
        placeLootChest(world, start.method_10069(-9, 1, 25), clip);
        placeLootChest(world, start.method_10069(10, 1, 36), clip);

        // The key gate: a 7 × 4 wall of COVIC_GATE at z 51, x −3..3, y 1..4, just inside the end
        // of the spine.
        for (int x = -3; x <= 3; x++) {
            for (int y = 1; y <= 4; y++) {
                setHideoutBlock(world, start.method_10069(x, y, 51), COVIC_GATE.method_9564(), clip);
            }
        }

        // 10 + 67 puts the final room center at hideout center + 77, the offset that
        // findFinalRoomCenter and isHideoutAlreadyBuilt also use.
        buildFinalRoom(world, start.method_10069(0, 0, 67), clip);
    }

    /**
     * A 9 × 5 dirt path with two air layers above it at z −5..−1, then a tapering arch over z
     * 0..4.
     */
    private static void buildDungeonEntrance(class_5281 world, class_2338 base, @Nullable class_3341 clip) {
        for (int z = -5; z <= -1; z++) {
            for (int x = -4; x <= 4; x++) {
                setHideoutBlock(world, base.method_10069(x, 0, z), COVO_DIRT.method_9564(), clip);
                setHideoutBlock(world, base.method_10069(x, 1, z), class_2246.field_10124.method_9564(), clip);
                setHideoutBlock(world, base.method_10069(x, 2, z), class_2246.field_10124.method_9564(), clip);
            }
        }

        for (int z = 0; z <= 4; z++) {
            // Integer division gives half-widths 6, 6, 5, 5, 4 for z 0 to 4.
            int halfWidth = 6 - z / 2;
            for (int x = -halfWidth; x <= halfWidth; x++) {
                for (int y = 0; y <= 6; y++) {
                    boolean floor = y == 0;
                    // Arch cells are the side columns, the roof at y 6 and the two upper inside
                    // corners (one in from each side, from y 4 up); the rest above the floor is
                    // air.
                    boolean arch = Math.abs(x) == halfWidth
                            || y == 6
                            || Math.abs(x) >= halfWidth - 1 && y >= 4;
                    class_2680 state = floor
                            ? COVO_DIRT.method_9564()
                            : arch ? COVO_BLOCK.method_9564() : class_2246.field_10124.method_9564();
                    setHideoutBlock(world, base.method_10069(x, y, z), state, clip);
                }
            }
        }

        // Two pairs of blocks flank the arch mouth at x ±3, one above the other.
        setHideoutBlock(world, base.method_10069(-3, 1, 0), class_2246.field_23873.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(3, 1, 0), class_2246.field_23873.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(-3, 2, 0), class_2246.field_22110.method_9564(), clip);
        setHideoutBlock(world, base.method_10069(3, 2, 0), class_2246.field_22110.method_9564(), clip);
    }

    /**
     * Hollow box: any cell on a side, on the floor y 0 or on the roof y height becomes COVO_BLOCK,
     * the rest air. Example: x −3..3, z 0..52, height 5 leaves a corridor 5 wide and 4 high.
     */
    private static void carveDungeonBox(class_5281 world, class_2338 start, int minX, int maxX, int minZ, int maxZ, int height, @Nullable class_3341 clip) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = 0; y <= height; y++) {
                    boolean shell = x == minX || x == maxX || z == minZ || z == maxZ || y == 0 || y == height;
                    setHideoutBlock(world, start.method_10069(x, y, z), shell ? COVO_BLOCK.method_9564() : class_2246.field_10124.method_9564(), clip);
                }
            }
        }
    }

    /**
     * Cuts one doorway plane through whatever walls stand at that z.
     */
    private static void carveDungeonOpening(class_5281 world, class_2338 start, int minX, int maxX, int z, int minY, int maxY, @Nullable class_3341 clip) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                setHideoutBlock(world, start.method_10069(x, y, z), class_2246.field_10124.method_9564(), clip);
            }
        }
    }

    /**
     * Same room list as the carve calls, except that the spine is only covered up to z 8.
     */
    private static void decorateDungeonExterior(class_5281 world, class_2338 start, @Nullable class_3341 clip) {
        decorateDungeonExteriorBox(world, start, -3, 3, 0, 8, 5, clip);
        decorateDungeonExteriorBox(world, start, -8, 8, 8, 16, 6, clip);
        decorateDungeonExteriorBox(world, start, -12, -4, 16, 30, 5, clip);
        decorateDungeonExteriorBox(world, start, 4, 12, 16, 30, 5, clip);
        decorateDungeonExteriorBox(world, start, -2, 2, 16, 28, 5, clip);
        decorateDungeonExteriorBox(world, start, -4, 4, 28, 38, 5, clip);
        decorateDungeonExteriorBox(world, start, -7, -5, 38, 44, 5, clip);
        decorateDungeonExteriorBox(world, start, 5, 7, 38, 44, 5, clip);
        decorateDungeonExteriorBox(world, start, -15, -7, 34, 46, 5, clip);
        decorateDungeonExteriorBox(world, start, 7, 15, 34, 46, 5, clip);
        decorateDungeonExteriorBox(world, start, -5, 5, 44, 50, 6, clip);
    }

    /**
     * Coats a room one block outward: the side faces at minX − 1, maxX + 1, minZ − 1, maxZ + 1 and
     * the layer at height + 1. A cell is written only if its x, z column lies outside every room
     * in isDungeonVolume and the block there is air.
     */
    private static void decorateDungeonExteriorBox(class_5281 world, class_2338 start, int minX, int maxX, int minZ, int maxZ, int height, @Nullable class_3341 clip) {
        for (int x = minX - 1; x <= maxX + 1; x++) {
            for (int z = minZ - 1; z <= maxZ + 1; z++) {
                for (int y = 0; y <= height + 1; y++) {
                    // The layer at height + 1 counts as exterior, but over the room's own
                    // footprint isDungeonVolume skips it.
                    boolean exterior = y == height + 1
                            || x == minX - 1 || x == maxX + 1
                            || z == minZ - 1 || z == maxZ + 1;
                    // Skipping columns inside any room keeps the cover from filling other rooms
                    // and doorways.
                    if (!exterior || isDungeonVolume(x, z)) {
                        continue;
                    }

                    class_2338 pos = start.method_10069(x, y, z);
                    // The clip test runs before the world read, so with a clip box no block
                    // outside the current chunk's box is read.
                    if (clip != null && !clip.method_14662(pos) || !world.method_8320(pos).method_26215()) {
                        continue;
                    }

                    // Top layer: leaves with field_12514 set to true where (x + z) % 5 == 0, else
                    // dirt; sides mix dirt and stone by (x + y + z) % 4.
                    class_2680 cover = y == height + 1
                            ? ((x + z) % 5 == 0 ? COVO_LEAVES.method_9564().method_11657(class_2741.field_12514, true) : COVO_DIRT.method_9564())
                            : ((x + y + z) % 4 == 0 ? COVO_DIRT.method_9564() : COVO_STONE.method_9564());
                    setHideoutBlock(world, pos, cover, clip);
                }
            }
        }
    }

    /**
     * Footprints of all dungeon rooms plus the entrance area x −4..4, z −5..8.
     */
    private static boolean isDungeonVolume(int x, int z) {
        return inRect(x, z, -4, 4, -5, 8)
                || inRect(x, z, -8, 8, 8, 16)
                || inRect(x, z, -12, -4, 16, 30)
                || inRect(x, z, 4, 12, 16, 30)
                || inRect(x, z, -2, 2, 16, 28)
                || inRect(x, z, -4, 4, 28, 38)
                || inRect(x, z, -7, -5, 38, 44)
                || inRect(x, z, 5, 7, 38, 44)
                || inRect(x, z, -15, -7, 34, 46)
                || inRect(x, z, 7, 15, 34, 46)
                || inRect(x, z, -5, 5, 44, 50);
    }

    /**
     * Four 4-high COVO_STONE pillars two blocks in from each corner; for x −8..8, z 8..16 they
     * stand at x ±6, z 10 and 14.
     */
    private static void addDungeonPillars(class_5281 world, class_2338 start, int minX, int maxX, int minZ, int maxZ, @Nullable class_3341 clip) {
        for (int x : new int[]{minX + 2, maxX - 2}) {
            for (int z : new int[]{minZ + 2, maxZ - 2}) {
                for (int y = 1; y <= 4; y++) {
                    setHideoutBlock(world, start.method_10069(x, y, z), COVO_STONE.method_9564(), clip);
                }
            }
        }
    }

    /**
     * The block entity is read only after a successful write, so nothing outside the clip box is
     * touched.
     */
    private static void placeSpawner(class_5281 world, class_2338 pos, class_1299<?> type, @Nullable class_3341 clip) {
        if (!setHideoutBlock(world, pos, class_2246.field_10260.method_9564(), clip)) {
            return;
        }
        class_2586 blockEntity = world.method_8321(pos);
        // method_46408 sets the spawner's entity type, using the world's own random.
        if (blockEntity instanceof class_2636 spawner) {
            spawner.method_46408(type, world.method_8409());
        }
    }

    /**
     * Fixed contents in random slots. The slot Random is seeded from the chest position, so
     * whole-hideout and chunk-by-chunk generation put the same stacks in the same slots.
     */
    private static void placeLootChest(class_5281 world, class_2338 pos, @Nullable class_3341 clip) {
        if (!setHideoutBlock(world, pos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11035), clip)) {
            return;
        }
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2595 chest) {
            Random random = new Random(seed(pos.method_10263(), pos.method_10260(), 3237919422L));
            scatterChestLoot(chest, random, List.of(
                    new class_1799(COVO_INGOT, 8),
                    new class_1799(CANNONBALL, 16),
                    new class_1799(class_1802.field_8477, 3),
                    new class_1799(class_1802.field_8463, 2)
            ));
        }
    }

    /**
     * For each stack, tries up to 80 random slots and puts it in the first empty one; a stack that
     * finds no empty slot in 80 tries is not placed.
     */
    private static void scatterChestLoot(class_1263 chest, Random random, List<class_1799> stacks) {
        for (class_1799 stack : stacks) {
            for (int tries = 0; tries < 80; tries++) {
                // Slot range comes from the container's method_5439 size.
                int slot = random.nextInt(chest.method_5439());
                if (chest.method_5438(slot).method_7960()) {
                    chest.method_5447(slot, stack);
                    break;
                }
            }
        }
    }

    /**
     * Builds the final room as a shell of COVIC_WALL, wherever a shape cell has a four-way
     * neighbor outside the shape, plus floor y 0 and ceiling y 12, with air inside. Then a 7 × 5
     * gate at z −18 and the chest at (0, 1, 12).
     */
    private static void buildFinalRoom(class_5281 world, class_2338 center, @Nullable class_3341 clip) {
        for (int x = -16; x <= 16; x++) {
            for (int y = 0; y <= 12; y++) {
                for (int z = -18; z <= 18; z++) {
                    if (!isFinalRoomShape(x, z)) {
                        continue;
                    }
                    // isFinalRoomArena relies on wall at (±16, 1, 0) and (0, 12, 0): (16, 0) is in
                    // shape through the |x| ≤ 16, |z| ≤ 7 band and (17, 0) is not, so (16, 0) is
                    // an edge.
                    boolean edge = !isFinalRoomShape(x + 1, z) || !isFinalRoomShape(x - 1, z)
                            || !isFinalRoomShape(x, z + 1) || !isFinalRoomShape(x, z - 1);
                    boolean shell = edge || y == 0 || y == 12;
                    setHideoutBlock(world, center.method_10069(x, y, z), shell ? COVIC_WALL.method_9564() : class_2246.field_10124.method_9564(), clip);
                }
            }
        }

        // The entry gate replaces part of the shell wall at z −18, x −3..3, y 1..5; x ±4 at that z
        // stays wall.
        for (int x = -3; x <= 3; x++) {
            for (int y = 1; y <= 5; y++) {
                setHideoutBlock(world, center.method_10069(x, y, -18), COVIC_GATE.method_9564(), clip);
            }
        }

        // Chest at center + (0, 1, 12), the position isFinalCovoChest and isFinalRoomArena
        // require.
        placeFinalCovoChest(world, center.method_10069(0, 1, 12), clip);
    }

    /**
     * Clears the chest with method_5448 and puts the prize in slot 13 and cannonballs in 11 and
     * 15, so the chest must have at least 16 slots.
     */
    private static void placeFinalCovoChest(class_5281 world, class_2338 pos, @Nullable class_3341 clip) {
        if (!setHideoutBlock(world, pos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11043), clip)) {
            return;
        }
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2595 chest) {
            chest.method_5448();
            chest.method_5447(13, new class_1799(SMALL_COVO));
            chest.method_5447(11, new class_1799(CANNONBALL, 16));
            chest.method_5447(15, new class_1799(CANNONBALL, 16));
        }
    }

    /**
     * Coordinate-only search for the final room containing pos; nothing is read from the world.
     */
    @Nullable
    private static class_2338 findFinalRoomCenter(class_2338 pos) {
        // First candidate treats pos as the final chest at room center + (0, 1, 12), giving local
        // offset (0, 1, 12), which lies inside the room shape.
        class_2338 directCenter = pos.method_10069(0, -1, -12);
        int directX = pos.method_10263() - directCenter.method_10263();
        int directY = pos.method_10264() - directCenter.method_10264();
        int directZ = pos.method_10260() - directCenter.method_10260();
        if (directY >= 0 && directY <= 12 && isFinalRoomShape(directX, directZ)) {
            return directCenter;
        }

        // Next tries the computed room center (hideout center + 77) of each of the 3 × 3 regions
        // around pos.
        int cx = Math.floorDiv(pos.method_10263(), 16);
        int cz = Math.floorDiv(pos.method_10260(), 16);
        int baseRx = Math.floorDiv(cx, HIDEOUT_REGION_CHUNKS);
        int baseRz = Math.floorDiv(cz, HIDEOUT_REGION_CHUNKS);
        for (int rx = baseRx - 1; rx <= baseRx + 1; rx++) {
            for (int rz = baseRz - 1; rz <= baseRz + 1; rz++) {
                class_2338 center = hideoutCenterForRegion(rx, rz).method_10069(0, 0, 77);
                int x = pos.method_10263() - center.method_10263();
                int y = pos.method_10264() - center.method_10264();
                int z = pos.method_10260() - center.method_10260();
                if (y >= 0 && y <= 12 && isFinalRoomShape(x, z)) {
                    return center;
                }
            }
        }

        return null;
    }

    /**
     * All three must hold: the Covo world, the exact chest offset, and an intact arena.
     */
    private static boolean isFinalCovoChest(class_3218 world, class_2338 chestPos, class_2338 finalCenter) {
        if (world.method_27983() != COVO_WORLD_KEY) {
            return false;
        }
        class_2338 expected = finalCenter.method_10069(0, 1, 12);
        return chestPos.equals(expected)
                && world.method_8321(chestPos) instanceof class_2595
                && isFinalRoomArena(world, finalCenter);
    }

    /**
     * Treats pos as each possible room cell (y 0..12 and every in-shape x, z) and returns the
     * first implied center whose walls and chest check out. isFinalRoomArena needs a chest at
     * center + (0, 1, 12), so in practice only a chest at that spot is found. With no match this
     * means thousands of candidates at up to four block reads each.
     */
    @Nullable
    private static class_2338 findFinalRoomCenterAround(class_3218 world, class_2338 pos) {
        for (int y = 0; y <= 12; y++) {
            for (int x = -16; x <= 16; x++) {
                for (int z = -18; z <= 18; z++) {
                    if (!isFinalRoomShape(x, z)) {
                        continue;
                    }
                    // A room cell at local (x, y, z) puts the center at pos minus that offset.
                    class_2338 center = pos.method_10069(-x, -y, -z);
                    if (isFinalRoomArena(world, center)) {
                        return center.method_10062();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Four reads: shell wall at (±16, 1, 0), ceiling at (0, 12, 0) and a class_2281 block at the
     * chest spot.
     */
    private static boolean isFinalRoomArena(class_3218 world, class_2338 finalCenter) {
        return world.method_8320(finalCenter.method_10069(16, 1, 0)).method_27852(COVIC_WALL)
                && world.method_8320(finalCenter.method_10069(-16, 1, 0)).method_27852(COVIC_WALL)
                && world.method_8320(finalCenter.method_10069(0, 12, 0)).method_27852(COVIC_WALL)
                && world.method_8320(finalCenter.method_10069(0, 1, 12)).method_26204() instanceof class_2281;
    }

    /**
     * Box from center − (20, 2, 22) to center + (21, 15, 23); the extra 1 on the far side covers
     * the whole last block column.
     */
    private static boolean isCoveKingAlive(class_3218 world, class_2338 finalCenter) {
        class_238 arena = new class_238(
                finalCenter.method_10263() - 20,
                finalCenter.method_10264() - 2,
                finalCenter.method_10260() - 22,
                finalCenter.method_10263() + 21,
                finalCenter.method_10264() + 15,
                finalCenter.method_10260() + 23
        );
        // The method_5805 filter leaves out kings that are no longer alive.
        List<TheCoveKingEntity> kings = world.method_18023(class_5575.method_31795(TheCoveKingEntity.class), arena, class_1309::method_5805);
        return !kings.isEmpty();
    }

    /**
     * Starts a fight: marks the chest active, seals the exit, builds the throne, spawns the boss,
     * then plays sounds and particles and messages the opener.
     */
    private static void startCoveKingFight(class_3218 world, class_2338 chestPos, class_2338 finalCenter, class_3222 opener) {
        ACTIVE_COVE_KING_CHESTS.add(chestPos.method_10062());
        // Seals x −4..4, y 1..5 at z −18 with COVIC_WALL, covering the key gate's opening whether
        // or not it was already cleared.
        closeFinalRoomExits(world, finalCenter);
        buildCoveKingThrone(world, finalCenter);

        // configureArena must run before spawning, because the king's targeting, arena clamp and
        // death handler all use the stored center and chest.
        TheCoveKingEntity king = new TheCoveKingEntity(THE_COVE_KING_ENTITY_TYPE, world);
        king.configureArena(finalCenter, chestPos);
        // The king stands 8.5 blocks toward the entrance side, yaw 180, in front of the throne
        // built at z −12.
        king.method_5808(finalCenter.method_10263() + 0.5, finalCenter.method_10264() + 1.0, finalCenter.method_10260() - 8.5, 180.0f, 0.0f);
        // Health is set to the max after construction so the fight starts full.
        king.method_6033(king.method_6063());
        world.method_8649(king);

        // Stops any music still playing for players in the arena before the new sounds.
        stopCoveKingMusic(world, finalCenter);
        world.method_8396(null, finalCenter, class_3417.field_23968.comp_349(), class_3419.field_15247, 3.0f, 0.75f);
        world.method_8396(null, finalCenter, class_3417.field_14792, class_3419.field_15251, 2.0f, 0.55f);
        // Spiral of 90 particles: angle steps 0.42 rad, radius 2.2 + 0.18 × (i mod 12) cycling
        // 2.2..4.18, height rising 0.035 each, about 3.1 blocks in all.
        for (int i = 0; i < 90; i++) {
            double angle = i * 0.42;
            double radius = 2.2 + (i % 12) * 0.18;
            world.method_14199(class_2398.field_22246,
                    finalCenter.method_10263() + 0.5 + Math.cos(angle) * radius,
                    finalCenter.method_10264() + 2.0 + i * 0.035,
                    finalCenter.method_10260() - 8.5 + Math.sin(angle) * radius,
                    1, 0.05, 0.05, 0.05, 0.01);
        }
        opener.method_7353(class_2561.method_43470("La cassa si sigilla. The Cove King si risveglia."), false);
    }

    /**
     * Writes COVIC_WALL over the 9 × 5 exit at z −18.
     */
    private static void closeFinalRoomExits(class_3218 world, class_2338 finalCenter) {
        for (int x = -4; x <= 4; x++) {
            for (int y = 1; y <= 5; y++) {
                world.method_8652(finalCenter.method_10069(x, y, -18), COVIC_WALL.method_9564(), 3);
            }
        }
    }

    /**
     * Same 9 × 5 cells as closeFinalRoomExits, turned to air.
     */
    private static void openFinalRoomExits(class_3218 world, class_2338 finalCenter) {
        for (int x = -4; x <= 4; x++) {
            for (int y = 1; y <= 5; y++) {
                world.method_8652(finalCenter.method_10069(x, y, -18), class_2246.field_10124.method_9564(), 3);
            }
        }
        world.method_8396(null, finalCenter.method_10069(0, 2, -18), class_3417.field_48793, class_3419.field_15245, 1.6f, 0.7f);
    }

    /**
     * Throne at center + (0, 1, −12): a 7 × 4 floor of field_10075, two 4-high side posts and a
     * back column at z +2, a crossbar at y 2 and one block each at x ±4.
     */
    private static void buildCoveKingThrone(class_3218 world, class_2338 finalCenter) {
        class_2338 base = finalCenter.method_10069(0, 1, -12);
        for (int x = -3; x <= 3; x++) {
            for (int z = -1; z <= 2; z++) {
                world.method_8652(base.method_10069(x, 0, z), class_2246.field_10075.method_9564(), 3);
            }
        }
        for (int y = 1; y <= 4; y++) {
            world.method_8652(base.method_10069(-3, y, 2), class_2246.field_10010.method_9564(), 3);
            world.method_8652(base.method_10069(3, y, 2), class_2246.field_10010.method_9564(), 3);
            // The back column is COVO_STONE with field_10481 on its top.
            world.method_8652(base.method_10069(0, y, 2), y == 4 ? class_2246.field_10481.method_9564() : COVO_STONE.method_9564(), 3);
        }
        for (int x = -2; x <= 2; x++) {
            world.method_8652(base.method_10069(x, 2, 2), COVO_STONE.method_9564(), 3);
        }
        world.method_8652(base.method_10069(-4, 1, 0), class_2246.field_23985.method_9564(), 3);
        world.method_8652(base.method_10069(4, 1, 0), class_2246.field_23985.method_9564(), 3);
    }

    /**
     * Called from the king's death handler with the stored arena center and chest.
     */
    private static void finishCoveKingFight(class_3218 world, class_2338 finalCenter, class_2338 chestPos) {
        // Records the win in memory before reopening, so later uses of this chest are turned away.
        DEFEATED_COVE_KING_CHESTS.add(chestPos.method_10062());
        ACTIVE_COVE_KING_CHESTS.remove(chestPos);
        killRemainingCoveMinions(world, finalCenter);
        stopCoveKingMusic(world, finalCenter);
        openFinalRoomExits(world, finalCenter);
        world.method_14199(class_2398.field_11220, chestPos.method_10263() + 0.5, chestPos.method_10264() + 1.2, chestPos.method_10260() + 0.5,
                60, 0.7, 0.5, 0.7, 0.08);
    }

    /**
     * Box center − (24, 4, 24) to center + (25, 16, 25), larger than the targeting boxes.
     */
    private static void killRemainingCoveMinions(class_3218 world, class_2338 finalCenter) {
        class_238 arena = new class_238(
                finalCenter.method_10263() - 24,
                finalCenter.method_10264() - 4,
                finalCenter.method_10260() - 24,
                finalCenter.method_10263() + 25,
                finalCenter.method_10264() + 16,
                finalCenter.method_10260() + 25
        );
        // Pirates are found by entity type with class_1301.field_6154 as filter, and method_5768
        // is called on each.
        for (CovePirateEntity pirate : world.method_18023(COVE_PIRATE_ENTITY_TYPE, arena, class_1301.field_6154)) {
            pirate.method_5768();
        }
        // Second pass: any other living class_1588 in the box except the king gets method_5768
        // too.
        for (class_1588 minion : world.method_18023(class_5575.method_31795(class_1588.class), arena, entity -> entity.method_5805() && !(entity instanceof TheCoveKingEntity))) {
            minion.method_5768();
        }
    }

    /**
     * Sends two stop packets to each player inside a box around the arena: one for
     * COVE_KING_MUSIC_ID and one with a null id, both in category field_15247.
     */
    private static void stopCoveKingMusic(class_3218 world, class_2338 finalCenter) {
        class_2770 stopPigstep = new class_2770(COVE_KING_MUSIC_ID, class_3419.field_15247);
        // A null id in the stop packet covers the whole category, not one sound.
        class_2770 stopRecords = new class_2770(null, class_3419.field_15247);
        class_238 arena = new class_238(
                finalCenter.method_10263() - 24,
                finalCenter.method_10264() - 4,
                finalCenter.method_10260() - 26,
                finalCenter.method_10263() + 25,
                finalCenter.method_10264() + 18,
                finalCenter.method_10260() + 27
        );
        for (class_3222 player : world.method_18456()) {
            // Only players whose position (method_19538) lies in the box get the packets.
            if (arena.method_1006(player.method_19538())) {
                player.field_13987.method_14364(stopPigstep);
                player.field_13987.method_14364(stopRecords);
            }
        }
    }

    /**
     * Union of an ellipse x²/240 + z²/300 ≤ 1 (half-widths about 15.5 in x and 17.3 in z) and two
     * bands, |x| ≤ 6 by |z| ≤ 18 and |x| ≤ 16 by |z| ≤ 7.
     */
    private static boolean isFinalRoomShape(int x, int z) {
        double oval = (x * x) / 240.0 + (z * z) / 300.0;
        // Example: (15, 10) gives 225/240 + 100/300 ≈ 1.27 and fits neither band, so it lies
        // outside the room.
        return oval <= 1.0 || Math.abs(x) <= 6 && Math.abs(z) <= 18 || Math.abs(x) <= 16 && Math.abs(z) <= 7;
    }

    /**
     * Removes COVIC_GATE blocks in a 9 × 9 × 3 box around the touched block (±4 in x and y, ±1 in
     * z); other blocks in the box stay.
     */
    private static void openGate(class_3218 world, class_2338 touched) {
        for (int x = -4; x <= 4; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 pos = touched.method_10069(x, y, z);
                    if (world.method_8320(pos).method_27852(COVIC_GATE)) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }
        world.method_8396(null, touched, class_3417.field_48793, class_3419.field_15245, 1.0f, 0.7f);
    }

    /**
     * Checks all four keys before taking any, so a missing key costs nothing and the player gets a
     * message.
     */
    private static boolean consumeKeys(class_3222 player) {
        class_1792[] keys = new class_1792[]{COVIC_KEY_NORTH, COVIC_KEY_SOUTH, COVIC_KEY_EAST, COVIC_KEY_WEST};
        for (class_1792 key : keys) {
            if (count(player, key) <= 0) {
                player.method_7353(class_2561.method_43470("Servono tutte e quattro le Covic Key."), false);
                return false;
            }
        }
        // Players for whom method_7337 is true keep their keys.
        if (!player.method_7337()) {
            for (class_1792 key : keys) {
                removeOne(player, key);
            }
        }
        return true;
    }

    /**
     * Sums counts over every inventory slot, so keys split across stacks still count.
     */
    private static int count(class_3222 player, class_1792 item) {
        int found = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                found += stack.method_7947();
            }
        }
        return found;
    }

    /**
     * Takes one from the first matching slot, searching in slot order.
     */
    private static void removeOne(class_3222 player, class_1792 item) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                stack.method_7934(1);
                return;
            }
        }
    }

    /**
     * Packet handler: acts only when the sender rides a SmallCovoEntity and is the one method_5642
     * returns; otherwise the packet is ignored.
     */
    private static void fireSmallCovoCannons(class_3222 player) {
        if (!(player.method_5854() instanceof SmallCovoEntity smallCovo) || smallCovo.method_5642() != player) {
            return;
        }
        smallCovo.tryFireCannons(player);
    }

    /**
     * Registers the block and a class_1747 item with default settings under the same id, and
     * returns the block for the field initializer.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, id(name), block);
        class_2378.method_10230(class_7923.field_41178, id(name), new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    private static class_2248 registerBlockOnly(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, id(name), block);
    }

    /**
     * Same as registerBlock but the item is a class_1765.
     */
    private static class_2248 registerDoorBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, id(name), block);
        class_2378.method_10230(class_7923.field_41178, id(name), new class_1765(block, new class_1792.class_1793()));
        return block;
    }

    /**
     * Returns the registered item so fields can be initialized in one expression.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, id(name), item);
    }

    /**
     * Registers the material and returns its registry entry (class_6880), which the class_1738
     * constructors take. Defense by armor type, judged by which item uses each type: boots 7,
     * leggings 12, chestplate 16, helmet 7, plus 16 for field_48838. Then come 30, an equip sound,
     * the lazy repair ingredient, one layer named "covic", and the floats 5.0 and 0.3.
     */
    private static class_6880<class_1741> registerCovicArmorMaterial() {
        EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
        defense.put(class_1738.class_8051.field_41937, 7);
        defense.put(class_1738.class_8051.field_41936, 12);
        defense.put(class_1738.class_8051.field_41935, 16);
        defense.put(class_1738.class_8051.field_41934, 7);
        defense.put(class_1738.class_8051.field_48838, 16);
        return class_2378.method_47985(
                class_7923.field_48976,
                id("covic"),
                new class_1741(
                        defense,
                        30,
                        class_3417.field_21866,
                        () -> class_1856.method_8091(COVO_INGOT),
                        List.of(new class_1741.class_9196(id("covic"))),
                        5.0f,
                        0.3f
                )
        );
    }

    /**
     * Builds an id in MOD_ID's namespace with method_60655.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Result of the frame search: the bottom cell under the left interior column, plus the axis
     * the frame runs on.
     */
    private static final class PortalPlacement {
        private final class_2338 lowerLeft;
        private final class_2350.class_2351 axis;

        private PortalPlacement(class_2338 lowerLeft, class_2350.class_2351 axis) {
            this.lowerLeft = lowerLeft;
            this.axis = axis;
        }
    }

    /**
     * Queue entry keyed by player UUID; nextTick and remaining change as tickCovoPunishments
     * processes it.
     */
    private static final class CovoBreakPunishment {
        private final UUID playerId;
        /**
         * Server tick at or after which the next application happens.
         */
        private int nextTick;
        private int remaining;

        private CovoBreakPunishment(UUID playerId, int nextTick, int remaining) {
            this.playerId = playerId;
            this.nextTick = nextTick;
            this.remaining = remaining;
        }
    }

    /**
     * Key type of the GENERATED_* sets; as a record it compares all three fields.
     */
    private record GeneratedChunkKey(String levelName, long seed, long chunkPos) {
    }

    /**
     * Tool material values shared by the five Covo tools.
     */
    public static class CovoToolMaterial implements class_1832 {
        @Override
        public int method_8025() {
            return 4096;
        }

        @Override
        public float method_8027() {
            return 14.0f;
        }

        @Override
        public float method_8028() {
            return 8.0f;
        }

        @Override
        public class_6862<class_2248> method_58419() {
            return class_3481.field_49925;
        }

        @Override
        public int method_8026() {
            return 30;
        }

        @Override
        public class_1856 method_8023() {
            // COVO_INGOT is read when this method is called, not when the material is built, since
            // COVO_TOOL_MATERIAL exists before the ingot item.
            return class_1856.method_8091(COVO_INGOT);
        }
    }

    /**
     * Compass that points at the nearest hideout with particles and reports the distance now and
     * then.
     */
    public static class CovicCompassItem extends class_1792 {
        public CovicCompassItem(class_1792.class_1793 settings) {
            super(settings);
        }

        /**
         * Runs for the stack on every inventory tick but only acts while the compass is selected,
         * on the server, in the Covo world.
         */
        @Override
        public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
            if (!selected || !(entity instanceof class_3222 player) || !(world instanceof class_3218 serverWorld)) {
                return;
            }
            if (serverWorld.method_27983() != COVO_WORLD_KEY) {
                return;
            }
            // Acts when world time (method_8510) is a multiple of 12; the chat line fires on
            // multiples of 120, which are a subset.
            if (serverWorld.method_8510() % 12L != 0L) {
                return;
            }

            // Structure search first, within radius 160; if it finds nothing, the computed
            // nearestHideout result is used, which is never null.
            class_2338 target = locateCovoHideout(serverWorld, player.method_24515(), 160);
            if (target == null) {
                target = nearestHideout(player.method_24515());
            }
            // Trail of eight points 0.75 apart from one block above the player's position, toward
            // the target center.
            class_243 from = player.method_19538().method_1031(0.0, 1.0, 0.0);
            class_243 to = class_243.method_24953(target).method_1020(from);
            // Length is floored at 1 so standing on the target does not divide by zero; for a
            // target 30 blocks east the points land 0.75 to 6 blocks east.
            double length = Math.max(1.0, to.method_1033());
            class_243 dir = to.method_1021(1.0 / length);
            for (int i = 1; i <= 8; i++) {
                class_243 p = from.method_1019(dir.method_1021(i * 0.75));
                serverWorld.method_14166(player, class_2398.field_22246, true, p.field_1352, p.field_1351, p.field_1350, 1, 0.03, 0.03, 0.03, 0.0);
            }
            // Shown through method_7353 with true; the count is the floored distance, so a squared
            // distance of 10000 reads 100.
            if (serverWorld.method_8510() % 120L == 0L) {
                int blocks = class_3532.method_15357(Math.sqrt(target.method_10262(player.method_24515())));
                player.method_7353(class_2561.method_43470("La Covic Compass punta al Covo: circa " + blocks + " blocchi."), true);
            }
        }
    }

    /**
     * Carries no data: the packet's arrival is the whole message.
     */
    public record FireSmallCovoCannonsPayload() implements class_8710 {
        public static final FireSmallCovoCannonsPayload INSTANCE = new FireSmallCovoCannonsPayload();
        /**
         * method_56431 builds a codec that writes nothing and always yields INSTANCE.
         */
        public static final class_9139<class_9129, FireSmallCovoCannonsPayload> CODEC = class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return FIRE_SMALL_COVO_CANNONS_ID;
        }
    }

    /**
     * Directional block (class_2383) that opens with the four keys; its only state property is
     * field_11177.
     */
    public static class CovicGateBlock extends class_2383 {
        public static final MapCodec<CovicGateBlock> CODEC = method_54094(CovicGateBlock::new);

        public CovicGateBlock(class_4970.class_2251 settings) {
            super(settings);
            // Default state faces field_11043.
            method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }

        /**
         * Placement faces the opposite of the context's method_8042 direction.
         */
        @Override
        public class_2680 method_9605(class_1750 ctx) {
            return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
        }

        /**
         * Use with an empty hand: on the server, checks and takes the keys, then clears nearby
         * gate blocks and sends a message.
         */
        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            if (world instanceof class_3218 serverWorld && player instanceof class_3222 serverPlayer) {
                if (consumeKeys(serverPlayer)) {
                    openGate(serverWorld, pos);
                    serverPlayer.method_7353(class_2561.method_43470("Le quattro Covic Key si fondono nella porta."), false);
                }
            }
            // Returns field_5812 even when the keys are missing, on client and server alike, so
            // the use goes no further.
            return class_1269.field_5812;
        }

        /**
         * Rotation and mirroring only change field_11177.
         */
        @Override
        protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
            return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177)));
        }

        @Override
        protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
            return state.method_26186(mirror.method_10345(state.method_11654(field_11177)));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(field_11177);
        }
    }

    /**
     * Portal block (class_9797) that hands travel to createCovoPortalTarget. AXIS selects one of
     * two 4-pixel-thick shapes.
     */
    public static class CovoPortalBlock extends class_2248 implements class_9797 {
        public static final MapCodec<CovoPortalBlock> CODEC = method_54094(CovoPortalBlock::new);
        public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;
        /**
         * X_SHAPE spans the full x width with z 6..10 in pixels; Z_SHAPE is the same shape turned
         * by 90°.
         */
        protected static final class_265 X_SHAPE = class_2248.method_9541(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
        protected static final class_265 Z_SHAPE = class_2248.method_9541(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

        public CovoPortalBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11048));
        }

        @Override
        protected MapCodec<? extends class_2248> method_53969() {
            return CODEC;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return state.method_11654(AXIS) == class_2350.class_2351.field_11051 ? Z_SHAPE : X_SHAPE;
        }

        /**
         * An entity touching the block is passed to method_60697 with this portal, but only when
         * method_5822(false) is true.
         */
        @Override
        protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
            if (entity.method_5822(false)) {
                entity.method_60697(this, pos);
            }
        }

        /**
         * Players wait 8 ticks in the portal before travelling; other entities 0.
         */
        @Override
        public int method_60772(class_3218 world, class_1297 entity) {
            return entity instanceof class_1657 ? 8 : 0;
        }

        /**
         * The target may be null when the other world is not loaded.
         */
        @Nullable
        @Override
        public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
            return createCovoPortalTarget(world, entity, pos);
        }

        @Override
        public class_9797.class_9798 method_60778() {
            return class_9797.class_9798.field_52061;
        }

        /**
         * Only the two listed rotations swap field_11048 and field_11051; every other rotation
         * keeps AXIS.
         */
        @Override
        protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
            if (rotation == class_2470.field_11463 || rotation == class_2470.field_11465) {
                return state.method_11657(AXIS, state.method_11654(AXIS) == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            }
            return state;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(AXIS);
        }
    }

    /**
     * Projectile (class_3857) shared by three shooters: the sword (destroysBlocks false, owner a
     * player), the Small Covo volley (destroysBlocks true, owner the rider) and the boss
     * (destroysBlocks false, owner the boss). The flag and the owner choose its damage and its
     * impact.
     */
    public static class CannonballEntity extends class_3857 {
        /**
         * Saved as "DestroysBlocks" so a reloaded cannonball keeps its mode.
         */
        private boolean destroysBlocks;

        public CannonballEntity(class_1299<? extends CannonballEntity> entityType, class_1937 world) {
            super(entityType, world);
        }

        /**
         * Owner-taking constructor used by all shooters; the three-argument one adds the
         * destroysBlocks flag.
         */
        public CannonballEntity(class_1937 world, class_1309 owner) {
            super(CANNONBALL_ENTITY_TYPE, owner, world);
        }

        public CannonballEntity(class_1937 world, class_1309 owner, boolean destroysBlocks) {
            this(world, owner);
            this.destroysBlocks = destroysBlocks;
        }

        @Override
        protected class_1792 method_16942() {
            return CANNONBALL;
        }

        /**
         * Runs the super handling first, then adds this class's damage to any living entity other
         * than the owner.
         */
        @Override
        protected void method_7454(class_3966 entityHitResult) {
            super.method_7454(entityHitResult);
            class_1297 hit = entityHitResult.method_17782();
            if (hit instanceof class_1309 && hit != method_24921()) {
                // 34 for Small Covo balls, 64 for the boss's, 22 otherwise; the flag is checked
                // first, so a destroying ball uses 34 whoever shot it.
                float damage = destroysBlocks ? 34.0f : method_24921() instanceof TheCoveKingEntity ? 64.0f : 22.0f;
                hit.method_5643(method_48923().method_48811(this, method_24921()), damage);
                if (method_24921() instanceof TheCoveKingEntity) {
                    hit.method_5643(method_48923().method_48831(), 10.0f);
                }
            }
        }

        /**
         * On the server, any hit ends the ball.
         */
        @Override
        protected void method_7488(class_239 hitResult) {
            super.method_7488(hitResult);
            if (!method_37908().field_9236) {
                if (destroysBlocks) {
                    method_37908().method_8537(this, method_23317(), method_23318(), method_23321(), 3.2f, false, class_1937.class_7867.field_40891);
                } else {
                    if (method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11236, method_23317(), method_23318(), method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                        serverWorld.method_14199(class_2398.field_11251, method_23317(), method_23318(), method_23321(), 12, 0.28, 0.28, 0.28, 0.02);
                    }
                    method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 1.0f, 0.75f);
                }
                // The ball is removed with method_31472 after either kind of impact.
                method_31472();
            }
        }

        /**
         * Only the flag is added to the saved data; everything else comes from super.
         */
        @Override
        public void method_5652(class_2487 nbt) {
            super.method_5652(nbt);
            nbt.method_10556("DestroysBlocks", destroysBlocks);
        }

        @Override
        public void method_5749(class_2487 nbt) {
            super.method_5749(nbt);
            destroysBlocks = nbt.method_10577("DestroysBlocks");
        }
    }

    /**
     * Sapling whose growth builds the island tree through placeCovoTree instead of the generator
     * given to super; COVO_DIRT is accepted as ground in addition to whatever super accepts.
     */
    public static class CovoSaplingBlock extends class_2473 {
        public CovoSaplingBlock(class_4970.class_2251 settings) {
            super(class_8813.field_46511, settings);
        }

        @Override
        protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
            // COVO_DIRT is tested first, so the super check is skipped on it.
            return floor.method_27852(COVO_DIRT) || super.method_9695(floor, world, pos);
        }

        /**
         * Two-step growth: a call at stage 0 only advances field_11476 with method_28493; a later
         * call replaces the sapling with air and builds the tree with a java.util.Random seeded
         * from the world random. Both writes use flag 4.
         */
        @Override
        public void method_10507(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
            if (state.method_11654(field_11476) == 0) {
                world.method_8652(pos, state.method_28493(field_11476), 4);
                return;
            }
            world.method_8652(pos, class_2246.field_10124.method_9564(), 4);
            placeCovoTree(world, pos, new Random(random.method_43055()));
        }
    }

    /**
     * Sword that also fires a cannonball on use, with a short item cooldown.
     */
    public static class CovoSwordItem extends class_1829 {
        public CovoSwordItem(class_1792.class_1793 settings) {
            super(COVO_TOOL_MATERIAL, settings);
        }

        /**
         * While the item is on cooldown the use returns method_22431 without firing.
         */
        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);
            if (user.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }

            if (!world.field_9236 && user instanceof class_3222 player) {
                CannonballEntity cannonball = new CannonballEntity(world, player);
                cannonball.method_16940(new class_1799(CANNONBALL));
                // Aims from the player's pitch and yaw with roll 0, speed 1.65 and spread 0.8.
                cannonball.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.65f, 0.8f);
                world.method_8649(cannonball);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15248, 0.35f, 1.8f);
                // Cooldown on the item type and 1 durability per shot; on the client side the use
                // returns success without spawning.
                player.method_7357().method_7906(this, COVO_SWORD_COOLDOWN_TICKS);
                stack.method_7970(1, player, class_1304.field_6173);
                return class_1271.method_22427(stack);
            }
            return class_1271.method_22427(stack);
        }
    }

    /**
     * Minion summoned by the boss. Each server tick, method_6007 keeps it inside its arena, picks
     * the nearest eligible player there and walks at them and strikes. Arena center and attack
     * cooldown are saved in its NBT.
     */
    public static class CovePirateEntity extends class_1588 {
        private class_2338 arenaCenter = class_2338.field_10980;
        private int attackCooldown = 18;

        public CovePirateEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
            super(entityType, world);
            // field_6194 is 25 here and 500 on the boss.
            field_6194 = 25;
            method_5971();
            method_5665(class_2561.method_43470("Pirata del Covo"));
        }

        /**
         * Attribute values; method_6007 adds its own 7 damage and an effect on top of
         * method_6121's hit.
         */
        public static class_5132.class_5133 createCovePirateAttributes() {
            return class_1588.method_26918()
                    .method_26868(class_5134.field_23716, 120.0)
                    .method_26868(class_5134.field_23719, 0.42)
                    .method_26868(class_5134.field_23721, 34.0)
                    .method_26868(class_5134.field_23724, 16.0)
                    .method_26868(class_5134.field_23725, 6.0)
                    .method_26868(class_5134.field_23718, 0.55)
                    .method_26868(class_5134.field_23717, 32.0);
        }

        /**
         * Set right after spawning by summonPirates; until then the center is field_10980.
         */
        public void configureArena(class_2338 arenaCenter) {
            this.arenaCenter = arenaCenter.method_10062();
        }

        /**
         * Pirate AI, run on the server only.
         */
        @Override
        public void method_6007() {
            super.method_6007();
            if (method_37908().field_9236) {
                return;
            }

            class_3218 world = (class_3218) method_37908();
            // Clamped before targeting, so a pirate pushed outside is moved back first.
            keepInsideArena();
            class_1309 target = findArenaTarget(world);
            if (target == null) {
                // No player in the arena: the pirate stops its path and stands still.
                method_5942().method_6340();
                return;
            }

            method_5980(target);
            method_5988().method_6226(target, 35.0f, 25.0f);
            // Above 2.9 it paths toward the target at speed 0.62; at 2.9 or less it stops pathing
            // and halves its horizontal velocity every tick.
            double distance = method_5858(target);
            if (distance > 2.9) {
                method_5942().method_6335(target, 0.62);
            } else {
                method_5942().method_6340();
                method_18799(method_18798().method_18805(0.5, 1.0, 0.5));
            }

            // The cooldown counts down only on ticks with a target. An attack is tried when the
            // distance value is at most 4.2 and the cooldown is 0.
            if (attackCooldown > 0) {
                attackCooldown--;
            }
            if (distance <= 4.2 && attackCooldown <= 0) {
                method_6104(class_1268.field_5808);
                if (method_6121(target)) {
                    target.method_5643(method_48923().method_48831(), 7.0f);
                    target.method_6092(new class_1293(class_1294.field_5911, 35, 0));
                    world.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.55), target.method_23321(), 2, 0.2, 0.2, 0.2, 0.0);
                }
                // Reset to 18 whether or not the hit landed, so a miss also waits 18 ticks.
                attackCooldown = 18;
            }

            // Particles under the pirate every 12 ticks of age (field_6012).
            if (field_6012 % 12 == 0) {
                world.method_14199(new class_2388(class_2398.field_11206, class_2246.field_10102.method_9564()),
                        method_23317(), method_23318() + 0.1, method_23321(), 3, 0.2, 0.02, 0.2, 0.0);
            }
        }

        /**
         * Nearest player inside center − (18, 1, 20) to center + (19, 14, 21), skipping players
         * for whom method_7325 or method_7337 is true; null when none qualifies.
         */
        @Nullable
        private class_1309 findArenaTarget(class_3218 world) {
            class_238 arena = new class_238(
                    arenaCenter.method_10263() - 18,
                    arenaCenter.method_10264() - 1,
                    arenaCenter.method_10260() - 20,
                    arenaCenter.method_10263() + 19,
                    arenaCenter.method_10264() + 14,
                    arenaCenter.method_10260() + 21
            );
            class_3222 best = null;
            double bestDistance = Double.MAX_VALUE;
            for (class_3222 player : world.method_18456()) {
                if (player.method_7325() || player.method_7337() || !arena.method_1006(player.method_19538())) {
                    continue;
                }
                double distance = player.method_5858(this);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = player;
                }
            }
            return best;
        }

        /**
         * Clamps x to ±15, z to ±17 and y to +1..+7 around the arena center.
         */
        private void keepInsideArena() {
            double x = class_3532.method_15350(method_23317(), arenaCenter.method_10263() - 15.0, arenaCenter.method_10263() + 15.0);
            double z = class_3532.method_15350(method_23321(), arenaCenter.method_10260() - 17.0, arenaCenter.method_10260() + 17.0);
            double y = class_3532.method_15350(method_23318(), arenaCenter.method_10264() + 1.0, arenaCenter.method_10264() + 7.0);
            // Only when a coordinate changed does it teleport there and zero its velocity.
            if (x != method_23317() || y != method_23318() || z != method_23321()) {
                method_5808(x, y, z, method_36454(), method_36455());
                method_18799(class_243.field_1353);
            }
        }

        /**
         * Plays a hit sound at the pirate when the super attack lands and returns the super
         * result.
         */
        @Override
        public boolean method_6121(class_1297 target) {
            boolean hit = super.method_6121(target);
            if (hit && method_37908() instanceof class_3218 world) {
                world.method_8396(null, method_24515(), class_3417.field_15159, class_3419.field_15251, 1.0f, 0.65f);
            }
            return hit;
        }

        @Override
        protected class_3414 method_5994() {
            return class_3417.field_14976;
        }

        @Override
        protected class_3414 method_6011(class_1282 source) {
            return class_3417.field_15159;
        }

        @Override
        protected class_3414 method_6002() {
            return class_3417.field_15049;
        }

        /**
         * Arena center and cooldown are written next to the super data so they survive save and
         * reload.
         */
        @Override
        public void method_5652(class_2487 nbt) {
            super.method_5652(nbt);
            nbt.method_10569("ArenaX", arenaCenter.method_10263());
            nbt.method_10569("ArenaY", arenaCenter.method_10264());
            nbt.method_10569("ArenaZ", arenaCenter.method_10260());
            nbt.method_10569("AttackCooldown", attackCooldown);
        }

        /**
         * Reads back the same four keys written by method_5652.
         */
        @Override
        public void method_5749(class_2487 nbt) {
            super.method_5749(nbt);
            arenaCenter = new class_2338(nbt.method_10550("ArenaX"), nbt.method_10550("ArenaY"), nbt.method_10550("ArenaZ"));
            attackCooldown = nbt.method_10550("AttackCooldown");
        }
    }

    /**
     * Structure piece covering one whole hideout. Its box is the center plus the HIDEOUT_BOX
     * offsets, 49 × 18 × 117 blocks. Only the center is saved, and each chunk's generate call
     * rebuilds the hideout clipped to that chunk's box.
     */
    public static class CovoHideoutPiece extends class_3443 {
        private final class_2338 center;

        /**
         * The center is stored through method_10062 and the box is fixed from the constants, so
         * resizing the hideout means changing those constants.
         */
        public CovoHideoutPiece(class_2338 center) {
            super(COVO_HIDEOUT_PIECE_TYPE, 0, new class_3341(
                    center.method_10263() + HIDEOUT_BOX_MIN_X,
                    center.method_10264() + HIDEOUT_BOX_MIN_Y,
                    center.method_10260() + HIDEOUT_BOX_MIN_Z,
                    center.method_10263() + HIDEOUT_BOX_MAX_X,
                    center.method_10264() + HIDEOUT_BOX_MAX_Y,
                    center.method_10260() + HIDEOUT_BOX_MAX_Z
            ));
            this.center = center.method_10062();
        }

        /**
         * Rebuilds a saved piece from its NBT: super reads the stored piece data and the center
         * comes from CenterX/Y/Z.
         */
        public CovoHideoutPiece(class_2487 nbt) {
            super(COVO_HIDEOUT_PIECE_TYPE, nbt);
            this.center = new class_2338(nbt.method_10550("CenterX"), nbt.method_10550("CenterY"), nbt.method_10550("CenterZ"));
        }

        /**
         * Writes the center under the same keys the NBT constructor reads.
         */
        @Override
        protected void method_14943(class_6625 context, class_2487 nbt) {
            nbt.method_10569("CenterX", center.method_10263());
            nbt.method_10569("CenterY", center.method_10264());
            nbt.method_10569("CenterZ", center.method_10260());
        }

        /**
         * Called once per chunk the piece overlaps. Every call rebuilds the same deterministic
         * layout and keeps only writes inside chunkBox, so the parts line up at chunk borders.
         */
        @Override
        public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
            generateHideout(world, center, chunkBox);
        }
    }

    /**
     * Structure that places one CovoHideoutPiece per start.
     */
    public static class CovoHideoutStructure extends class_3195 {
        public static final MapCodec<CovoHideoutStructure> CODEC = method_42699(CovoHideoutStructure::new);

        public CovoHideoutStructure(class_3195.class_7302 config) {
            super(config);
        }

        /**
         * Every start the structure's placement offers becomes a hideout centered in that chunk at
         * y 63, with no terrain check; which chunks get a start is decided outside this method.
         */
        @Override
        protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
            // Block position of the chunk's start corner (method_8326, method_8328) plus 8 in x
            // and z.
            class_2338 center = new class_2338(context.comp_568().method_8326() + 8, 63, context.comp_568().method_8328() + 8);
            return Optional.of(new class_3195.class_7150(center, collector -> addPieces(collector, center)));
        }

        private static void addPieces(class_6626 collector, class_2338 center) {
            collector.method_35462(new CovoHideoutPiece(center));
        }

        @Override
        public class_7151<?> method_41618() {
            return COVO_HIDEOUT_STRUCTURE_TYPE;
        }
    }

    /**
     * Ridden boat-type entity (class_1690) with a speed boost for a player driver and a four-shot
     * volley; cannonCooldown counts down every tick.
     */
    public static class SmallCovoEntity extends class_1690 {
        private int cannonCooldown;

        public SmallCovoEntity(class_1299<? extends class_1690> entityType, class_1937 world) {
            super(entityType, world);
            // Variant is always class_1690.class_1692.field_7727.
            method_47884(class_1690.class_1692.field_7727);
        }

        /**
         * Sets the position and copies it into field_6014, field_6036 and field_5969 as well.
         */
        public SmallCovoEntity(class_1937 world, double x, double y, double z) {
            this(SMALL_COVO_ENTITY_TYPE, world);
            method_5814(x, y, z);
            field_6014 = x;
            field_6036 = y;
            field_5969 = z;
        }

        @Override
        public class_1792 method_7557() {
            return SMALL_COVO;
        }

        @Override
        protected int method_42281() {
            return 1;
        }

        /**
         * Rider offset: 0.48 × the entity height up, turned by −yaw in radians (0.017453292 is
         * π/180).
         */
        @Override
        protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
            return new class_243(0.0, dimensions.comp_2186() * 0.48f, 0.0).method_1024(-method_36454() * 0.017453292f);
        }

        /**
         * Runs super's tick first, then the cooldown, then the boost.
         */
        @Override
        public void method_5773() {
            super.method_5773();
            if (cannonCooldown > 0) {
                cannonCooldown--;
            }
            // Boost only with a player as controlling passenger.
            if (method_5642() instanceof class_1657) {
                class_243 velocity = method_18798();
                double horizontal = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
                // Horizontal speeds between 0.015 and 0.68 grow 8% per tick. Starting at 0.5, four
                // ticks give 0.5 × 1.08⁴ ≈ 0.680, after which the boost stops until speed drops
                // below 0.68 again.
                if (horizontal > 0.015 && horizontal < 0.68) {
                    method_18800(velocity.field_1352 * 1.08, velocity.field_1351, velocity.field_1350 * 1.08);
                }
            }
        }

        /**
         * Fires four destructive cannonballs and starts the 100-tick cooldown; while the cooldown
         * runs it only tells the player how long is left.
         */
        public void tryFireCannons(class_3222 player) {
            if (cannonCooldown > 0) {
                // (cooldown + 19) / 20 rounds up to whole seconds: 21 ticks shows 2 s, 20 shows 1
                // s.
                player.method_7353(class_2561.method_43470("Cannoni Covo in ricarica: " + ((cannonCooldown + 19) / 20) + "s"), true);
                return;
            }

            float baseYaw = method_36454();
            // Yaw offsets −18, −6, 6 and 18 degrees around the hull's yaw, all at pitch −4, giving
            // a fan of four.
            float[] yawOffsets = new float[]{-18.0f, -6.0f, 6.0f, 18.0f};
            for (float yawOffset : yawOffsets) {
                CannonballEntity cannonball = new CannonballEntity(method_37908(), player, true);
                cannonball.method_16940(new class_1799(CANNONBALL));
                // Balls start 0.75 above the hull's position, with speed 2.25 and spread 0.35.
                cannonball.method_5814(method_23317(), method_23318() + 0.75, method_23321());
                class_243 direction = method_5631(-4.0f, baseYaw + yawOffset);
                cannonball.method_7485(direction.field_1352, direction.field_1351, direction.field_1350, 2.25f, 0.35f);
                method_37908().method_8649(cannonball);
            }
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15248, 1.7f, 0.55f);
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15013, class_3419.field_15248, 1.2f, 0.7f);
            // Cooldown is set after all four shots.
            cannonCooldown = SMALL_COVO_CANNON_COOLDOWN_TICKS;
        }
    }

    /**
     * Item that places a SmallCovoEntity where the player aims.
     */
    public static class SmallCovoItem extends class_1792 {
        /**
         * Entities that pass class_1301.field_6155 and method_5863; only these are checked for
         * overlap with the user.
         */
        private static final Predicate<class_1297> RIDERS = class_1301.field_6155.and(class_1297::method_5863);

        public SmallCovoItem(class_1792.class_1793 settings) {
            super(settings);
        }

        /**
         * Steps: trace the aim with method_7872 using class_3959.class_242.field_1347, refuse if
         * the user's eyes are inside a nearby entity, require a block hit, build the hull there,
         * check for collisions, then spawn on the server.
         */
        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);
            class_239 hit = method_7872(world, user, class_3959.class_242.field_1347);
            // A trace that hits nothing passes with the stack unchanged.
            if (hit.method_17783() == class_239.class_240.field_1333) {
                return class_1271.method_22430(stack);
            }

            class_243 look = user.method_5828(1.0f);
            // Entities within the user's box swept 5 blocks along the look direction and grown by
            // 1; if any one's box, grown by its method_5871 margin, contains the user's eyes, the
            // use passes.
            List<class_1297> entities = world.method_8333(user, user.method_5829().method_18804(look.method_1021(5.0)).method_1014(1.0), RIDERS);
            if (!entities.isEmpty()) {
                class_243 eyes = user.method_33571();
                for (class_1297 entity : entities) {
                    class_238 box = entity.method_5829().method_1014(entity.method_5871());
                    if (box.method_1006(eyes)) {
                        return class_1271.method_22430(stack);
                    }
                }
            }

            // Only a block hit places the hull; other hit types pass.
            if (hit.method_17783() != class_239.class_240.field_1332) {
                return class_1271.method_22430(stack);
            }

            // The hull is placed at the exact hit point, facing the user's yaw.
            class_243 pos = hit.method_17784();
            SmallCovoEntity smallCovo = new SmallCovoEntity(world, pos.field_1352, pos.field_1351, pos.field_1350);
            smallCovo.method_36456(user.method_36454());
            // method_8587 checks the hull's box at that spot; if it collides, the use fails and
            // the stack stays.
            if (!world.method_8587(smallCovo, smallCovo.method_5829())) {
                return class_1271.method_22431(stack);
            }

            // Spawning, the game event and using up the stack happen only on the server.
            if (!world.field_9236) {
                if (world instanceof class_3218 serverWorld) {
                    // Applies the stack's data to the new entity through the copier from
                    // class_1299.method_48009 before spawning.
                    class_1299.method_48009(serverWorld, stack, user).accept(smallCovo);
                }
                world.method_8649(smallCovo);
                world.method_43275(user, class_5712.field_28738, hit.method_17784());
                stack.method_57008(1, user);
            }

            // method_29237 picks the result from whether the world is client-side (method_8608).
            return class_1271.method_29237(stack, world.method_8608());
        }
    }

    /**
     * Boss run from method_6007: a 100-tick intro, then chasing and melee, pirate summons from
     * phase 2 on, and cannon volleys announced by a warm-up countdown synced to clients through
     * ATTACK_WARMUP. Phases follow the health fraction. Arena center and chest position from
     * configureArena bound its movement and targeting and tell finishCoveKingFight which room to
     * reopen.
     */
    public static class TheCoveKingEntity extends class_1588 {
        /**
         * Synced warm-up counter: 0 when idle, counting down to the volley when set.
         */
        private static final class_2940<Integer> ATTACK_WARMUP = class_2945.method_12791(TheCoveKingEntity.class, class_2943.field_13327);
        /**
         * Boss bar shared by the players tracking this entity; its percent and color are updated
         * each tick.
         */
        private final class_3213 bossBar = (class_3213) new class_3213(class_2561.method_43470("The Cove King"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5790)
                .method_5406(true)
                .method_5410(true)
                .method_5411(true);
        /**
         * Default field_10980 until configureArena or NBT sets real values.
         */
        private class_2338 arenaCenter = class_2338.field_10980;
        private class_2338 chestPos = class_2338.field_10980;
        /**
         * Starting cooldowns in ticks; the intro runs first, and these only count afterwards on
         * ticks that have a target.
         */
        private int cannonCooldown = 52;
        private int summonCooldown = 220;
        private int meleeCooldown = 24;
        /**
         * Ticks of intro left; while above 0 the boss stays still and doesn't attack.
         */
        private int introTicks = 100;

        public TheCoveKingEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
            super(entityType, world);
            // field_6194 is set to 500.
            field_6194 = 500;
            method_5971();
            method_5665(class_2561.method_43470("The Cove King"));
        }

        /**
         * Max health comes from COVE_KING_MAX_HEALTH; field_51580 is set to 1.0 as well.
         */
        public static class_5132.class_5133 createCoveKingAttributes() {
            return class_1588.method_26918()
                    .method_26868(class_5134.field_23716, COVE_KING_MAX_HEALTH)
                    .method_26868(class_5134.field_23719, 0.32)
                    .method_26868(class_5134.field_23721, 72.0)
                    .method_26868(class_5134.field_23724, 28.0)
                    .method_26868(class_5134.field_23725, 14.0)
                    .method_26868(class_5134.field_23718, 1.0)
                    .method_26868(class_5134.field_51580, 1.0)
                    .method_26868(class_5134.field_23717, 48.0);
        }

        /**
         * Registers ATTACK_WARMUP with default 0 next to super's tracked data.
         */
        @Override
        protected void method_5693(class_2945.class_9222 builder) {
            super.method_5693(builder);
            builder.method_56912(ATTACK_WARMUP, 0);
        }

        /**
         * Stores fixed positions copied with method_10062.
         */
        public void configureArena(class_2338 arenaCenter, class_2338 chestPos) {
            this.arenaCenter = arenaCenter.method_10062();
            this.chestPos = chestPos.method_10062();
        }

        /**
         * Reads the synced value, so it can be used on the client side.
         */
        public int getAttackWarmup() {
            return field_6011.method_12789(ATTACK_WARMUP);
        }

        /**
         * Fraction 0..1 of the intro done, offset by tickDelta: introTicks 100 with tickDelta 0
         * gives 0, 50 gives 0.5, and 0 gives 1 after clamping.
         */
        public float getIntroRise(float tickDelta) {
            return class_3532.method_15363((100.0f - (introTicks - tickDelta)) / 100.0f, 0.0f, 1.0f);
        }

        /**
         * Health fraction to phase: at 1600 max, 900 is phase 1, 800 phase 2 and 320 phase 3; each
         * boundary belongs to the higher phase.
         */
        private int phase() {
            float health = method_6032() / method_6063();
            return health <= 0.20f ? 3 : health <= 0.50f ? 2 : 1;
        }

        @Override
        public boolean method_5753() {
            return true;
        }

        /**
         * Damage from either of two class_8103 tags is refused outright.
         */
        @Override
        public boolean method_5643(class_1282 source, float amount) {
            if (source.method_48789(class_8103.field_42246) || source.method_48789(class_8103.field_42249)) {
                return false;
            }
            // In phase 3 incoming damage is scaled to 82%, so 100 becomes 82.
            if (phase() == 3) {
                amount *= 0.82f;
            }
            return super.method_5643(source, amount);
        }

        /**
         * Boss AI, run on the server only.
         */
        @Override
        public void method_6007() {
            super.method_6007();
            if (method_37908().field_9236) {
                return;
            }

            class_3218 world = (class_3218) method_37908();
            // Bar percent is the clamped health fraction; color switches by phase.
            bossBar.method_5408(class_3532.method_15363(method_6032() / method_6063(), 0.0f, 1.0f));
            bossBar.method_5416(phase() == 3 ? class_1259.class_1260.field_5784 : phase() == 2 ? class_1259.class_1260.field_5783 : class_1259.class_1260.field_5782);

            // During the intro the warm-up stays 0, velocity is zeroed every tick and particles
            // appear every 12 ticks; nothing after this runs.
            if (introTicks > 0) {
                introTicks--;
                field_6011.method_12778(ATTACK_WARMUP, 0);
                method_18799(class_243.field_1353);
                if (introTicks % 12 == 0) {
                    world.method_14199(class_2398.field_22246, method_23317(), method_23318() + 2.4, method_23321(), 18, 1.0, 0.7, 1.0, 0.02);
                }
                return;
            }

            // Clamp runs before targeting, as for the pirates.
            keepInsideArena();
            class_1309 target = findArenaTarget(world);
            // With no target the warm-up is cleared and every cooldown pauses until a player is
            // back in the arena.
            if (target == null) {
                field_6011.method_12778(ATTACK_WARMUP, 0);
                return;
            }

            method_5980(target);
            method_5988().method_6226(target, 30.0f, 30.0f);
            // Phase sets chasing speed: 0.34, 0.45, then 0.56.
            double distance = method_5858(target);
            double speed = phase() == 3 ? 0.56 : phase() == 2 ? 0.45 : 0.34;
            // Above 7 it paths toward the target; at 7 or less it stops and scales horizontal
            // velocity by 0.55 each tick.
            if (distance > 7.0) {
                method_5942().method_6335(target, speed);
            } else {
                method_5942().method_6340();
                method_18799(method_18798().method_18805(0.55, 1.0, 0.55));
            }

            // Melee cooldown counts down only on ticks with a target.
            if (meleeCooldown > 0) {
                meleeCooldown--;
            }
            // Melee fires at distance values up to 20; the sound and cooldown reset happen whether
            // or not method_6121 hits, and the extra 12 or 18 damage and the effect only on a hit.
            if (distance <= 20.0 && meleeCooldown <= 0) {
                method_6104(class_1268.field_5808);
                if (method_6121(target)) {
                    target.method_5643(method_48923().method_48831(), phase() == 3 ? 18.0f : 12.0f);
                    target.method_6092(new class_1293(class_1294.field_5909, 30, 1));
                    world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.55), target.method_23321(), 18, 0.5, 0.6, 0.5, 0.08);
                }
                world.method_8396(null, method_24515(), class_3417.field_15240, class_3419.field_15251, 1.8f, 0.65f);
                meleeCooldown = phase() == 3 ? 16 : phase() == 2 ? 22 : 28;
            }

            // The post-decrement tests the value before subtracting. In phase 1 the counter keeps
            // falling below zero, so the first summon comes on the first tick of phase 2;
            // afterwards it resets to 180, or 120 in phase 3.
            if (summonCooldown-- <= 0 && phase() >= 2) {
                summonPirates(world);
                summonCooldown = phase() == 3 ? 120 : 180;
            }

            // Cannon cycle: once cannonCooldown reaches 0 a warm-up of 32, 24 or 18 ticks starts
            // and the cooldown is set to 58, 40 or 24. The warm-up counts down with particles
            // every 5 ticks and fires on the tick it reads 1; the cooldown only counts while no
            // warm-up runs. In phase 1 one cycle is 1 + 32 + 58 = 91 ticks.
            int warmup = field_6011.method_12789(ATTACK_WARMUP);
            if (warmup > 0) {
                field_6011.method_12778(ATTACK_WARMUP, warmup - 1);
                if (warmup % 5 == 0) {
                    spawnCannonChargeParticles(world, target);
                }
                if (warmup == 1) {
                    fireCannonVolley(world, target);
                }
            } else if (cannonCooldown-- <= 0) {
                // The warm-up length is fixed when it starts; a phase change during it doesn't
                // shorten it.
                int nextWarmup = phase() == 3 ? 18 : phase() == 2 ? 24 : 32;
                field_6011.method_12778(ATTACK_WARMUP, nextWarmup);
                world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_23116, class_3419.field_15251, 1.4f, 0.55f);
                cannonCooldown = phase() == 3 ? 24 : phase() == 2 ? 40 : 58;
            }

            // Phase 3 adds two particle bursts every 4 ticks.
            if (phase() == 3 && field_6012 % 4 == 0) {
                world.method_14199(class_2398.field_17430, method_23317(), method_23318() + 1.4, method_23321(), 6, 1.8, 0.7, 1.8, 0.02);
                world.method_14199(class_2398.field_11203, method_23317(), method_23318() + 1.2, method_23321(), 5, 1.6, 0.6, 1.6, 0.0);
            }
        }

        /**
         * Same rule as the pirate's targeting, with a box two blocks smaller in x and z and one
         * lower on top.
         */
        @Nullable
        private class_1309 findArenaTarget(class_3218 world) {
            class_238 arena = new class_238(
                    arenaCenter.method_10263() - 16,
                    arenaCenter.method_10264() - 1,
                    arenaCenter.method_10260() - 18,
                    arenaCenter.method_10263() + 17,
                    arenaCenter.method_10264() + 13,
                    arenaCenter.method_10260() + 19
            );
            class_3222 best = null;
            double bestDistance = Double.MAX_VALUE;
            for (class_3222 player : world.method_18456()) {
                if (player.method_7325() || player.method_7337() || !arena.method_1006(player.method_19538())) {
                    continue;
                }
                double distance = player.method_5858(this);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = player;
                }
            }
            return best;
        }

        /**
         * Clamps to x ±13, z ±15 and y +1..+6 around the arena center, then teleports with zero
         * velocity if anything changed.
         */
        private void keepInsideArena() {
            double x = class_3532.method_15350(method_23317(), arenaCenter.method_10263() - 13.0, arenaCenter.method_10263() + 13.0);
            double z = class_3532.method_15350(method_23321(), arenaCenter.method_10260() - 15.0, arenaCenter.method_10260() + 15.0);
            double y = class_3532.method_15350(method_23318(), arenaCenter.method_10264() + 1.0, arenaCenter.method_10264() + 6.0);
            if (x != method_23317() || y != method_23318() || z != method_23321()) {
                method_5808(x, y, z, method_36454(), method_36455());
                method_18799(class_243.field_1353);
            }
        }

        /**
         * Two muzzles 1.25 to each side of the line to the target (right is that direction turned
         * 90° in the horizontal plane), 1.6 forward and 0.5 below eye height.
         */
        private void spawnCannonChargeParticles(class_3218 world, class_1309 target) {
            class_243 direction = target.method_33571().method_1020(method_33571()).method_1029();
            class_243 right = new class_243(-direction.field_1350, 0.0, direction.field_1352).method_1029();
            for (double side : new double[]{-1.25, 1.25}) {
                class_243 muzzle = method_33571()
                        .method_1019(right.method_1021(side))
                        .method_1019(direction.method_1021(1.6))
                        .method_1031(0.0, -0.5, 0.0);
                world.method_14199(class_2398.field_11251, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 6, 0.09, 0.09, 0.09, 0.01);
                world.method_14199(phase() == 3 ? class_2398.field_11240 : class_2398.field_22246, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 3, 0.04, 0.04, 0.04, 0.0);
            }
        }

        /**
         * Fires from two muzzles 1.35 to each side; in phase 3 a second pair goes out 0.16 higher
         * and aimed 0.02 higher, so 2 or 4 cannonballs per volley.
         */
        private void fireCannonVolley(class_3218 world, class_1309 target) {
            // Aims at 65% of the target's height (method_5751) above its feet.
            class_243 aim = target.method_19538().method_1031(0.0, target.method_5751() * 0.65, 0.0);
            class_243 direction = aim.method_1020(method_33571()).method_1029();
            class_243 right = new class_243(-direction.field_1350, 0.0, direction.field_1352).method_1029();
            // Each cannonball does 64 plus a separate 10 on hit, as set in
            // CannonballEntity.method_7454.
            int volleys = phase() == 3 ? 2 : 1;
            for (int v = 0; v < volleys; v++) {
                for (double side : new double[]{-1.35, 1.35}) {
                    CannonballEntity cannonball = new CannonballEntity(world, this, false);
                    cannonball.method_16940(new class_1799(CANNONBALL));
                    class_243 muzzle = method_33571()
                            .method_1019(right.method_1021(side))
                            .method_1019(direction.method_1021(1.8))
                            .method_1031(0.0, -0.55 + v * 0.16, 0.0);
                    cannonball.method_5814(muzzle.field_1352, muzzle.field_1351, muzzle.field_1350);
                    // Shots are angled 0.045 per muzzle offset toward their own side, so the pair
                    // spreads a little; speed 1.45, 1.65 or 2.05 by phase, spread 0.24.
                    class_243 shot = direction.method_1019(right.method_1021(side * 0.045)).method_1031(0.0, 0.02 * v, 0.0);
                    cannonball.method_7485(shot.field_1352, shot.field_1351, shot.field_1350, phase() == 3 ? 2.05f : phase() == 2 ? 1.65f : 1.45f, 0.24f);
                    world.method_8649(cannonball);
                }
            }
            world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0f, 0.55f);
            world.method_14199(class_2398.field_11236, method_23317(), method_23318() + 2.2, method_23321(), 3, 1.3, 0.3, 1.3, 0.0);
        }

        /**
         * Spawns three pirates 8 blocks from the arena center and configures each with the same
         * center so they stay in this arena.
         */
        private void summonPirates(class_3218 world) {
            for (int i = 0; i < 3; i++) {
                // Angles are (age + 120 i) × 0.05 radians, so the pirates sit 6 radians apart
                // around the circle, and the start angle moves with the boss's age.
                double angle = (field_6012 + i * 120) * 0.05;
                double x = arenaCenter.method_10263() + Math.cos(angle) * 8.0;
                double z = arenaCenter.method_10260() + Math.sin(angle) * 8.0;
                CovePirateEntity pirate = new CovePirateEntity(COVE_PIRATE_ENTITY_TYPE, world);
                pirate.method_5808(x + 0.5, arenaCenter.method_10264() + 1.0, z + 0.5, method_36454(), 0.0f);
                pirate.method_5971();
                pirate.configureArena(arenaCenter);
                world.method_8649(pirate);
                world.method_14199(class_2398.field_11203, x + 0.5, arenaCenter.method_10264() + 1.2, z + 0.5, 18, 0.4, 0.4, 0.4, 0.04);
            }
            world.method_8396(null, arenaCenter, class_3417.field_14976, class_3419.field_15251, 1.4f, 0.65f);
        }

        /**
         * Saves the arena, chest and all four counters, so a reloaded boss resumes its fight and
         * can still reopen its room on death.
         */
        @Override
        public void method_5652(class_2487 nbt) {
            super.method_5652(nbt);
            nbt.method_10569("ArenaX", arenaCenter.method_10263());
            nbt.method_10569("ArenaY", arenaCenter.method_10264());
            nbt.method_10569("ArenaZ", arenaCenter.method_10260());
            nbt.method_10569("ChestX", chestPos.method_10263());
            nbt.method_10569("ChestY", chestPos.method_10264());
            nbt.method_10569("ChestZ", chestPos.method_10260());
            nbt.method_10569("CannonCooldown", cannonCooldown);
            nbt.method_10569("SummonCooldown", summonCooldown);
            nbt.method_10569("MeleeCooldown", meleeCooldown);
            nbt.method_10569("IntroTicks", introTicks);
        }

        /**
         * Reads back the keys written by method_5652.
         */
        @Override
        public void method_5749(class_2487 nbt) {
            super.method_5749(nbt);
            arenaCenter = new class_2338(nbt.method_10550("ArenaX"), nbt.method_10550("ArenaY"), nbt.method_10550("ArenaZ"));
            chestPos = new class_2338(nbt.method_10550("ChestX"), nbt.method_10550("ChestY"), nbt.method_10550("ChestZ"));
            cannonCooldown = nbt.method_10550("CannonCooldown");
            summonCooldown = nbt.method_10550("SummonCooldown");
            meleeCooldown = nbt.method_10550("MeleeCooldown");
            introTicks = nbt.method_10550("IntroTicks");
        }

        /**
         * Players who start tracking the boss are added to its boss bar.
         */
        @Override
        public void method_5837(class_3222 player) {
            super.method_5837(player);
            bossBar.method_14088(player);
        }

        /**
         * Players who stop tracking it are removed from the bar.
         */
        @Override
        public void method_5742(class_3222 player) {
            super.method_5742(player);
            bossBar.method_14089(player);
        }

        /**
         * Runs super first, then clears the bar's players with method_14094.
         */
        @Override
        public void method_6078(class_1282 damageSource) {
            super.method_6078(damageSource);
            bossBar.method_14094();
            if (method_37908() instanceof class_3218 world) {
                // Drops 1200 experience as orbs at the boss's position, then reopens the room
                // using the stored arenaCenter and chestPos.
                class_1303.method_31493(world, method_19538(), 1200);
                finishCoveKingFight(world, arenaCenter, chestPos);
            }
        }
    }
}
