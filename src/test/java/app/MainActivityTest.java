/*
 * Robolectric tests that start the Flutter host activity and drive its platform channels from the
 * Dart end through DartSide. Each test gets a fresh activity and a DartSide bound to its engine
 * from start(). The tests check four things: every map item type gets a method channel and an
 * event channel, events reach Dart only while a listener is attached, the launch action is
 * answered, and notification calls travel to Dart with their method names and arguments.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import app.map.PortalItemTypes;
import app.start.DartSide;
import channels.ChannelRegistry;
import io.flutter.plugin.common.MethodCall;
import pushnotification.Notification;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        // setup() moves the activity through creation, start and resume, so the engine that
        // DartSide wraps already exists.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine());
    }

    @Test
    public void startRegistersEveryMapTypesChannelsAndTheNotificationChannel() {
        // Each item type id must have both a method channel and an event channel. The id is the
        // assertion message, so a failure names the missing type.
        for (String mapTypeId : PortalItemTypes.Companion.getItemTypes()) {
            assertNotNull(mapTypeId, ChannelRegistry.methodChannel(mapTypeId));
            assertNotNull(mapTypeId, ChannelRegistry.eventChannel(mapTypeId));
        }
        // An id that was never registered gives null rather than a channel.
        assertNull(ChannelRegistry.methodChannel("unknown"));
        // A success reply shows the notification action channel is registered and answered. Null
        // arguments are enough for this method.
        assertEquals("success", dart.call(DartSide.NOTIFICATION_ACTION, "getLaunchAction", null).kind);
    }

    @Test
    public void eventSinkReachesTheDartListenerOnlyWhileItListens() {
        // events collects what the Dart listener receives on the event channel named by the map
        // type plus the activity's suffix.
        List<Object> events = dart.listen("projects" + MainActivity.EVENTS_SUFFIX);
        ChannelRegistry.eventChannel("projects").success("first");
        // Cancelling from the Dart side ends the stream, so the later success call must not add to
        // events.
        activity.getFlutterEngine().getDartExecutor().cancel("projects" + MainActivity.EVENTS_SUFFIX, null);
        ChannelRegistry.eventChannel("projects").success("second");
        assertEquals(List.of("first"), events);
    }

    @Test
    public void launchActionIsAnsweredAndOtherMethodsAreNotImplemented() {
        // Before any launch action is set, the call still succeeds, with a null value.
        DartSide.Reply before = dart.call(DartSide.NOTIFICATION_ACTION, "getLaunchAction", null);
        assertEquals("success", before.kind);
        assertNull(before.value);
        // Once the action is set through the handler, the same call returns the stored action.
        activity.getNotificationActionHandler().setLaunchAction("open-inbox");
        assertEquals("open-inbox", dart.call(DartSide.NOTIFICATION_ACTION, "getLaunchAction", null).value);
        // Methods the handlers do not answer come back as notImplemented on both notification
        // channels, not as errors.
        assertEquals("notImplemented", dart.call(DartSide.NOTIFICATION_ACTION, "showNotification", null).kind);
        assertEquals("notImplemented", dart.call(DartSide.NOTIFICATION_REGISTRATION, "refreshRegistration", null).kind);
    }

    @Test
    public void notificationCallsReachDartWithTheirArguments() {
        // receive records, in order, each call the native side makes to Dart on that channel, so
        // index 0 is the first call.
        List<MethodCall> actions = dart.receive(DartSide.NOTIFICATION_ACTION);
        List<MethodCall> registrations = dart.receive(DartSide.NOTIFICATION_REGISTRATION);
        Notification notification = new Notification(7, "tag", "Title", "Body", "app://inbox", null, Collections.singletonMap("k", "v"));
        // The handler takes the notification as JSON text.
        activity.getNotificationActionHandler().showNotification(new Gson().toJson(notification));
        activity.getNotificationActionHandler().triggerAction("app://inbox");
        activity.getNotificationRegistrar().refreshRegistration();

        // showNotification reaches Dart under the method name getShowNotification, and its JSON
        // argument turns back into an equal Notification.
        assertEquals("getShowNotification", actions.get(0).method);
        assertEquals(notification, new Gson().fromJson((String) actions.get(0).arguments, Notification.class));
        assertEquals("triggerAction", actions.get(1).method);
        assertEquals("app://inbox", actions.get(1).arguments);
        // refreshRegistration goes to the registration channel with no arguments.
        assertEquals("refreshRegistration", registrations.get(0).method);
        assertNull(registrations.get(0).arguments);
    }
}
