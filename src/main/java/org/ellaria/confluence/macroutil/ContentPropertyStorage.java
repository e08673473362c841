package org.ellaria.confluence.macroutil;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.core.ContentPropertyManager;
import com.atlassian.spring.container.ContainerManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A class that wraps Confluence content properties storage .
 */
public class ContentPropertyStorage {
    private static final String CONTENT_PROPERTY_MANAGER = "contentPropertyManager";
    private ContentPropertyManager contentPropertyManager;
    private ContentEntityObject content;

    /**
     * The property manager is looked up from the container; setContentPropertyManager can replace
     * it.
     */
    public ContentPropertyStorage(ContentEntityObject content) {
        this.content = content;
        contentPropertyManager = (ContentPropertyManager)ContainerManager.getComponent(CONTENT_PROPERTY_MANAGER);
    }


    /**
     * Get a set of strings value from the properties storage.
     *
     * @param name the name of the list of string
     * @param def the content to return if the value is not set
     * @return the set of strings on success
     *         the value of 'def' if the property is not set or empty
     */
    public Set<String> getStringSet(String name, Set<String> def) {
        String[] valueArray = getStringArray(name);
        // A stored length of 0 also yields def, so an empty set reads back as the default.
        if ((valueArray == null) || (valueArray.length == 0)) {
            return def;
        }
        else{
            Set<String> value = new HashSet<String>();
            value.addAll(Arrays.asList(valueArray));
            return value;
        }
    }

    /**
     * An array is stored as "name.length" plus one property per index, e.g. a two-element set
     * under "tags" becomes tags.length=2, tags.0, tags.1. Returns null when the length is missing
     * or negative.
     */
    private String[] getStringArray(String name) {
        String fieldSizeName = name + '.' + "length";
        Integer fieldSize = this.getBaseInteger(fieldSizeName);
        if ((fieldSize == null) || (fieldSize < 0))
        {
            return null;
        }
        String[] value = new String[fieldSize];
        for (int i = 0; i < value.length; ++i)
        {
            value[i] = this.getBaseString(name + '.' + i);
        }

        return value;
    }

    private Integer getBaseInteger(String fieldSizeName) {
        String value = contentPropertyManager.getTextProperty(content,fieldSizeName);
        if(value != null){
            // A non-numeric length property throws NumberFormatException.
            return new Integer(value);
        }
        return null;
    }

    private String getBaseString(String name) {
        String value = contentPropertyManager.getTextProperty(content,name);
        if(value != null){
            return value;
        }
        return null;
    }

    /**
     * @Method			setStringSet
     * @Parameter		String name, Set<String> value
     */
    public void setStringSet(String name, Set<String> values) {
        String[] valuesArray = null;
        if(values != null) {
            valuesArray = new String[values.size()];
            valuesArray = values.toArray(valuesArray);
        }

        this.setStringArray(name, valuesArray);
    }


    /**
     * Old index entries are visited first so the earlier values are cleared before the new ones
     * are written.
     */
    private void setStringArray(String name, String[] value) {
        String fieldLengthName = name + '.' + "length";
        Integer oldLength = this.getBaseInteger(fieldLengthName);
        if(oldLength != null) {
            for(int i = 0; i < oldLength; ++i) {
                // Writing null removes the old entry.
                this.setBaseString(name + '.' + i, null);
            }
        }

        if(value == null) {
            // Removes the length property, so a null set reads back as the default.
            this.setBaseInteger(fieldLengthName, null);
        } else {
            this.setBaseInteger(fieldLengthName, value.length);

            // Set iteration order is not defined, so index positions can differ between writes of
            // the same set.
            for(int i = 0; i < value.length; ++i) {
                this.setBaseString(name + '.' + i, value[i]);
            }
        }

    }

    private void setBaseInteger(String name, Integer value) {
        if(value != null) {
            contentPropertyManager.setTextProperty(content, name, value.toString() );
        } else {
            contentPropertyManager.removeProperty(content, name);
        }

    }

    private void setBaseString(String name, String value) {
        if(value != null) {
            contentPropertyManager.setTextProperty(content, name, value );
        } else {
            contentPropertyManager.removeProperty(content, name);
        }

    }

    public ContentEntityObject getContent() {
        return content;
    }

    public void setContent(ContentEntityObject content) {
        this.content = content;
    }

    public void setContentPropertyManager(ContentPropertyManager contentPropertyManager) {
        this.contentPropertyManager = contentPropertyManager;
    }
}
