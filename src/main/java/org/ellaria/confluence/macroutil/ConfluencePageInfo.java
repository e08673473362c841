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
     * Per-thread current page info, so static callers on the same request thread can reach the
     * page without holding this instance.
     */
    private static final ThreadLocal<ConfluencePageInfo> contentContext = new ThreadLocal<>();
    private ContentEntityObject content;
    // The page info current on the thread when this one was made; current again when this one closes.
    private final ConfluencePageInfo outer = contentContext.get();

    public ConfluencePageInfo(ContentEntityObject content) {
        this.setContent(content);
    }

    public static ContentEntityObject getCurrentContent() {
        ConfluencePageInfo current = contentContext.get();
        return current == null ? null : current.content;
    }

    /**
     * Also publishes the content to the thread so getCurrentContent sees it.
     */
    protected void setContent(ContentEntityObject content) {
        this.content = content;
        contentContext.set(this);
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
        // Only changes the thread slot if it still holds this instance, so a newer
        // ConfluencePageInfo on the same thread keeps its value. When it does, the nearest outer
        // one that is not closed yet becomes current again, or the slot is cleared.
        if(contentContext.get() == this) {
            ConfluencePageInfo current = this.outer;
            while(current != null && current.content == null) {
                current = current.outer;
            }
            if(current != null) {
                contentContext.set(current);
            } else {
                contentContext.remove();
            }
        }

        this.content = null;
    }
}
