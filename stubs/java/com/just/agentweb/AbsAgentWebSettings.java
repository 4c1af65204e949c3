// Stand-in for the AgentWeb library's settings base (see AgentWeb): AgentWeb calls
// bindAgentWebSupport once its web view exists, and the subclass sets that view's settings.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb web);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Only stores the settings; AgentWeb's own toSetting also applies its default settings.
        webSettings = webView.getSettings();
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
