// Stand-in for the Flutter embedding's BinaryMessenger (Flutter is the host and is not served):
// plain in-process delivery between the platform side and a Dart-side caller, no codec, no threads.
package io.flutter.plugin.common;

/**
 * Flutter's BinaryMessenger instead sends ByteBuffer messages through send and setMessageHandler.
 */
public interface BinaryMessenger {
    /** Platform side: the handler for calls that Dart makes on a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Platform side: the stream handler of an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** Dart side: the handler for calls that the platform makes on a channel. */
    void setDartHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Dart side: calls the platform; a channel without a handler answers notImplemented. */
    void callPlatform(String channel, MethodCall call, MethodChannel.Result result);

    /** Platform side: calls Dart; result may be null. */
    void callDart(String channel, MethodCall call, MethodChannel.Result result);

    /** Dart side: listens to an event channel, its events going to the given sink. */
    void listen(String channel, Object arguments, EventChannel.EventSink events);

    /** Dart side: stops listening to an event channel. */
    void cancel(String channel, Object arguments);
}
