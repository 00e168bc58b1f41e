package channels;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * The method channel and event sink of each map type id, filled at start and looked up by the map
 * views; an unknown id gives null.
 */
public final class ChannelRegistry {
    private static final Map<String, MethodChannel> methodChannels = new HashMap<>();
    private static final Map<String, EventSink> eventSinks = new HashMap<>();

    private ChannelRegistry() {
    }

    /**
     * Both maps are written together, so an id has both entries or neither. Registering an id
     * again replaces both.
     */
    public static void register(String mapTypeId, MethodChannel methodChannel, EventSink eventSink) {
        methodChannels.put(mapTypeId, methodChannel);
        eventSinks.put(mapTypeId, eventSink);
    }

    public static MethodChannel methodChannel(String mapTypeId) {
        return methodChannels.get(mapTypeId);
    }

    public static EventSink eventChannel(String mapTypeId) {
        return eventSinks.get(mapTypeId);
    }
}
