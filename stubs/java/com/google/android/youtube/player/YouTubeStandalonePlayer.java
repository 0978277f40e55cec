/*
 * Stand-in for the YouTube Android Player API (a standalone jar, not served here). No player or
 * thumbnail service is rebuilt: the thumbnail is a plain placeholder, and the standalone player
 * intent opens the video's web address.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + videoId + "&t=" + (timeMillis / 1000) + "s"));
    }
}
