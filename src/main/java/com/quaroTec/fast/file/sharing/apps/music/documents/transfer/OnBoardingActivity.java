package com.quaroTec.fast.file.sharing.apps.music.documents.transfer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-launch tutorial opened by SplashActivity. Its button closes it, back to the splash.
 */
public class OnBoardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.btn_got_it).setOnClickListener(v -> finish());
    }
}
