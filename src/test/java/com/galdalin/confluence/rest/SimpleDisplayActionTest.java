/*
 * Checks that input() returns input and that the descriptor maps that result, for this action
 * class, to a view file on the classpath.
 */
package com.galdalin.confluence.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class SimpleDisplayActionTest {

    @Test
    void inputIsMappedToAViewThatExists() throws Exception {
        String result = new SimpleDisplayAction().input();
        assertEquals("input", result);

        Document descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/atlassian-plugin.xml"));
        // The XPath yields the text of the matching result element, trimmed of the whitespace
        // around the view path.
        String view = XPathFactory.newInstance().newXPath().evaluate("//action[@class='"
                + SimpleDisplayAction.class.getName() + "']/result[@name='" + result + "']", descriptor).trim();
        assertNotNull(getClass().getResource(view), "view " + view);
    }
}
