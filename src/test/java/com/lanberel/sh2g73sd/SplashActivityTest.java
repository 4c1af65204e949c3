/*
 * Covers SplashActivity's first launch with fresh preferences: a consent dialog that back cannot
 * close, and agree storing the choice and opening MainActivity after 200 ms. It also covers
 * disagree exiting the process without storing anything, and two red links in the statement that
 * open the agreement and privacy pages.
 */
package com.lanberel.sh2g73sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsConsentAndAgreeOpensMainAfter200ms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        // Back leaves the dialog up, so it is not cancelable.
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The activity consumes back as well, returning true, so the splash cannot be left while
        // consent is pending.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        dialog.findViewById(R.id.tv_agree).performClick();
        // The read default is true, so false proves the choice was written.
        assertFalse(SPStaticUtils.getBoolean("show_privacy_policy_dialog", true));
        assertFalse(dialog.isShowing());
        // At 199 ms nothing has started; the next millisecond reaches the 200 ms delay.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeExitsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An array, so that the anonymous manager below can record the status.
        int[] exitStatus = {-1};
        // AppUtils.exitApp() ends the process: the exit is stopped here so that the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing stops System.exit and unwinds out of performClick into the catch below.
                throw new SecurityException("exit");
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
            // fail throws AssertionError, which the catch does not take, so an app that never
            // exits fails the test.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals(0, exitStatus[0]);
        } finally {
            // Always removed, so later tests in the same JVM can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(splash.isFinishing());
        assertTrue(SPStaticUtils.getBoolean("show_privacy_policy_dialog", true));
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPages() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_statement_tip);
        Spanned text = (Spanned) tip.getText();
        // The loop expects the user-agreement link first and the privacy link second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] words = {"用户协议", "隐私政策"};
        for (int type = 0; type < 2; type++) {
            int start = text.getSpanStart(links[type]);
            int end = text.getSpanEnd(links[type]);
            assertEquals(words[type], text.subSequence(start, end).toString());
            ForegroundColorSpan[] red = text.getSpans(start, end, ForegroundColorSpan.class);
            // Opaque red; each colour span must cover exactly its link's range.
            assertEquals(0xFFFF0000, red[0].getForegroundColor());
            assertEquals(start, text.getSpanStart(red[0]));
            assertEquals(end, text.getSpanEnd(red[0]));

            links[type].onClick(tip);
            // Read from the application's record of started activities.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(type, page.getIntExtra("type", -1));
        }
    }
}
