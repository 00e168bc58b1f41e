// Stand-in for the Flutter embedding's PlatformView (Flutter is the host and is not served).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
