package app.start;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import java.io.FileReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;

import app.MainActivity;
import io.flutter.plugin.platform.PlatformView;

/**
 * The start command's example: launches the program's Activity under Robolectric and plays the
 * Dart side. It opens a map view for the session file's map type id, sends the session's method
 * calls and taps, asks for the launch action, and prints every reply and event it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private List<Object> events;
    private int printed;

    @Test
    @SuppressWarnings("unchecked")
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        System.out.println("getLaunchAction -> " + dart.call(DartSide.NOTIFICATION_ACTION, "getLaunchAction", null));
        System.out.println("unknownMethod -> " + dart.call(DartSide.NOTIFICATION_ACTION, "unknownMethod", null));

        Map<String, Object> session;
        try (Reader reader = new FileReader(System.getProperty("session"))) {
            // Gson reads JSON numbers into a Map as Double, hence the List<Double> for taps below.
            session = new Gson().fromJson(reader, Map.class);
        }
        // The session must name mapTypeId, because Map.of below rejects a null value.
        String mapTypeId = (String) session.get("mapTypeId");
        // Listening starts before the view opens, so events sent while it opens are kept.
        events = dart.listen(mapTypeId + MainActivity.EVENTS_SUFFIX);
        PlatformView mapView = dart.open(activity, MainActivity.MAP_VIEW_TYPE, 1, Map.of("mapTypeId", mapTypeId));
        settle("open " + mapTypeId);
        View view = mapView.getView();
        System.out.println("map view size " + view.getWidth() + "x" + view.getHeight());
        for (Map<String, Object> step : (List<Map<String, Object>>) session.get("steps")) {
            // A step without "tap" is taken as a call. If it has no "call" either, its method is
            // null.
            if (step.containsKey("tap")) {
                List<Double> point = (List<Double>) step.get("tap");
                tap(view, point.get(0).floatValue(), point.get(1).floatValue());
                settle("tap at " + point);
            } else {
                String method = (String) step.get("call");
                DartSide.Reply reply = dart.call(mapTypeId, method, step.get("arguments"));
                settle(method + " -> reply " + reply);
            }
        }
        mapView.dispose();
        System.out.println("disposed");
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up come at the same point, 50 ms apart, as one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the main looper run what the step posted (2 s of its clock), then prints the new events. */
    private void settle(String step) {
        // Work posted for later than 2 s stays queued into the next step.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        System.out.println(step);
        // printed carries over between steps, so each event is printed once, under the first step
        // after it arrived.
        for (; printed < events.size(); printed++) {
            System.out.println("  event " + events.get(printed));
        }
    }
}
