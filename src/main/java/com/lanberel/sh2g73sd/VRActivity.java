/*
 * Shows one web page full-screen in an embedded AgentWeb browser and keeps hiding certain page
 * elements by injecting scripts into it. Callers start it through startActivity with a title and a
 * URL as intent extras, and initView reads them back and builds the browser in initAgentWeb. When
 * a page starts loading, the web client runs hide once and posts message 1 to mHandler. From then
 * on the handler calls hide and reposts itself every 50 ms until onDestroy empties its queue.
 * Lifecycle callbacks are passed on to AgentWeb's web lifecycle, and key events go to AgentWeb
 * first.
 */
package com.lanberel.sh2g73sd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class VRActivity extends AppCompatActivity {

    private FrameLayout mWebViewContainer;
    private AgentWeb mAgentWeb;

    /**
     * Puts the values under the keys "title" and "url", which are the keys initView reads, so the
     * two places must change together.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, VRActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr);
        // Has to run after setContentView, because initView looks up the title, back button and
        // web container in that layout.
        initView();
    }

    private void initView() {
        if (getIntent() == null) {
            finish();
        }
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        if (TextUtils.isEmpty(url)) {
            finish();
        }

        // The title is filled in but the view is set to GONE, so this screen shows no title text.
        final TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);
        titleTv.setVisibility(View.GONE);

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        // Must be assigned before initAgentWeb, which uses this container as the parent of the
        // WebView it creates.
        mWebViewContainer = findViewById(R.id.web_view_container);
        // The listener and settings fields passed on inside are field initializers, so they
        // already exist when onCreate reaches this call.
        initAgentWeb(url);
    }

    private void initAgentWeb(String url) {
        // Builds the browser to fill the container with no progress indicator, applies the
        // settings from getSettings and the two client fields, and sets the error page and the ASK
        // mode for opening other pages. ready().go(url) then starts the first load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Calls hide right away and starts the 50 ms loop. If message 1 is already queued, the loop is
     * running, so returning here stops each later page start from adding a second chain of
     * repeating messages.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mHandler.hasMessages(1)) {
                return;
            }
            hide();
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * Plain AgentWeb chrome client with no overrides; it exists only so there is an instance to
     * pass to the builder.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient();

    /**
     * Applied when AgentWeb binds its WebView. JavaScript must stay on because hide works only
     * through javascript: URLs. Wide viewport with overview mode fits the page to the screen
     * width, and LOAD_NO_CACHE makes every load fetch from the network.
     */
    private IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb web) {
                WebSettings settings = super.toSetting(web.getWebCreator().getWebView()).getWebSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);

                settings.setLoadsImagesAutomatically(true);
                settings.setBlockNetworkImage(false);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        };
    }

    // Re-runs the hiding scripts every 50 ms while the page is shown
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Every message triggers hide and posts the next one, so the chain never stops by itself.
        // The main looper makes hide touch the WebView on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hide();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    // Injects scripts that hide ads, the bottom bar, the logo and author labels of the page
    private void hide() {
        // Each javascript: load runs in the current page. Definitions are loaded before their
        // calls so that the call finds the function, and a later definition with the same name
        // replaces an earlier one, so the hideAd that runs is the one defined in the second load.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');if(adDiv != null) {adDiv[0].style.display='none';} else { alert('addiv is null')}document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideAd();");

        // getElementsByClassName returns an empty collection when nothing matches. Indexing [0]
        // then gives undefined and the script throws inside the page, and that error is not
        // reported back to this Java code.
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");

        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");

        // Unlike the other scripts, which hide only the first match, hideTop hides every element
        // with that class.
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance, for example to use the back key for web history.
        // Otherwise the default activity handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Resumes the WebView before the activity's own resume, the reverse of the order in
        // onPause.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After AgentWeb releases the WebView, the repeating hide chain must be stopped. A null
        // token removes every pending message and callback, so hide is not called on a destroyed
        // view.
        mAgentWeb.getWebLifeCycle().onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
