/*
 * Decides how the app starts: on first run it shows the consent dialog, otherwise it waits
 * briefly, then opens the main screen and finishes itself. A main-thread handler carries the
 * delayed step, and onDestroy clears it so a pending step cannot fire after the splash is gone.
 */
package com.lanberel.sh2g73sd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;

public class SplashActivity extends AppCompatActivity {
    private Handler mHandler;

    private final Runnable mNextStep = this::next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);

        mHandler = new Handler(Looper.getMainLooper());

        // Defaults to true until PrivacyPolicyDialog stores false on agreement.
        boolean boolShow = SPStaticUtils.getBoolean("show_privacy_policy_dialog", true);

        if (boolShow) {
            PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog(this, () -> {
                mHandler.postDelayed(mNextStep, 200);
            });
            policyDialog.show();
        } else {
            mHandler.postDelayed(mNextStep, 500);
        }
    }

    private void next() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);

        // Finishing drops the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so they cannot leave the splash before the next step
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
