package app.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start command: runs an example under Robolectric, the Android host here.
 * The first argument is the session file the example plays; the second names the example
 * (Example, or FontExample for the font loader).
 */
public final class Start {
    public static void main(String[] args) throws ClassNotFoundException {
        if (args.length > 0) {
            // Without a first argument no session property is set, and Example's FileReader then
            // fails.
            System.setProperty("session", args[0]);
        }
        String example = args.length > 1 ? args[1] : Example.class.getSimpleName();
        // The example name is resolved in this package, so FontExample means
        // app.start.FontExample.
        Result result = JUnitCore.runClasses(Class.forName(Start.class.getPackageName() + "." + example));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
