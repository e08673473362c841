/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.user;

import com.atlassian.user.User;

/** The user of the request that this thread serves. */
public class AuthenticatedUserThreadLocal {
    private static final ThreadLocal<User> user = new ThreadLocal<>();

    public static User get() {
        return user.get();
    }

    public static void set(User currentUser) {
        user.set(currentUser);
    }
}
