/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.core.filters;

import javax.servlet.http.HttpServletRequest;

/** The request that this thread serves. */
public class ServletContextThreadLocal {
    private static final ThreadLocal<HttpServletRequest> request = new ThreadLocal<>();

    public static HttpServletRequest getRequest() {
        return request.get();
    }

    public static void setRequest(HttpServletRequest currentRequest) {
        request.set(currentRequest);
    }
}
