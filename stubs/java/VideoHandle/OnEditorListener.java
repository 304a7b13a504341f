// Stand-in for EpMedia (VideoHandle), written for this project.
package VideoHandle;

/**
 * Reports one ffmpeg command run.
 */
public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    /** Fraction done, 0 to 1. */
    void onProgress(float progress);
}
