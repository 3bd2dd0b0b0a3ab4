// Stand-in for Fabric API's WorldRenderContext: the frame's position matrix, world and tick counter.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_638;
import net.minecraft.class_9779;
import org.joml.Matrix4f;

public record WorldRenderContext(Matrix4f positionMatrix, class_638 world, class_9779 tickCounter) {
}
