package com.dorrolor.sichuan_publish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * The start command (README): starts the server stand-in, runs the app from its manifest and
 * prints each screen it reaches (AppDriver), with a PNG of each under target/screens. What the
 * user does is -Dtaps (default: agree to the terms, page through the first-run guide).
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.server();
        // a phone's storage is mounted: the camera saves its pictures there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            // Without -Dtaps the user agrees to the terms and pages through the first-run guide.
            AppDriver driver = new AppDriver(System.getProperty("taps", AppDriver.FIRST_RUN));
            driver.pictures = true;
            driver.launch();
        } finally {
            // In finally, so the server stops even when launch throws.
            server.stop();
        }
    }
}
