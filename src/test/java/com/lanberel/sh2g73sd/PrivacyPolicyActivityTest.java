/*
 * Checks that PrivacyPolicyActivity picks its title and text from the type extra. A missing extra
 * acts as 0, the user agreement, and 1 gives the privacy policy. Any other value shows the app
 * name in both views.
 */
package com.lanberel.sh2g73sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyPolicyActivityTest extends AppTest {
    /**
     * Built but never set up: it only serves as the caller whose started intents Robolectric
     * records.
     */
    private final Activity settings = Robolectric.buildActivity(Activity.class).get();

    /**
     * null builds the intent through the app's own startActivity and then removes the extra, to
     * test the page's default.
     */
    private PrivacyPolicyActivity open(Integer type) {
        PrivacyPolicyActivity.startActivity(settings, type == null ? 0 : type);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        if (type == null) {
            intent.removeExtra("type");
        }
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void typeChoosesTheTextAndNamesAreReplaced() {
        PrivacyPolicyActivity agreement = open(null);
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        String content = text(agreement, R.id.tv_content);
        assertTrue(content, content.startsWith("欢迎使用街景VR。街景VR由示例公司（以下简称“示例”）提供。"));
        assertTrue(content, content.contains("仅供个人浏览。\n二、您不得利用街景VR"));
        assertTrue(content, content.endsWith("联系示例公司。"));

        PrivacyPolicyActivity privacy = open(1);
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        content = text(privacy, R.id.tv_content);
        assertTrue(content, content.startsWith("示例公司（以下简称“示例”）重视您在使用街景VR时的个人信息保护。"));
        assertTrue(content, content.contains("个人信息。\n二、浏览街景与VR页面时，街景VR需要"));
        // No placeholder ending in _name is left unreplaced in the text.
        assertFalse(content, content.contains("_name"));

        PrivacyPolicyActivity other = open(2);
        assertEquals("街景VR", text(other, R.id.tv_title));
        assertEquals("街景VR", text(other, R.id.tv_content));
        other.findViewById(R.id.back).performClick();
        // The back view finishes the page.
        assertTrue(other.isFinishing());
    }
}
