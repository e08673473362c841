/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.core;

import com.atlassian.confluence.spaces.Space;

/** Content that lives in a space. */
public class SpaceContentEntityObject extends ContentEntityObject {
    private final Space space;

    public SpaceContentEntityObject(Space space) {
        this.space = space;
    }

    public Space getSpace() {
        return space;
    }
}
