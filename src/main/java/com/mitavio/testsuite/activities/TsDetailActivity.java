/*
 * Detail screen for one mediation entry, looked up by the "mediation_id" intent extra. The entry's
 * failed flag picks a success or failure theme and header colour, and it also decides which tabs
 * exist. Status is always shown, Test ID appears only for a non-failed entry with at least one
 * test id, and Instance appears for any non-failed entry. Each tab fragment gets the same
 * mediation_id in its arguments. showFilterView and hideFilterView slide a caller-supplied view
 * into or out of the filter panel.
 */
package com.mitavio.testsuite.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.DetailPagerAdapter;
import com.mitavio.testsuite.internal.InstanceFragment;
import com.mitavio.testsuite.internal.MediationInfo;
import com.mitavio.testsuite.internal.StatusFragment;
import com.mitavio.testsuite.internal.TestIdEntry;
import com.mitavio.testsuite.internal.TestIdFragment;
import com.mitavio.testsuite.internal.UploadManager;

import java.util.ArrayList;
import java.util.List;

public class TsDetailActivity extends TestSuiteBaseActivity {

    public static final int DEFAULT_TAB_INDEX = 0;
    public int mediationId;
    public TabLayout tabLayout;
    public FrameLayout filterView;
    public DetailPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is used when the extra is absent; findMediationInfo then decides whether any entry
        // matches it.
        this.mediationId = getIntent().getIntExtra("mediation_id", -1);
        MediationInfo info = UploadManager.findMediationInfo(mediationId);
        // Without a matching entry the screen closes before any layout is set, so none of the
        // views below are looked up.
        if (null == info) {
            finish();
            return;
        }
        boolean isSuccess = !info.isFailed();
        // The style must be applied before setContentView so the inflated views use it; true
        // forces its attributes over those already in the theme.
        getTheme().applyStyle(isSuccess ?
                R.style.adts_TestSuiteTheme_NoActionBar_Success :
                R.style.adts_TestSuiteTheme_NoActionBar_Failed, true);
        setContentView(R.layout.adts_activity_detail);

        Toolbar toolbar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.adts_icon_arrow_left);
        setTitle(info.title);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        tabLayout = findViewById(R.id.adts_tab);
        int headBackgroundColor = ContextCompat.getColor(this, isSuccess ? R.color.adts_0CA050 : R.color.adts_DF2E30);
        tabLayout.setBackgroundColor(headBackgroundColor);

        filterView = findViewById(R.id.adts_filter_view);

        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> titleList = new ArrayList<>();

        Bundle statusArgs = new Bundle();
        statusArgs.putInt("mediation_id", mediationId);
        Fragment statusFragment = new StatusFragment();
        statusFragment.setArguments(statusArgs);
        fragments.add(statusFragment);
        titleList.add(getString(R.string.adts_tab_status));

        List<TestIdEntry> testIdEntries = info.testIds;
        // A failed entry, or a null or empty testIds list, skips this tab.
        if (!info.isFailed() && testIdEntries != null && testIdEntries.size() > 0) {
            Bundle testIdArgs = new Bundle();
            testIdArgs.putInt("mediation_id", mediationId);
            Fragment testIdFragment = new TestIdFragment();
            testIdFragment.setArguments(testIdArgs);
            fragments.add(testIdFragment);
            titleList.add(getString(R.string.adts_tab_test_id));
        }

        if (!info.isFailed()) {
            Bundle instanceArgs = new Bundle();
            instanceArgs.putInt("mediation_id", mediationId);
            Fragment instanceFragment = new InstanceFragment();
            instanceFragment.setArguments(instanceArgs);
            fragments.add(instanceFragment);
            titleList.add(getString(R.string.adts_tab_instance));
        }

        // A single tab happens only for a failed entry, because a non-failed one always also gets
        // Instance; the indicator then takes the adts_000 colour.
        if (fragments.size() == 1) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.adts_000));
        }

        ViewPager pager = findViewById(R.id.adts_pager);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        // Titles are set before the adapter is attached, so setupWithViewPager can read them when
        // it builds the tabs.
        pagerAdapter.titles = titleList;
        pager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are fragments holds every tab alive; for
        // example, three tabs keep all three fragments while the user swipes.
        pager.setOffscreenPageLimit(pagerAdapter.fragments.size());
        tabLayout.setupWithViewPager(pager);

        uploadButton = findViewById(R.id.adts_upload_fab);
        uploadButton.setOnClickListener(this);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    public void hideFilterView(final View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.adts_bottom_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal and hiding wait for the animation end, so the slide-out plays with the
                // content still visible.
                filterView.removeView(view);
                filterView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filterView.startAnimation(anim);
    }

    public void showFilterView(View view) {
        // Stops any animation still running on the panel, such as an unfinished slide-out, before
        // the new view is added.
        filterView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.adts_bottom_in);
        filterView.addView(view);
        filterView.setVisibility(View.VISIBLE);
        filterView.startAnimation(anim);
    }
}
