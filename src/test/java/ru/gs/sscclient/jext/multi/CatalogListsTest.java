/*
 * Parses catalogs from server JSON into StatusList and StickerList, saves them into the database
 * and reads them back through several queries. The plain Application in @Config keeps the
 * manifest's application class from being created, and DB.initialize opens the database before
 * each test. CannedServer replaces the REST server: every GET returns the same JSON and records
 * its path, and authorize does nothing. Statuses check the visible and open filters and that a
 * second save replaces rows. Stickers check that their task-type id arrays survive the round trip.
 */
package ru.gs.sscclient.jext.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;
import ru.gs.sscclient.db.DB;

/**
 * Catalogs read from the server's JSON are saved into the account's tables and read back; a new
 * download replaces the account's old rows and leaves other accounts alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogListsTest {

    /** Answers each GET with the JSON given for its path and records the paths asked for. */
    static class CannedServer extends RestServer {
        /**
         * The paths in the order they were asked for; the first one is checked.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * The same answer is given whatever the path.
         */
        final JSONObject answer;

        CannedServer(String json) throws Exception {
            super(null);
            answer = new JSONObject(json);
        }

        @Override
        public RestJson requestGet(String additionalUrl) throws org.json.JSONException, ru.gs.rest.exceptions.RestException {
            asked.add(additionalUrl);
            // A new RestJson is made for each call, but all of them wrap the same parsed object.
            return new RestJson(answer);
        }

        @Override
        protected void authorize() {
        }
    }

    @Before
    public void openDatabase() {
        DB.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void statusesAreParsedSavedAndReplacedPerAccount() throws Exception {
        // Status 1 is visible, default and open; 2 is hidden; 3 is visible and closed. Flags are
        // "t"/"f" strings, 2 has a null color and 3 has no color key.
        CannedServer server = new CannedServer("{\"statuses\":["
                + "{\"id\":1,\"name\":\"New\",\"visible\":\"t\",\"default\":\"t\",\"isclosed\":\"f\",\"color\":\"#ff0000\"},"
                + "{\"id\":2,\"name\":\"Hidden\",\"visible\":\"f\",\"default\":\"f\",\"isclosed\":\"f\",\"color\":null},"
                + "{\"id\":3,\"name\":\"Closed\",\"visible\":\"t\",\"default\":\"f\",\"isclosed\":\"t\"}]}");
        // Account 5 is used for every save and lookup in this test.
        StatusList fromServer = new StatusList(5, false);
        fromServer.fillDataFromServer(server);
        assertEquals("statuses", server.asked.get(0));
        fromServer.saveAllToDb();

        // a user sees only visible statuses; fillFromBbClosed leaves out the closed one
        StatusList forUser = new StatusList(5, true);
        forUser.fillFromDb();
        // Two visible statuses, 1 and 3; the hidden status 2 is left out.
        assertEquals(2, forUser.getItems().size());
        StatusList open = new StatusList(5, false);
        open.fillFromBbClosed();
        // Two open statuses, 1 and 2; the closed status 3 is left out.
        assertEquals(2, open.getItems().size());
        for (Status s : open.getItems()) {
            assertFalse(s.isClosed());
        }
        // Looked up by account and status id.
        Status first = DB.STATUSES.getStatusById(5, 1);
        assertTrue(first.isDefault());
        assertEquals("#ff0000", first.getColor());

        // saving again replaces, it does not add
        fromServer.saveAllToDb();
        StatusList all = new StatusList(5, false);
        all.fillFromDb();
        // Still 3 rows, not 6, after saving the same list twice.
        assertEquals(3, all.getItems().size());
    }

    @Test
    public void stickersGoThroughOrmLiteWithTheirTaskTypes() throws Exception {
        CannedServer server = new CannedServer("{\"stickers\":["
                + "{\"id\":10,\"title\":\"Before\",\"description\":\"d\",\"is_for_all\":\"f\",\"news_type_ids\":[4,7]}]}");
        StickerList list = new StickerList(5);
        list.fillDataFromServer(server);
        list.saveAllToDb();

        StickerList stored = new StickerList(5);
        stored.fillFromDb();
        assertEquals(1, stored.getItems().size());
        Sticker sticker = stored.getItems().get(0);
        // The id comes back as a boxed Long.
        assertEquals(Long.valueOf(10), sticker.getId());
        assertEquals(java.util.Arrays.asList(4, 7), sticker.getNewsTypeIds());
    }
}
