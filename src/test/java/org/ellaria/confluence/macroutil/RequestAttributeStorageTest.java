/*
 * Checks RequestAttributeStorage, which writes typed values as attributes of a request and reads
 * them back, giving the default for names never written. Reading is stricter than for parameters:
 * an attribute of the wrong type is an error for getBoolean rather than being parsed.
 */
package org.ellaria.confluence.macroutil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;

import org.ellaria.confluence.scriptutil.exception.InvalidParameterException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class RequestAttributeStorageTest {

    @Test
    void typedWritesReadBackAndMissingOnesGiveTheDefault() {
        RequestAttributeStorage attributes = new RequestAttributeStorage(new MockHttpServletRequest());
        attributes.setInteger("count", 5);
        attributes.setString("name", "page");
        attributes.setBoolean("flag", true);
        attributes.setObject("ratio", 0.5);
        attributes.setObject("ids", new String[] {"a", "b"});

        assertEquals(5, attributes.getInteger("count", 0));
        assertEquals("page", attributes.getString("name", null));
        // The Integer stored as count also reads as the string "5", so getString converts a value
        // of another type.
        assertEquals("5", attributes.getString("count", null));
        assertEquals(true, attributes.getBoolean("flag", false));
        assertEquals(0.5, attributes.getDouble("ratio", 1));
        assertArrayEquals(new String[] {"a", "b"}, attributes.getStringArray("ids", null));
        // Holds exactly the five names written and no others.
        assertEquals(Set.of("count", "name", "flag", "ratio", "ids"), attributes.baseNameSet());

        assertEquals(7, attributes.getInteger("missing", 7));
        assertEquals(true, attributes.getBoolean("missing", true));
        assertEquals("none", attributes.getObject("missing", "none"));
        assertNull(attributes.getStringArray("missing", null));
    }

    @Test
    void anAttributeOfAnotherTypeIsAnInvalidParameterForBoolean() {
        RequestAttributeStorage attributes = new RequestAttributeStorage(new MockHttpServletRequest());
        attributes.setString("flag", "yes");
        // The String "yes" is not a Boolean, so getBoolean throws instead of parsing it or
        // returning the default false.
        assertThrows(InvalidParameterException.class, () -> attributes.getBoolean("flag", false));
    }
}
