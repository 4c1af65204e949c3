/*
 * Base class for the Robolectric tests that need a fresh app state; JUnit runs its @Before before
 * each subclass's own @Before.
 */
package com.lanberel.sh2g73sd;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test is a new start of the app. utilcode keeps the application and the preferences in
 * static fields, which outlive Robolectric's application of one test, so they are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startAppProcess() {
        Utils.init(RuntimeEnvironment.getApplication());
        // true commits synchronously, so the wipe is done before any test writes or reads a
        // preference.
        SPStaticUtils.clear(true);
    }
}
