/*
 * Shows a three-slide onboarding pager built on the AppIntro library, with a hidden status bar and
 * white skip, done and next-arrow controls. Skip and done both lead to LoginActivity, while back
 * leads to MainActivity. Each of those three exits starts the next screen, finishes this one and
 * plays the same transition.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.smart.electronics.Activity.Activity.Fragment.IntroScreen1;
import com.smart.electronics.Activity.Activity.Fragment.IntroScreen2;
import com.smart.electronics.Activity.Activity.Fragment.introScreen3;
import com.smart.electronics.R;

public class IntroScreen extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added, so reordering these calls reorders the pager.
        addSlide(new IntroScreen1());
        addSlide(new IntroScreen2());
        addSlide(new introScreen3());

        showStatusBar(false);
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setColorDoneText(ContextCompat.getColor(this,R.color.white));
        setDoneText(getString(R.string.done));
        setColorSkipButton(ContextCompat.getColor(this,R.color.white));
        setSkipText(getString(R.string.skip));
        setNextArrowColor(ContextCompat.getColor(this,R.color.white));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip and done share the same exit. Finishing after starting login keeps the intro off
        // the back stack.
        Intent intent = new Intent(IntroScreen.this,LoginActivity.class);
        startActivity(intent);
        finish();
        // Called right after finish so that this custom animation replaces the default one for
        // this screen switch.
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_out_right);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        Intent intent = new Intent(IntroScreen.this,LoginActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_out_right);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started after the base back handling runs, whatever that handling did.
        startActivity(new Intent(IntroScreen.this,MainActivity.class));
        finish();
        overridePendingTransition(R.anim.enter_from_right,R.anim.exit_out_right);
    }
}
