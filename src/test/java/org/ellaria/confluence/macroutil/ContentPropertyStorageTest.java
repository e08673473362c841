/*
 * Checks that ContentPropertyStorage stores a set of strings on a content and reads it back, and
 * that an empty set, a null set and a name never written all read as the given default.
 */
package org.ellaria.confluence.macroutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.spring.container.ContainerManager;

import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.InMemoryContentPropertyManager;

class ContentPropertyStorageTest {

    private final Set<String> def = Set.of("default");

    private ContentPropertyStorage storage() {
        // Registering replaces any earlier manager under the same name in the static
        // ContainerManager, so each test gets an empty store before its storage is built.
        ContainerManager.registerComponent("contentPropertyManager", new InMemoryContentPropertyManager());
        return new ContentPropertyStorage(new ContentEntityObject());
    }

    @Test
    void aSetReadsBackAndAShorterOneReplacesIt() {
        ContentPropertyStorage storage = storage();
        storage.setStringSet("tags", Set.of("a", "b", "c"));
        assertEquals(Set.of("a", "b", "c"), storage.getStringSet("tags", def));
        // Writing a one-element set over a three-element one must leave no trace of b or c.
        storage.setStringSet("tags", Set.of("d"));
        assertEquals(Set.of("d"), storage.getStringSet("tags", def));
    }

    @Test
    void anEmptyOrAClearedSetReadsBackTheDefault() {
        ContentPropertyStorage storage = storage();
        storage.setStringSet("tags", Set.of("a", "b"));
        storage.setStringSet("tags", Set.of());
        assertEquals(def, storage.getStringSet("tags", def));

        storage.setStringSet("tags", Set.of("a", "b"));
        storage.setStringSet("tags", null);
        assertEquals(def, storage.getStringSet("tags", def));
        assertEquals(def, storage.getStringSet("never-set", def));
    }
}
