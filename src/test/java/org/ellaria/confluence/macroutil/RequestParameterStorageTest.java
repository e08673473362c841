/*
 * Checks that RequestParameterStorage parses request parameters, which arrive as strings, into the
 * asked type, gives the default for a name that is absent, and throws InvalidParameterException
 * for a number it cannot parse.
 */
package org.ellaria.confluence.macroutil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.ellaria.confluence.scriptutil.exception.InvalidParameterException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class RequestParameterStorageTest {

    @Test
    void typedReadsFallBackToTheDefault() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("count", "5");
        request.addParameter("ratio", "0.5");
        // Upper-case TRUE still reads as true.
        request.addParameter("flag", "TRUE");
        // One name with two values; getStringArray returns both, in order.
        request.addParameter("ids", "a", "b");
        RequestParameterStorage params = new RequestParameterStorage(request);

        assertEquals(5, params.getInteger("count", 0));
        assertEquals(0.5, params.getDouble("ratio", 1));
        assertEquals(true, params.getBoolean("flag", false));
        // A numeric parameter can also be read as its raw text.
        assertEquals("5", params.getString("count", "none"));
        assertArrayEquals(new String[] {"a", "b"}, params.getStringArray("ids", null));

        assertEquals(7, params.getInteger("missing", 7));
        assertEquals(1.5, params.getDouble("missing", 1.5));
        assertEquals(true, params.getBoolean("missing", true));
        assertEquals("none", params.getString("missing", "none"));
        assertArrayEquals(new String[] {"x"}, params.getStringArray("missing", new String[] {"x"}));
    }

    @Test
    void aBadNumberThrowsInvalidParameterException() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("count", "five");
        RequestParameterStorage params = new RequestParameterStorage(request);

        // A present but unparseable value is an error for both integer and double, unlike an
        // absent one, which would give the default 0.
        assertThrows(InvalidParameterException.class, () -> params.getInteger("count", 0));
        assertThrows(InvalidParameterException.class, () -> params.getDouble("count", 0));
    }
}
