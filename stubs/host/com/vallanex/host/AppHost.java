// Stand-in for the phone that hosts the app: the README's start command runs this.
package com.vallanex.host;

import com.vallanex.spby.MainActivity;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would: the stand-in server, the launcher screen, the privacy consent
 * accepted, then the main window; each screen is written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() {
        StandInServer server = PhoneHost.startServer();
        try {
            StartActivity start = PhoneHost.launch().get();
            PhoneHost.capture(start, "1-start-consent");
            PhoneHost.acceptConsent();
            if (!PhoneHost.waitFor(() -> org.robolectric.Shadows.shadowOf(start).peekNextStartedActivity() != null)) {
                PhoneHost.capture(start, "1-start-stuck");
                throw new AssertionError("the app did not leave the start screen");
            }
            MainActivity main = PhoneHost.follow(start, MainActivity.class);
            PhoneHost.idle();
            PhoneHost.capture(main, "2-main");
            System.out.println("AppHost: reached " + main.getClass().getName() + "; screens in target/screens");
        } finally {
            server.stop();
        }
    }
}
