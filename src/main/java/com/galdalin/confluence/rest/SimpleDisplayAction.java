/*
 * Web action whose only command renders the input view; it holds no state and does no work beyond
 * naming the result.
 */
package com.galdalin.confluence.rest;

import com.atlassian.confluence.core.ConfluenceActionSupport;
import com.atlassian.confluence.status.service.SystemInformationService;

/**
 * Action that displays the input view.
 */
public class SimpleDisplayAction extends ConfluenceActionSupport {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor with dependency injection.
     * @param systemInformationService The ConfluenceSystemInformationService (unused).
     */
    public SimpleDisplayAction(final SystemInformationService systemInformationService) {
    }

    public SimpleDisplayAction() {
    }

    /** View command */
    public String input() {
        // The returned result name is what the action framework maps to the view template.
        return "input";
    }
}
