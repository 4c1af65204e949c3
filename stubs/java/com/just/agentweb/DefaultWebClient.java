// Stand-in for the AgentWeb library's DefaultWebClient: only the option the app passes.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /**
         * AgentWeb also defines DERECT and DISALLOW; this stub has only ASK.
         */
        ASK
    }
}
