// Stand-in for Minecraft 1.21.1's BufferBuilder: records vertices transformed by the given matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<Vector3f> positions = new ArrayList<>();
    private final List<float[]> attributes = new ArrayList<>();

    class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        positions.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        attributes.add(new float[]{red, green, blue, alpha});
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        attributes.add(new float[]{u, v});
        return this;
    }

    /**
     * Returns a buffer even with no vertices; the game throws when nothing was built.
     */
    public class_9801 method_60800() {
        return new class_9801(mode, format, positions, attributes);
    }
}
