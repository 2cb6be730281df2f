package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the backend stand-in (stubs/backend) in the test JVM before the app starts; the pom names it. */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.start();
    }
}
