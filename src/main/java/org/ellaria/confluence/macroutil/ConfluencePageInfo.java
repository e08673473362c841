package org.ellaria.confluence.macroutil;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.core.SpaceContentEntityObject;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.user.User;

/**
 * A class that wraps confluence page specific information like the current content page
 * and the current space the current user.
 */
public class ConfluencePageInfo extends RequestInfo
{
    /**
     * Per-thread current content, so static callers on the same request thread can reach the page
     * without holding this instance.
     */
    private static final ThreadLocal<ContentEntityObject> contentContext = new ThreadLocal<>();
    private ContentEntityObject content;

    public ConfluencePageInfo(ContentEntityObject content) {
        this.setContent(content);
    }

    public static ContentEntityObject getCurrentContent() {
        return contentContext.get();
    }

    /**
     * Also publishes the content to the thread so getCurrentContent sees it.
     */
    protected void setContent(ContentEntityObject content) {
        this.content = content;
        contentContext.set(content);
    }

    public ContentEntityObject getContent() {
        return this.content;
    }

    public Space getSpace() {
        ContentEntityObject content = this.getContent();
        return content instanceof SpaceContentEntityObject ? ((SpaceContentEntityObject)content).getSpace() : null;
    }

    public User getCurrentUser() {
        return AuthenticatedUserThreadLocal.get();
    }

    @Override
    public void close() {
        super.close();
        // Only clears the thread slot if it still holds this instance's content, so a newer
        // ConfluencePageInfo on the same thread keeps its value.
        if(contentContext.get() == this.content) {
            contentContext.remove();
        }

        this.content = null;
    }
}
