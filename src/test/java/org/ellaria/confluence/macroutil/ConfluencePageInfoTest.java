/*
 * Checks that RequestInfo and ConfluencePageInfo take their state from the current thread: the
 * request held by ServletContextThreadLocal and the user held by AuthenticatedUserThreadLocal. The
 * page-info test also follows the current content as infos open and close: the newest info's
 * content becomes current, closing an older one does not displace it, and closing the last leaves
 * none.
 */
package org.ellaria.confluence.macroutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.core.SpaceContentEntityObject;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.core.filters.ServletContextThreadLocal;
import com.atlassian.user.User;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ConfluencePageInfoTest {

    @AfterEach
    void clearThread() {
        // Both thread locals are static and per thread, so they are reset here; a request left
        // over from one test would make the null check at the start of the request test fail.
        ServletContextThreadLocal.setRequest(null);
        AuthenticatedUserThreadLocal.set(null);
    }

    @Test
    void requestInfoTakesTheRequestOfTheThread() {
        assertNull(new RequestInfo().getRequestParams());

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("pageId", "42");
        request.setAttribute("macro", "security");
        ServletContextThreadLocal.setRequest(request);
        RequestInfo info = new RequestInfo();

        assertSame(request, info.getRequest());
        assertSame(request.getSession(), info.getSession());
        // The parameter arrives as the string "42" and reads back as the int 42; the default 0
        // would show only if it were missing.
        assertEquals(42, info.getRequestParams().getInteger("pageId", 0));
        assertEquals("security", info.getRequestAttributes().getString("macro", null));
    }

    @Test
    void pageInfoGivesTheSpaceUserAndCurrentContentUntilClosed() {
        Space space = new Space();
        SpaceContentEntityObject page = new SpaceContentEntityObject(space);
        User user = new User() {};
        AuthenticatedUserThreadLocal.set(user);

        ConfluencePageInfo info = new ConfluencePageInfo(page);
        assertSame(space, info.getSpace());
        assertSame(user, info.getCurrentUser());
        assertSame(page, ConfluencePageInfo.getCurrentContent());

        ConfluencePageInfo newer = new ConfluencePageInfo(new ContentEntityObject());
        assertNull(newer.getSpace());
        // Closing the older info first still leaves the newer content current; it is cleared only
        // once the newer one closes too.
        info.close();
        assertSame(newer.getContent(), ConfluencePageInfo.getCurrentContent());
        newer.close();
        assertNull(ConfluencePageInfo.getCurrentContent());
    }
}
