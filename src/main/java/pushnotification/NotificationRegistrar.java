/*
 * Sends registration refresh requests from the native side to Dart over its own method channel,
 * and it never receives calls.
 */
package pushnotification;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public final class NotificationRegistrar {
    public static final Companion Companion = new Companion();
    private MethodChannel channel;

    public NotificationRegistrar(FlutterEngine flutterEngine) {
        // No method call handler is set, so calls made from Dart on this channel are not answered
        // here.
        this.channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "abudhabi.gov.adha.app.push_notification/notificationregistration");
    }

    public final void refreshRegistration() {
        // The call carries null arguments.
        this.channel.invokeMethod("refreshRegistration", null);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
