/*
 * Reads the server's fixture file, converts the first document of its first event into a NavDoc
 * through NavDocTypeReference, and checks its id, type, title and JavaScript data source with its
 * script path.
 */
package com.prirero.android.models.navdoc;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.models.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import com.prirero.android.utils.ObjectMapperFactory;

import o.NavDocTypeReference;

/** The server's documents read as the NavDocs that the nav screens are built from. */
@RunWith(RobolectricTestRunner.class)
public class NavDocTest {

    @Test
    public void homeDocumentOfTheServerStandInReadsAsBlocksListNavWithItsAppScript() throws Exception {
        ObjectMapper mapper = ObjectMapperFactory.getMapper();
        // path() yields a missing node rather than null for an absent key, but get(0) returns null
        // on an empty array, so a changed fixture layout fails at the conversion below. The
        // relative path resolves against the test's working directory.
        JsonNode docs = mapper.readTree(new File("stubs/server/data.json")).path("events").get(0).path("docs");

        NavDoc home = mapper.convertValue(docs.get(0), new NavDocTypeReference());

        assertEquals("home", home.getId());
        assertEquals("blocks_list_nav", home.getType());
        assertEquals("Home", home.getTitle());
        assertEquals(DataSource.Type.JavaScript, home.getDataSource().getSourceType());
        // The js_path is compared as written, with no file extension.
        assertEquals("feed/list-posts", home.getDataSource().getJsPath());
    }
}
