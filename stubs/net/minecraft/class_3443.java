// Stand-in for Minecraft 1.21.1's StructurePiece: its type and bounding box, saved to NBT with its own data.
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 type;
    protected class_3341 boundingBox;

    /**
     * Ignores the chain length, which the game stores and saves.
     */
    protected class_3443(class_3773 type, int chainLength, class_3341 boundingBox) {
        this.type = type;
        this.boundingBox = boundingBox;
    }

    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, 0, new class_3341(nbt.method_10550("BBMinX"), nbt.method_10550("BBMinY"), nbt.method_10550("BBMinZ"),
                nbt.method_10550("BBMaxX"), nbt.method_10550("BBMaxY"), nbt.method_10550("BBMaxZ")));
    }

    public class_3341 method_14935() {
        return boundingBox;
    }

    /**
     * Saves the box as six ints and no type id, unlike the game's layout.
     */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("BBMinX", boundingBox.minX());
        nbt.method_10569("BBMinY", boundingBox.minY());
        nbt.method_10569("BBMinZ", boundingBox.minZ());
        nbt.method_10569("BBMaxX", boundingBox.maxX());
        nbt.method_10569("BBMaxY", boundingBox.maxY());
        nbt.method_10569("BBMaxZ", boundingBox.maxZ());
        method_14943(context, nbt);
        return nbt;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random,
                                      class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
