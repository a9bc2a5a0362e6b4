/*
 * Hosts a ViewPager whose pages come from NumberPermissionAdapter, with a TabLayout bound to it. A
 * toolbar back button acts like the system back key. A help button opens HelpDialog with a fixed
 * title and the help3 string.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.smart.electronics.Activity.Activity.Adapter.NumberPermissionAdapter;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.R;

public class NumberPermissionTabActivity extends AppCompatActivity implements View.OnClickListener{
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    protected ImageView btnBackToolbar,btnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_number_permition_tab);

        // Must run first, because initTabLayout uses the viewPager and tabLayout found here.
        initView();

        initTabLayout();
    }

    private void initTabLayout() {
        // The adapter gets the activity's support fragment manager, so its page fragments are
        // managed by this activity.
        NumberPermissionAdapter adapter = new NumberPermissionAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page from the page titles and keeps tab selection and swipe
        // position in sync.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_back_toolbar){
            // Delegates to the normal back handling, so the toolbar arrow and the system back key
            // behave alike.
            onBackPressed();
        }
        else if (v.getId() == R.id.btn_help_dialog){

            new HelpDialog(NumberPermissionTabActivity.this,"راهنمای شماره ها و سطح دسترسی",getString(R.string.help3));
        }

    }

    private void initView() {

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

    }
}
