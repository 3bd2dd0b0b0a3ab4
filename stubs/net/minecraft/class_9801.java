// Stand-in for Minecraft 1.21.1's BuiltBuffer: the vertices built, with their colour or texture values.
package net.minecraft;

import java.util.List;
import org.joml.Vector3f;

public record class_9801(class_293.class_5596 mode, class_293 format, List<Vector3f> positions, List<float[]> attributes) {
}
