// Stand-in for the Flutter embedding's PlatformViewFactory (Flutter is the host and is not served):
// creation params arrive as they are, no codec.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
