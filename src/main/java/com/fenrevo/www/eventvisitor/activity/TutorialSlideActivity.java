/*
 * Shows a swipeable pager of tutorial slides with a dot indicator, plus two text links that lead
 * either to the login prompt or to browsing events without signing in. onCreate looks up the views
 * and then calls init, which uses all of them, so init must run after the lookups. init attaches
 * the adapter, ties the indicator to the pager and sets the click handlers. Pressing back sends
 * the user to the device home screen instead of closing this screen.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.SlidingImage_Adapter;
import com.fenrevo.www.eventvisitor.customViews.CirclePageIndicator;

public class TutorialSlideActivity extends AppCompatActivity {
    private ViewPager mPagerViewPager;
    private CirclePageIndicator indicator;
    private TextView mLoginTextView;
    private TextView mTvFindEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mPagerViewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mLoginTextView = (TextView) findViewById(R.id.tv_login);
        mTvFindEvent   = (TextView) findViewById(R.id.tv_find_event);
        init();
    }

    private void init() {
        // One page for each of the adapter's four layouts.
        mPagerViewPager.setAdapter(new SlidingImage_Adapter(TutorialSlideActivity.this,4));
        indicator.setViewPager(mPagerViewPager);
        // Converts the indicator radius from dp to pixels: 4 dp on a screen with density 2.0 gives
        // an 8-pixel dot radius.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(4 * density);
        mPagerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only page selection matters here; it moves the indicator dot to the swiped page, and
            // the other two callbacks are left empty.
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(TutorialSlideActivity.this, AskForLoginActivity.class);
                startActivity(intent);
            }
        });
        mTvFindEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TutorialSlideActivity.this,NoLoginVisitorEventsActivity.class);
                // Tags the launch with fromActivity set to TutorialActivity so the events screen
                // receives its caller's name.
                intent.putExtra("fromActivity","TutorialActivity");
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back opens the launcher's home intent in a new task and never calls finish, so this
        // activity stays alive underneath and reappears when the app is resumed.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
