// Stand-in for the phone that hosts the app: the README's start command runs this.
package com.vallanex.host;

import android.graphics.Bitmap;

import com.vallanex.spby.MainActivity;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

/**
 * Starts the app as a phone would: the stand-in server, the launcher screen, the privacy consent
 * accepted, then the main window; each screen is written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() {
        // The native graphics runtime sets up its JNI class references on first use, keeping the
        // caller's JNIEnv in a global meanwhile: two of the app's image-loader threads reaching
        // it at once run it on each other's JNIEnv (an abort or a freeze). It is set up here,
        // on this thread, before the app starts any.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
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
