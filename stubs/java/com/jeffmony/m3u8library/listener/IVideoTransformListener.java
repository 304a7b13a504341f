// Stand-in for JeffMony m3u8library (com.jeffmony.m3u8library), written for this project.
package com.jeffmony.m3u8library.listener;

/**
 * Reports an m3u8-to-mp4 conversion.
 */
public interface IVideoTransformListener {

    /** Percent done, 0 to 100. */
    void onTransformProgress(float progress);

    void onTransformFailed(Exception e);

    void onTransformFinished();
}
