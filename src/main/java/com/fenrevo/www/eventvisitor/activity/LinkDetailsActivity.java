/*
 * Shows the children of one link, chosen by the "type" intent extra, with "link_code" selecting
 * the rows in LocalDatabaseHelper. A "list" goes into a ListView through AdapterLinkItems. "video"
 * and "photo" become inflated views stacked in the addVideoLayout container, and "external_link"
 * either opens WebViewLinkActivity directly or lists one card per link. layoutInflater and helper
 * must be set before initView and the type switch run, because every handler uses them. Each
 * handler shows either the container or the ListView, never both. OpenSessionAsyncTask offers a
 * network path that parses an "items" JSON array into the same ListView.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterLinkItems;
import com.fenrevo.www.eventvisitor.asyncTasks.LinkDetailsTask;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.font.RobotoTextView;
import com.fenrevo.www.eventvisitor.interfaces.AsyncResponse;
import com.fenrevo.www.eventvisitor.models.Link;
import com.fenrevo.www.eventvisitor.models.Presenter;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDetailsActivity extends AppCompatActivity {

    /**
     * Used both to initialize each thumbnail view and to build the standalone player intent.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Written on every IsInternetAvailable call and returned by it.
     */
    private boolean isAvailable;
    private ImageView share;
    private TextView toolbarTitle;
    private ListView listItems;
    private LinearLayout videosView;
    private LayoutInflater layoutInflater;
    private LocalDatabaseHelper helper;
    private AdapterLinkItems adapter;
    private ImageView image;
    /** Each video's thumbnail loader holds a connection to the player service until released. */
    private final List<YouTubeThumbnailLoader> thumbnailLoaders = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_details);
        layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper = new LocalDatabaseHelper(getApplicationContext());



        // The toolbar title and the two content views must exist before the switch below, since
        // every branch writes to them.
        initView();

        if(getIntent().getStringExtra("type") !=null) {

            // A "title" extra overrides the capitalized type that initView already put in the
            // toolbar.
            if (getIntent().getStringExtra("title") != null) {
                toolbarTitle.setText(getIntent().getStringExtra("title"));
            }

            // type was checked for null first because a Java switch on a null String throws a
            // NullPointerException. Any unlisted type leaves both content views as the layout
            // defines them.
            switch (getIntent().getStringExtra("type")) {
                case "list":
                    // List items are read as Presenter rows, which is the element type setData and
                    // AdapterLinkItems expect.
                    setData(helper.getChildListItems(getIntent().getStringExtra("link_code")));
                    break;

                case "video":
                    addVideosToView(helper.getChildLinks(getIntent().getStringExtra("link_code")));
                    break;

                case "photo":
                    addPhotosToView(helper.getChildLinks(getIntent().getStringExtra("link_code")));
                    break;

                case "external_link":
                    setTypeLinkFromPostData(helper.getChildLinks(getIntent().getStringExtra("link_code")));
                    break;
            }
        }
    }

    /**
     * Loads each link's url as an image into its own inflated photo view. An empty list hides the
     * container so nothing blank is shown.
     */
    private void addPhotosToView(List<Link> photos) {
        if ( photos.size()> 0 ) {
            for (int i = 0; i < photos.size(); i++ ) {
                View photoView = layoutInflater.inflate(R.layout.links_inner_photo_layout, null);
                if (photoView != null) {
                    ImageView pic;
                    pic = (ImageView ) photoView.findViewById(R.id.photos);
                    String image_url = photos.get(i).getUrl();
                    if ( image_url!=null && !image_url.isEmpty() ) {
                        Picasso.with(this).load(image_url).into(pic);
                    }
                }
                // The visibility toggles repeat on every pass but only change state on the first.
                // From then on the container is the sole visible content and the list view stays
                // hidden.
                videosView.addView(photoView);
                videosView.setVisibility(View.VISIBLE);
                listItems.setVisibility(View.GONE);
            }

        }
        else{
            videosView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        share = (ImageView) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        listItems = (ListView) findViewById(R.id.listLinkItems);
        videosView = (LinearLayout) findViewById(R.id.addVideoLayout);
        toolbarTitle = (TextView) findViewById(R.id.title);
        if(getIntent().getStringExtra("type") != null){
            // Only the first character is upper-cased, so "video" becomes "Video"; the rest of the
            // string is kept as given.
            char[] string = getIntent().getStringExtra("type").toCharArray();
            string[0] = Character.toUpperCase(string[0]);
            toolbarTitle.setText(new String(string));
        }
        // A null image is passed, so the shared header is set up without a picture.
        Consumer.setDataForMainHeader(this,null);
    }

    /**
     * Hides the container, then needs both a connection and a link code; a missing code shows an
     * error toast. The task runs with this activity and the code, and its String result is parsed
     * as a JSON object whose "items" array Gson maps to Presenter objects. A null result or a
     * JSONException leaves the list view unchanged.
     */
    private void OpenSessionAsyncTask() {
        videosView.setVisibility(View.GONE);
        if(IsInternetAvailable()) {
            if (getIntent().getStringExtra("link_code") != null) {
                new LinkDetailsTask(new AsyncResponse() {
                    @Override
                    public void processFinish(Object output) {
                        if (output != null) {
                            try {
                                JSONObject full_response = new JSONObject((String) output);
                                Gson gson = new Gson();
                                // Copying into an ArrayList gives a resizable list rather than the
                                // fixed-size view Arrays.asList returns.
                                List<Presenter> listItems = new ArrayList<>(Arrays.asList(gson.fromJson(full_response.getJSONArray("items").toString(), Presenter[].class)));
                                setData(listItems);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).execute(this, getIntent().getStringExtra("link_code"));
            } else {
                Toast.makeText(this, "Some error Occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null or empty list leaves the ListView as it was; otherwise a new adapter replaces any
     * earlier one and the view is shown.
     */
    private void setData(List<Presenter> listItems) {
        if(listItems != null && listItems.size() >0 ){
            adapter = new AdapterLinkItems(this,listItems);
            this.listItems.setAdapter(adapter);
            this.listItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case and a
     * disconnected one both show a toast and return false.
     */
    private boolean IsInternetAvailable() {
        isAvailable = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * The link's url value is used as a video id: the thumbnail loader and the player take it as
     * one, and the fallback appends it to the watch page address. Titles of length zero hide their
     * text view.
     */
    private void addVideosToView(List<Link> videos) {
        if ( videos.size()> 0 ) {
                for (int i = 0; i < videos.size(); i++ ) {
                    View videoView = layoutInflater.inflate(R.layout.links_inner_video_layout, null);
                    if (videoView != null) {
                        TextView videoTitle;
                        YouTubeThumbnailView ytVideo;
                        videoTitle = (TextView ) videoView.findViewById(R.id.link_title);
                        ytVideo = (YouTubeThumbnailView) videoView.findViewById(R.id.videoimageView_thumbnail);
                        if ( videos.get(i) != null && videos.get(i).getTitle().length() != 0 ){
                            videoTitle.setText(videos.get(i).getTitle());
                        }
                        else {
                            videoTitle.setVisibility(View.GONE);
                        }


                        // The id rides on the view's tag so both the async initializer callback
                        // and the click listener can read it without capturing the loop index.
                        ytVideo.setTag(videos.get(i).getUrl());
                        // Initialization is asynchronous, and the video is set only on success; a
                        // failure leaves the thumbnail blank because that callback does nothing.
                        ytVideo.initialize(API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                            @Override
                            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader loader) {
                                thumbnailLoaders.add(loader);
                                loader.setVideo((String) youTubeThumbnailView.getTag());
                            }

                            @Override
                            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult result) {
                            }
                        });

                        ytVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the app's launch intent exists, the standalone player opens
                                // the video at 0 ms with autoplay on and lightbox mode off.
                                // Otherwise the watch page goes to ACTION_VIEW.
                                if(isAppInstalled("com.google.android.youtube")) {
                                    startActivity(YouTubeStandalonePlayer.createVideoIntent(LinkDetailsActivity.this, API_KEY, (String) view.getTag(), 0, true, false));
                                }else{
                                    // App not installed

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + view.getTag()));
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                    videosView.addView(videoView);
                    videosView.setVisibility(View.VISIBLE);
                    listItems.setVisibility(View.GONE);
                }

        }
        else{
            videosView.setVisibility(View.GONE);
        }
    }
    /**
     * A package counts as installed only if it has a launch intent, so an installed package with
     * no launcher activity returns false.
     */
    protected boolean isAppInstalled(String packageName) {
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing at all, not even a toast, without a connection, and nothing for a null or empty
     * list. Exactly one link opens WebViewLinkActivity with that url, or shows a toast if the url
     * is empty. Several links each get a notification-style card with its read markers hidden, its
     * url loaded as the image and its title as the name.
     */
    private void setTypeLinkFromPostData(final List<Link> postData) {
        if ( isNetworkAvailable()) {
            if (postData != null && postData.size() == 1 ) {
                if (postData.get(0).getUrl() != null && !postData.get(0).getUrl().isEmpty() ) {
                    Intent bundleIntent = new Intent(LinkDetailsActivity.this, WebViewLinkActivity.class);
                    bundleIntent.putExtra("link", postData.get(0).getUrl());
                    startActivity(bundleIntent);
                    LinkDetailsActivity.this.finish();
                } else {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } else if (postData != null && postData.size() > 1) {
                    for(int i=0;i<postData.size();i++) {
                        View externalLinkView = layoutInflater.inflate(R.layout.card_notification_list, null);
                        if (externalLinkView != null) {
                            ImageView presenterImage;
                            RobotoTextView pressenterNameTextView;
                            RobotoTextView description;
                            LinearLayout card;
                            View isRead, notReadYet;
                            isRead = externalLinkView.findViewById(R.id.is_read);
                            notReadYet = externalLinkView.findViewById(R.id.is_not_read);
                            notReadYet.setVisibility(View.GONE);
                            isRead.setVisibility(View.GONE);
                            presenterImage = (ImageView) externalLinkView.findViewById(R.id.presenter_image);
                            pressenterNameTextView = (RobotoTextView) externalLinkView.findViewById(R.id.notification_name);
                            description = (RobotoTextView) externalLinkView.findViewById(R.id.notification_description);
                            card = (LinearLayout) externalLinkView.findViewById(R.id.card_links);

                            String image_url = postData.get(i).getUrl();
                            if (image_url != null && !image_url.isEmpty()) {
                                Picasso.with(this).load(image_url).into(presenterImage);
                            }

                            pressenterNameTextView.setText(postData.get(i).getTitle());
                            // The anonymous listener can only capture effectively final locals, so
                            // each card keeps its own copy of the index; the third card opens
                            // postData.get(2).
                            final int finalI = i;
                            card.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent bundleIntent = new Intent(LinkDetailsActivity.this, WebViewLinkActivity.class);
                                            bundleIntent.putExtra("link", postData.get(finalI).getUrl());
                                            startActivity(bundleIntent);
                                            // finish runs right after the start, so pressing back
                                            // from the web view skips this screen.
                                            LinkDetailsActivity.this.finish();
                                        }


                                    });

                        }
                        videosView.addView(externalLinkView);
                        videosView.setVisibility(View.VISIBLE);
                        listItems.setVisibility(View.GONE);
                    }
            }
        }

    }

    @Override
    protected void onDestroy() {
        for (YouTubeThumbnailLoader loader : thumbnailLoaders) {
            loader.release();
        }
        super.onDestroy();
    }

    /**
     * A silent counterpart of IsInternetAvailable: the same connectivity test, with no toast and
     * no field update.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
