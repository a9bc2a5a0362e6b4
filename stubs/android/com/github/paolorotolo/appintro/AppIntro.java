/*
 * Stand-in for AppIntro (com.github.paolorotolo.appintro): the registry serves it only as 4.1.0,
 * built on the old support library, whose Fragment is not the androidx one. Only the members the
 * app calls: the slides in a ViewPager, a skip button and a next/done button, built in code.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private TextView skipButton, nextButton;
    private CharSequence doneText = "DONE";
    private int doneTextColor = Color.WHITE, nextArrowColor = Color.WHITE;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(current);
                current = position;
                updateNextButton();
                onSlideChanged(old, slides.get(position));
            }
        });
        skipButton = new TextView(this);
        skipButton.setText("SKIP");
        skipButton.setOnClickListener(v -> onSkipPressed(slides.get(current)));
        nextButton = new TextView(this);
        nextButton.setOnClickListener(v -> {
            if (current == slides.size() - 1)
                onDonePressed(slides.get(current));
            else
                pager.setCurrentItem(current + 1);
        });
        // The library's AppIntro also shows a row of progress dots for the slides; this stub's
        // bottom bar holds only the skip text and the next/done text, with no indicator.
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateNextButton();
    }

    private void updateNextButton() {
        boolean last = current == slides.size() - 1;
        nextButton.setText(last ? doneText : "›");
        nextButton.setTextColor(last ? doneTextColor : nextArrowColor);
    }

    public void showStatusBar(boolean show) {
        if (show)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        nextButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setColorDoneText(int color) {
        doneTextColor = color;
        updateNextButton();
    }

    public void setDoneText(CharSequence text) {
        doneText = text;
        updateNextButton();
    }

    public void setColorSkipButton(int color) {
        skipButton.setTextColor(color);
    }

    public void setSkipText(CharSequence text) {
        skipButton.setText(text);
    }

    public void setNextArrowColor(int color) {
        nextArrowColor = color;
        updateNextButton();
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
