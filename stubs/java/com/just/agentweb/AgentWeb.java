// Stand-in for the AgentWeb library (no registry here serves it), written from this app's calls
// alone: it shows a page in an android.webkit.WebView inside the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AgentWeb {
    /** Kept for the callers; the stand-in adds no JavaScript interfaces, so there is nothing to check. */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final WebView webView;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;

    private AgentWeb(Builder builder) {
        activity = builder.activity;
        parent = builder.parent;
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;
        webView = new WebView(activity);
        parent.addView(webView, builder.layoutParams);

        WebChromeClient chromeClient = builder.chromeClient != null ? builder.chromeClient : new WebChromeClient();
        if (builder.indicatorHeight > 0) {
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            if (builder.indicatorColor != -1) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            float density = activity.getResources().getDisplayMetrics().density;
            parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (builder.indicatorHeight * density)));
            chromeClient.indicator = indicator;
        }
        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webViewClient.agentWeb = this;
        webViewClient.interceptUnknownUrl = builder.interceptUnknownUrl;
        // Only bindAgentWebSupport is called here; AgentWeb also calls toSetting with its web
        // view, so in this stub getWebSettings stays null unless the subclass calls toSetting.
        if (builder.settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) builder.settings).bindAgentWebSupport(this);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        loadUrl(url);
        return this;
    }

    /** The web creator, url loader and life cycle are all this object in the stand-in. */
    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        hideErrorPage();
        webView.reload();
    }

    /** Back goes through the page's history first. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        parent.removeView(webView);
        webView.destroy();
    }

    void showErrorPage() {
        if (errorView != null || errorLayout == 0) {
            return;
        }
        errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false);
        View reload = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
        reload.setOnClickListener(v -> reload());
        parent.addView(errorView);
    }

    private void hideErrorPage() {
        if (errorView != null) {
            parent.removeView(errorView);
            errorView = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeight;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient chromeClient;
        private int errorLayout;
        private int errorClickId = -1;
        private boolean interceptUnknownUrl;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress bar of the given height in dp; color -1 keeps the theme's colour. */
        public Builder useDefaultIndicator(int color, int height) {
            indicatorColor = color;
            indicatorHeight = height;
            return this;
        }

        public Builder closeIndicator() {
            indicatorHeight = 0;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** The layout shown when the main frame fails; a tap on clickId (-1: anywhere) reloads. */
        public Builder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        /** Only the intercepting way is done: other apps are never opened from a page. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Links with a scheme other than http and https are not loaded as pages. */
        public Builder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
