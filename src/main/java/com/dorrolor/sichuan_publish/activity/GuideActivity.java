/*
 * Shows a three-page swipeable intro with an enter button that opens ChooseSexGuideActivity. Two
 * global-layout listeners record the root height and the button height. The page-scroll listener
 * uses both heights to slide the button up from below the screen while the user swipes from the
 * second-to-last page to the last. The button stays hidden on earlier pages and visible on the
 * last one.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BarCompatOneActivity {

    ViewPager                        mVpViewpager;
    Button                           mBtnEnter;
    ConstraintLayout                 mClRoot;
    /**
     * Pixel heights refreshed on each layout pass; they read 0 until the first layout has run.
     */
    private int                      mGroupHeight;
    private int mBtnEnterHeight;
    private ArrayList<Fragment>      mFragments;
    private FragmentStatePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mVpViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        mBtnEnter = (Button) findViewById(R.id.btn_enter);
        mClRoot = (ConstraintLayout) findViewById(R.id.cl_root);
        mBtnEnter.setOnClickListener(view -> startActivity(new Intent(this, ChooseSexGuideActivity.class)));
        init();
    }

    private void init() {

        // These listeners are never removed, so the heights follow any later relayout.
        mClRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGroupHeight = mClRoot.getHeight();
            }
        });
        mBtnEnter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBtnEnterHeight = mBtnEnter.getHeight();
            }
        });

        mFragments = new ArrayList<>();
        mFragments.add(new GuideFragment().setShowImage(getResources().getDrawable(R.drawable.guide_start_1)));
        mFragments.add(new GuideFragment().setShowImage(getResources().getDrawable(R.drawable.guide_start_2)));
        mFragments.add(new GuideFragment().setShowImage(getResources().getDrawable(R.drawable.guide_start_3)));
        // With only one page there is no swipe to reveal the button, so it must start visible.
        if (1 == mFragments.size()) {
            mBtnEnter.setVisibility(View.VISIBLE);
        } else {
            mBtnEnter.setVisibility(View.GONE);
        }
        // Serves the prebuilt instances from mFragments by position instead of creating new
        // fragments.
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };

        mVpViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the left page's index and v is the offset toward the next page, from 0 up
                // to but not including 1.
                if (mFragments.size() > 1) {
                    // Between the last two pages (i == 1 of 3) with some offset, the button is
                    // shown and moved with the swipe.
                    if (i == mFragments.size() - 2 && v > 0) {
                        if (mBtnEnter.getVisibility() == View.GONE) {
                            mBtnEnter.setVisibility(View.VISIBLE);
                        }
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBtnEnter.getLayoutParams();
                        // Slide the button in from just below the bottom edge towards its final bias of 0.919
                        final double target = (float) (mBtnEnterHeight + mGroupHeight) / (mGroupHeight);
                        // Example: a 1000 px root and a 100 px button give a target of 1.1. At v
                        // 0.5 the bias is 1.1 - 0.5 × 0.181 ≈ 1.0095, and it approaches 0.919 as v
                        // nears 1.
                        layoutParams.verticalBias = (float) (target - v * (target - 0.919));
                        mBtnEnter.setLayoutParams(layoutParams);
                    } else if (i == mFragments.size() - 1) {
                        if (mBtnEnter.getVisibility() == View.GONE) {
                            mBtnEnter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // This branch also covers resting on the second-to-last page with offset
                        // 0, so swiping back hides the button.
                        if (mBtnEnter.getVisibility() == View.VISIBLE) {
                            mBtnEnter.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mVpViewpager.setAdapter(mAdapter);
    }
}
