package com.selbedex.activity;

import android.os.Bundle;

import com.selbedex.R;
import com.selbedex.constants.BaseActivity;

/** The farmers' price record screen; its dashboard tile is hidden, so it holds only its toolbar. */
public class Krishak_Record_Post extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishak_bhav);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
    }
}
