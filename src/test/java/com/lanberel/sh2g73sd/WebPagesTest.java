/*
 * Tests ViewActivity and VRActivity, which show a page in an AgentWeb view. Each test starts a
 * page through its static startActivity from a bare caller activity and builds it from the
 * recorded intent. Robolectric's ShadowWebView loads nothing, so the test calls the WebViewClient
 * directly. onPageStarted, shouldOverrideUrlLoading and timed looper steps take the place of real
 * page events.
 */
package com.lanberel.sh2g73sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WebPagesTest extends AppTest {

    /** The activity whose row tap starts the pages, through their startActivity. */
    private final Activity tab = Robolectric.buildActivity(Activity.class).get();

    private <T extends Activity> ActivityController<T> open(Class<T> page) {
        // Consumes the intent last recorded on tab; each test calls startActivity just before.
        return Robolectric.buildActivity(page, shadowOf(tab).getNextStartedActivity()).setup();
    }

    private static WebView webView(Activity page) {
        ViewGroup container = page.findViewById(R.id.web_view_container);
        // AgentWeb adds the web view to the container first and any progress indicator after it.
        return (WebView) container.getChildAt(0);
    }

    private static boolean follows(WebView web, String url) {
        // shouldOverrideUrlLoading returns true when the client takes the link itself, so the
        // negation means the web view would load it.
        return !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            // The request looks like a user's GET tap in the main frame; only the URL varies.
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void streetViewPageLoadsThePanoramaAndHidesItsLogos() {
        ViewActivity.startActivity(tab, "街景7", "https://street.example/view/7");
        // A full address is loaded unchanged.
        assertEquals("https://street.example/view/7", shadowOf(webView(open(ViewActivity.class).get())).getLastLoadedUrl());

        ViewActivity.startActivity(tab, "街景4", "pano-street4");
        ActivityController<ViewActivity> controller = open(ViewActivity.class);
        ViewActivity page = controller.get();
        assertEquals("街景4", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(((ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(1) instanceof ProgressBar);
        WebView web = webView(page);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // A bare id becomes an https address ending in &pid= followed by the id.
        assertTrue(url, url.startsWith("https://") && url.endsWith("&pid=pano-street4"));
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
        assertTrue(web.getSettings().getUserAgentString().contains("iPhone OS 13_2_3"));

        // The logo-hiding scripts run when the page starts, and again every 50 ms.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        assertEquals("javascript:hideLogo()", shadow.getLastLoadedUrl());
        // Loading a blank page first shows that the script comes back from the 50 ms timer, not
        // from the first call.
        web.loadUrl("about:blank");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("javascript:hideLogo()", shadow.getLastLoadedUrl());

        // Map-app links are not followed; only the first one reloads the page.
        assertFalse(follows(web, "baidumap://map?detail"));
        assertFalse(follows(web, "baidumap://map?detail"));
        assertEquals(1, shadow.getReloadInvocations());
        // An https link is left to the web view.
        assertTrue(follows(web, "https://street.example/next"));

        shadow.setCanGoBack(true);
        // With history to go back to, back steps through it and the page stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        // Destroying the activity destroys its web view and stops the timer: the blank page loaded
        // afterwards survives 200 ms, four timer periods.
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        web.loadUrl("about:blank");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
    }

    @Test
    public void vrPageHidesTheTitleAndRunsItsHidingScripts() {
        VRActivity.startActivity(tab, "VR2", "https://vr.example/tour/2");
        VRActivity page = open(VRActivity.class).get();
        // The VR page hides its title and shows no progress indicator, so the container holds only
        // the web view.
        assertEquals(View.GONE, page.findViewById(R.id.title).getVisibility());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.web_view_container)).getChildCount());
        WebView web = webView(page);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://vr.example/tour/2", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());

        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        // The VR page runs hideTop instead of hideLogo, on the same page start and 50 ms timer.
        assertEquals("javascript:hideTop()", shadow.getLastLoadedUrl());
        web.loadUrl("about:blank");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("javascript:hideTop()", shadow.getLastLoadedUrl());
        assertFalse(page.isFinishing());

        VRActivity.startActivity(tab, "VR", "");
        // An empty url makes the page finish at once.
        assertTrue(open(VRActivity.class).get().isFinishing());
    }
}
