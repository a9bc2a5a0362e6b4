/*
 * Intro page fragment that only inflates fragment_intro3 and adds no behaviour or state.
 */
package com.smart.electronics.Activity.Activity.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smart.electronics.R;

public class introScreen3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_intro3, container, false);
    }
}
