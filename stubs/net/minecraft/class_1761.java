// Stand-in for Minecraft 1.21.1's ItemGroup: its builder, entry collector and display stacks (with Fabric's modify events applied).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 collector;
    private List<class_1799> displayStacks = List.of();

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 collector) {
        this.displayName = displayName;
        this.icon = icon;
        this.collector = collector;
    }

    public class_2561 method_7737() {
        return displayName;
    }

    public class_1799 method_7747() {
        return icon.get();
    }

    public void method_47306(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        // This stub appends every item, repeats included, unlike Minecraft, whose entries throw
        // when the same stack is added twice.
        class_7704 entries = item -> stacks.add(new class_1799(item));
        collector.accept(context, entries);
        class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, class_7923.field_44687.method_10221(this));
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        displayStacks = stacks;
    }

    public List<class_1799> method_47313() {
        return displayStacks;
    }

    public static final class class_8128 {
    }

    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 collector = (context, entries) -> { };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 collector) {
            this.collector = collector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, icon, collector);
        }
    }
}
