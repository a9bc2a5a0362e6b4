/*
 * Static help screen: onCreate binds a back button and four text views, then fills each view with
 * an HTML string resource rendered through Html.fromHtml. The back button is the only interaction.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.R;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView btnBackToolbar;
    protected TextView help1;
    protected TextView help2;
    protected TextView help3;
    protected TextView help4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_help);
        initView();
        // Must follow initView, which binds these views. Html.fromHtml turns the resource markup
        // into styled text, so tags in these strings show as formatting rather than raw text.
        help1.setText(Html.fromHtml( getResources().getString(R.string.help11_1)));
        help2.setText(Html.fromHtml( getResources().getString(R.string.help11_2)));
        help3.setText(Html.fromHtml( getResources().getString(R.string.help11_3)));
        help4.setText(Html.fromHtml( getResources().getString(R.string.help11_4)));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        }
    }

    private void initView() {
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        help1 = findViewById(R.id.help1);
        help2 = findViewById(R.id.help2);
        help3 = findViewById(R.id.help3);
        help4 = findViewById(R.id.help4);

    }
}
