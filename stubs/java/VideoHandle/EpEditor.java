// Stand-in for EpMedia (VideoHandle), written for this project.
package VideoHandle;

import com.vallanex.standin.ffmpeg.Ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * Runs an ffmpeg command line with the system's ffmpeg (PATH, or system property "ffmpeg.path") on the calling thread.
 */
public final class EpEditor {

    private EpEditor() {
    }

    /**
     * Runs cmd (ffmpeg arguments split on spaces; a leading "ffmpeg" is dropped). duration is the
     * expected output length in microseconds for progress, or 0 to use the first input's length.
     * The listener hears progress, then success or failure, before this returns.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        Process process = null;
        try {
            process = Ffmpeg.start(Arrays.asList(cmd.trim().split("\\s+")));
            double total = duration / 1_000_000.0;
            BufferedReader reader = Ffmpeg.output(process);
            for (String text; (text = Ffmpeg.nextLine(reader)) != null; ) {
                Matcher d = Ffmpeg.DURATION.matcher(text);
                Matcher t = Ffmpeg.TIME.matcher(text);
                if (total <= 0 && d.find()) {
                    total = Ffmpeg.seconds(d);
                } else if (total > 0 && t.find()) {
                    listener.onProgress((float) Math.min(1, Ffmpeg.seconds(t) / total));
                }
            }
            if (process.waitFor() == 0) {
                listener.onProgress(1);
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            listener.onFailure();
        } catch (IOException e) {
            if (process != null) {
                process.destroy();
            }
            listener.onFailure();
        }
    }
}
