// Stand-in for Minecraft AbstractBlock with its Settings and AbstractBlockState: the default behaviour of blocks and their states.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // Replaced by another block: a block entity here goes with it.
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }

    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 source, class_2338 sourcePos, boolean notify) {
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.FULL;
    }

    public static class class_2251 {
        class_7696[] features = {};

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * Copies only the feature flags, where Minecraft's copy takes every setting.
         */
        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251(), o = block.settings;
            s.features = o.features;
            return s;
        }

        /**
         * Ignores the color, unlike Minecraft, which stores it; the instrument and strength
         * setters below likewise keep nothing.
         */
        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_51368(class_2766 instrument) {
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            return this;
        }

        public class_2251 method_45476(class_7696... flags) {
            features = flags;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2741.class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return field_24739;
        }

        public boolean method_27852(class_2248 block) {
            return field_24739 == block;
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) {
            return field_24739.method_9530((class_2680) this, world, pos, class_3726.method_16194());
        }

        /**
         * Always the outline shape; Minecraft asks the block, whose default gives an empty shape
         * for non-collidable settings.
         */
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return method_26218(world, pos);
        }

        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return field_24739.method_9534((class_2680) this, world, hit.method_17777(), player, hand, hit);
        }
    }
}
