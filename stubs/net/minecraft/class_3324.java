// Stand-in for Minecraft 1.21.1's PlayerManager: the players on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void method_14570(class_3222 player) {
        players.add(player);
        player.method_37908().method_8649(player);
    }

    public void method_14611(class_3222 player) {
        players.remove(player);
        player.method_31472();
    }
}
