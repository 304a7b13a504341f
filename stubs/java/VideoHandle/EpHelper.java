// Stand-in for EpMedia (VideoHandle), written for this project.
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an ffmpeg command line with the system's ffmpeg (PATH, or system property "ffmpeg.path") on the calling thread.
 */
public final class EpHelper {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private EpHelper() {
    }

    /**
     * Runs cmd (ffmpeg arguments split on spaces; a leading "ffmpeg" is dropped). duration is the
     * expected output length in microseconds for progress, or 0 to use the first input's length.
     * The listener hears progress, then success or failure, before this returns.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+")));
        if (!args.isEmpty() && (args.get(0).equals("ffmpeg") || args.get(0).endsWith("/ffmpeg"))) {
            args.remove(0);
        }
        args.add(0, "-nostdin");
        args.add(0, System.getProperty("ffmpeg.path", "ffmpeg"));
        ProcessBuilder builder = new ProcessBuilder(args).redirectErrorStream(true);
        Process process = null;
        try {
            process = builder.start();
            process.getOutputStream().close();
            double total = duration / 1_000_000.0;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                Matcher d = DURATION.matcher(text);
                Matcher t = TIME.matcher(text);
                if (total <= 0 && d.find()) {
                    total = seconds(d);
                } else if (total > 0 && t.find()) {
                    listener.onProgress((float) Math.min(1, seconds(t) / total));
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

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
