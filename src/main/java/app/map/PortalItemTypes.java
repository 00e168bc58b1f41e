/*
 * Exposes a fixed list of two item type strings through the static Companion. getItemTypes returns
 * the shared array itself, so writing into it changes what every later caller reads.
 */
package app.map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PortalItemTypes {
    public static final Companion Companion = new Companion(null);
    private static final String[] itemTypes = {"projects", "plotOrHouse"};

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String[] getItemTypes() {
            return PortalItemTypes.itemTypes;
        }
    }
}
