/*
 * Keeps two process-wide maps keyed by string, one holding Location values and one holding
 * MarkerDefinition values, reachable through the static Companion's getters. Both getters return
 * the live LinkedHashMap instances. Entries put by any caller are visible to all others and
 * iterate in insertion order.
 */
package app.map;

import location.Location;
import marker.MarkerDefinition;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MapRegistry {
    public static final Companion Companion = new Companion(null);
    private static final Map<String, Location> pointCache = new LinkedHashMap();
    private static final Map<String, MarkerDefinition> markerCache = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final Map<String, Location> getPointCache() {
            return MapRegistry.pointCache;
        }

        public final Map<String, MarkerDefinition> getMarkerCache() {
            return MapRegistry.markerCache;
        }
    }
}
