/*
 * Connects the native side to Dart over one method channel. It answers getLaunchAction with the
 * stored launch action, and it pushes notification JSON and action strings to Dart.
 */
package pushnotification;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationActionHandler {
    /**
     * Companion has no members and only a private constructor.
     */
    public static final Companion Companion = new Companion();
    private MethodChannel channel;
    private String launchAction;

    public NotificationActionHandler(FlutterEngine flutterEngine) {
        // The channel name has to match the name used on the Dart side, or no calls reach either
        // end.
        this.channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "abudhabi.gov.adha.app.push_notification/notificationaction");
        this.channel.setMethodCallHandler(this::handleMethodCall);
    }

    private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        if (Intrinsics.areEqual(call.method, "getLaunchAction")) {
             // Replies with null if setLaunchAction was never called.
             result.success(launchAction);
        } else {
            // Every other method name is answered with notImplemented.
            result.notImplemented();
        }

    }

    public final String getLaunchAction() {
        return this.launchAction;
    }

    public final void setLaunchAction(String launchAction) {
        this.launchAction = launchAction;
    }

    public final void showNotification(String notificationJson) {
        // Sends the JSON string to Dart as it is, under the method name getShowNotification.
        this.channel.invokeMethod("getShowNotification", notificationJson);
    }

    public final void triggerAction(String action) {
        this.channel.invokeMethod("triggerAction", action);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
