/*
 * Stand-in for the YouTube Android Player API (a standalone jar, not served here). No player or
 * thumbnail service is rebuilt: the thumbnail is a plain placeholder, and the standalone player
 * intent opens the video's web address.
 */
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void release();
}
