package app.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.MainActivity;

/**
 * The start command's example: launches the program's Activity under Robolectric and plays the
 * Dart side, printing every reply it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        System.out.println("getLaunchAction -> " + dart.call(DartSide.NOTIFICATION_ACTION, "getLaunchAction", null));
        System.out.println("unknownMethod -> " + dart.call(DartSide.NOTIFICATION_ACTION, "unknownMethod", null));
    }
}
