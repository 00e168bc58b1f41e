package app.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start command: runs the example under Robolectric, the Android host here.
 * The first argument is the session file the example plays.
 */
public final class Start {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("session", args[0]);
        }
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
