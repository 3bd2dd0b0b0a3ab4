// Stand-in for Minecraft 1.21.1's ItemPlacementContext.
package net.minecraft;

public class class_1750 {
    public final class_1657 player;
    public final class_2338 pos;
    public final class_2350 side;

    public class_1750(class_1657 player, class_3965 hit) {
        this.player = player;
        this.side = hit.method_17780();
        // This stub always offsets; Minecraft keeps a replaceable hit block.
        this.pos = hit.method_17777().method_10093(side);
    }

    public class_2350 method_8042() {
        return player.method_5735();
    }
}
