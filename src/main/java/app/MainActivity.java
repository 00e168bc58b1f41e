package app;

import android.content.Context;

import java.util.Map;

import app.map.PortalItemTypes;

import arcgis.map.ArcGisMapView;

import channels.ChannelRegistry;
import channels.EventSink;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import pushnotification.NotificationActionHandler;
import pushnotification.NotificationRegistrar;

/**
 * The program's start: connects the platform side to the Flutter engine. Dart opens map views of
 * the type MAP_VIEW_TYPE with {"mapTypeId": id}; each map type id gets a method channel named by the
 * id and an event channel named id + "/events".
 */
public class MainActivity extends FlutterActivity {
    public static final String MAP_VIEW_TYPE = "arcgis_map_view";
    public static final String EVENTS_SUFFIX = "/events";

    private NotificationActionHandler notificationActionHandler;
    private NotificationRegistrar notificationRegistrar;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // The factory only builds the view. Each map type id's channels are registered by the loop
        // below, once per engine.
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory(MAP_VIEW_TYPE, new PlatformViewFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public PlatformView create(Context context, int viewId, Object args) {
                // args is whatever Dart passed as creation params. The unchecked cast assumes a
                // map such as {"mapTypeId": id}.
                return new ArcGisMapView(context, (Map<String, Object>) args);
            }
        });
        for (String mapTypeId : PortalItemTypes.Companion.getItemTypes()) {
            // There is one stream per map type id, so all views of the same type share one sink
            // and one Dart listener.
            EventStream events = new EventStream();
            new EventChannel(messenger, mapTypeId + EVENTS_SUFFIX).setStreamHandler(events);
            // A later register for the same id replaces the earlier channel and sink.
            ChannelRegistry.register(mapTypeId, new MethodChannel(messenger, mapTypeId), events);
        }
        // Both getters below return null until this method has run.
        notificationActionHandler = new NotificationActionHandler(flutterEngine);
        notificationRegistrar = new NotificationRegistrar(flutterEngine);
    }

    public NotificationActionHandler getNotificationActionHandler() {
        return notificationActionHandler;
    }

    public NotificationRegistrar getNotificationRegistrar() {
        return notificationRegistrar;
    }

    /** Hands the map view's events to the Dart listener of the event channel while one listens. */
    private static final class EventStream implements EventChannel.StreamHandler, EventSink {
        private EventChannel.EventSink listener;

        @Override
        public void onListen(Object arguments, EventChannel.EventSink events) {
            listener = events;
        }

        @Override
        public void onCancel(Object arguments) {
            listener = null;
        }

        @Override
        public void success(Object event) {
            // Events sent before onListen or after onCancel are dropped, not queued.
            if (listener != null) {
                listener.success(event);
            }
        }
    }
}
