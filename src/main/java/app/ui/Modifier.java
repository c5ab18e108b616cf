/*
 * Defines a Modifier interface with one shared companion instance, plus an abstract node type that
 * holds a parent link, a next link, an order, a sort key and an owner.
 */
package app.ui;

import app.util2.ModifierOwner;

public interface Modifier {

    ModifierCompanion COMPANION = ModifierCompanion.INSTANCE;

    public static abstract class ModifierNode {

        private ModifierNode parent;

        private ModifierNode next;

        /**
         * Starts at -1 until setOrder assigns a value.
         */
        private int order = -1;
        private int sortKey;

        private ModifierOwner owner;

        private ModifierNode self = this;

        public final int getOrder() {
            return order;
        }

        public final ModifierNode getNext() {
            return next;
        }

        public final int getSortKey() {
            return sortKey;
        }

        public final ModifierNode getParent() {
            return parent;
        }

        public final void setOrder(int order) {
            this.order = order;
        }

        public void setOwner(ModifierOwner owner) {
            this.owner = owner;
        }
    }

    public static final class ModifierCompanion implements Modifier {

        static final ModifierCompanion INSTANCE = new ModifierCompanion();

        private ModifierCompanion() {
        }

        @Override
        public String toString() {
            // The companion carries no state of its own, so it prints as the bare name.
            return "Modifier";
        }
    }
}
