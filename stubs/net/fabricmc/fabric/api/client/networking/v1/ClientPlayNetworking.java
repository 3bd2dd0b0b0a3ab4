// Stand-in for Fabric API's ClientPlayNetworking: hands a registered payload to the server's receiver for the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        if (!PayloadTypeRegistry.playC2S().codecs.containsKey(payload.method_56479())) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered for play C2S");
        }
        // Calls the server receiver in place, unlike Fabric API, which sends the payload over the
        // connection.
        ServerPlayNetworking.PlayPayloadHandler<class_8710> receiver = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.RECEIVERS.get(payload.method_56479());
        if (receiver != null) {
            receiver.receive(payload, new ServerPlayNetworking.Context(class_310.method_1551().field_1724));
        }
    }
}
