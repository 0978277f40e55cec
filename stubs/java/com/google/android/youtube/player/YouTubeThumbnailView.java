/*
 * Stand-in for the YouTube Android Player API (a standalone jar, not served here). No player or
 * thumbnail service is rebuilt: the thumbnail is a plain placeholder, and the standalone player
 * intent opens the video's web address.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {

        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason);
    }

    public YouTubeThumbnailView(Context context) {
        this(context, null);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {
            @Override
            public void setVideo(String videoId) {
                setContentDescription(videoId);
            }

            @Override
            public void release() {
                // No thumbnail service is connected, so there is nothing to let go.
            }
        });
    }
}
