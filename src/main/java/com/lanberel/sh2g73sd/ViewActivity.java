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
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class ViewActivity extends AppCompatActivity {

    private FrameLayout mWebViewContainer;
    private AgentWeb mAgentWeb;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // initView needs the layout set first, because it looks up the title, back button and web
        // container.
        initView();
    }

    private void initView() {
        if (getIntent() == null) {
            finish();
        }
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        final TextView titleTv = findViewById(R.id.title);
        // Unlike the VR screen, this title stays visible.
        titleTv.setText(title);

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        mWebViewContainer = findViewById(R.id.web_view_container);
        // RegexUtils.isURL decides which path runs. A value such as "abc123" fails the check and
        // is loaded as the fixed street view address ending in "&pid=abc123".
        if (RegexUtils.isURL(url)) {
            initAgentWeb(url);
        } else {
            // Not a URL: treat the value as a street view panorama id
            String realUrl = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading" +
                    "=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party" +
                    "=uriapi&hidenav=1&pid=" + url;
            initAgentWeb(realUrl);
        }
    }

    private void initAgentWeb(String url) {
        // Same builder as the VR screen, except useDefaultIndicator shows a progress indicator
        // instead of none.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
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

    private boolean isFirstLoad = true;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Returning here keeps a page start from starting a second repeating chain while
            // message 1 is still queued.
            if (mHandler.hasMessages(1)) {
                return;
            }
            hide();
            mHandler.sendEmptyMessageDelayed(1, 50);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Block attempts to open the map app and reload the page instead
            if (url.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                mAgentWeb.getUrlLoader().reload();
                return true;
            }
            if (url.startsWith("baidumap://")) {
                if(isFirstLoad){
                    mAgentWeb.getUrlLoader().reload();
                    isFirstLoad = false;
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Plain chrome client with no overrides; it exists only so there is an instance to pass to the
     * builder.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient();

    private IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb web) {
                // Same settings as the VR screen, but with a fixed mobile Safari user agent, so
                // the site serves the page it gives that browser instead of the one for the
                // WebView's default agent.
                WebSettings settings = super.toSetting(web.getWebCreator().getWebView()).getWebSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);

                settings.setLoadsImagesAutomatically(true);
                settings.setBlockNetworkImage(false);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
            }
        };
    }

    // Re-runs the hiding scripts every 50 ms while the page is shown
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Every message triggers hide and posts the next one, and the chain ends only when
        // onDestroy empties the queue.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hide();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    // Injects scripts that hide the panorama logos of the page
    private void hide() {
        // Each of the first three loads defines hideLogo and is replaced by the next. The fourth
        // definition, which hides every element with class pano-logo, is the one the final call
        // runs. That class also matches the elements named in the three earlier versions.
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var adDiv = document.getElementsByClassName('pano-logo inner');" +
                "adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var adDiv = document.getElementsByClassName('pano-logo street');" +
                "adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var adDiv = document.getElementsByClassName('pano-logo street up');" +
                "adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('pano-logo');" +
                "for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, for example the back key through web history. Otherwise
        // the default activity handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Resumes the WebView before the activity resumes and pauses it before the activity
        // pauses.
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
        // After AgentWeb releases the WebView, a null token clears every pending message, so the
        // repeating hide chain does not touch a destroyed view.
        mAgentWeb.getWebLifeCycle().onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
