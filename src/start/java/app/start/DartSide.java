package app.start;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.ViewGroup;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/**
 * Plays the Dart side of the app (the host's part) on a started engine: calls the platform's
 * channels, and keeps what the platform sends back on them.
 */
public final class DartSide {
    /**
     * Example asks for getLaunchAction on this channel before any map view is opened.
     */
    public static final String NOTIFICATION_ACTION = "abudhabi.gov.adha.app.push_notification/notificationaction";
    public static final String NOTIFICATION_REGISTRATION = "abudhabi.gov.adha.app.push_notification/notificationregistration";

    private final FlutterEngine engine;
    private final BinaryMessenger messenger;

    public DartSide(FlutterEngine engine) {
        this.engine = engine;
        messenger = engine.getDartExecutor().getBinaryMessenger();
    }

    /** Opens a platform view through its registered factory and shows it in the Activity, as Flutter does. */
    public PlatformView open(Activity activity, String viewType, int viewId, Object creationParams) {
        // The view type must have been registered by configureFlutterEngine; otherwise there is no
        // factory to create from.
        PlatformView view = engine.getPlatformViewsController().getRegistry().getFactory(viewType)
                .create(activity, viewId, creationParams);
        // Adding the view to the Activity gives it a parent and layout, so it can have a size and
        // take touch events.
        activity.addContentView(view.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The reply is filled only when the platform answers. If the platform answers later, kind
        // stays "none" until then.
        messenger.callPlatform(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    /** The calls that the platform makes on the channel from now on; each is answered with null. */
    public List<MethodCall> receive(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        // Answering with null keeps the platform's call from waiting on a result that never comes.
        // result is checked because it may be null.
        messenger.setDartHandler(channel, (call, result) -> {
            calls.add(call);
            if (result != null) {
                result.success(null);
            }
        });
        return calls;
    }

    /** The events that the platform sends on the event channel from now on. */
    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        // Errors and end of stream go into the same list as text, so they appear in order with the
        // events.
        messenger.listen(channel, null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                events.add("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void endOfStream() {
                events.add("end of stream");
            }
        });
        return events;
    }

    /** The platform's answer to one call: success with a value, error, notImplemented, or none yet. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * A reply that never arrives stays "none". error keeps only the code and message and drops
         * the details.
         */
        public String kind = "none";
        public Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            value = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return "success".equals(kind) ? "success(" + value + ")" : "error".equals(kind) ? "error(" + value + ")" : kind;
        }
    }
}
