/*
 * Checks SUtils against a fresh Host, which resets the static state, gives SUtils the application
 * context and points the SDFolder preference at a temporary folder. The tests cover typed
 * preferences, writing and reading files, a key=value settings file, the server base URL and web
 * logging, the shipped serial key, splitting a text asset, and airplane-mode broadcasts. Each test
 * works only on its own temporary files and the shadowed application.
 */
package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.solsatra.android.GAND.GloftCOMMON.Host;
import com.solsatra.server.GameServer;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the SUtils utilities. */
@RunWith(RobolectricTestRunner.class)
public class SUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        // Only the side effects of the constructor are needed here, so the Host instance is not
        // kept.
        new Host(temp.newFolder());
    }

    @Test
    public void preferencesKeepEachType() {
        SUtils.setPreference("s", "text", "prefs");
        SUtils.setPreference("i", 7, "prefs");
        SUtils.setPreference("b", true, "prefs");
        SUtils.setPreference("l", 1L << 40, "prefs");
        SUtils.setPreference("f", 1.5f, "prefs");
        assertEquals("text", SUtils.getPreferenceString("s", "prefs"));
        assertEquals(7, SUtils.getPreferenceInt("i", 0, "prefs"));
        assertTrue(SUtils.getPreferenceBoolean("b", false, "prefs"));
        assertEquals(1L << 40, SUtils.getPreferenceLong("l", 0, "prefs"));
        // The float was stored under "f", but reading it as a string gives the default "none".
        assertEquals("none", SUtils.getPreferenceString("f", "none", "prefs"));
    }

    @Test
    public void filesAreWrittenIntoNewFoldersAndReadBack() throws Exception {
        String text = temp.getRoot() + "/a/b/c.txt";
        String bytes = temp.getRoot() + "/d/e.bin";
        // Both writes create their missing parent folders (a/b and d), and the reads give back the
        // same text and bytes.
        assertTrue(SUtils.WriteFile(text, "héllo"));
        assertTrue(SUtils.WriteFile(bytes, new byte[] {1, 2, 3}));
        assertEquals("héllo", SUtils.ReadFile(text));
        assertArrayEquals(new byte[] {1, 2, 3}, SUtils.ReadFileByte(bytes));
        assertNull(SUtils.ReadFile(temp.getRoot() + "/missing"));
        assertNull(SUtils.ReadFileByte(temp.getRoot() + "/missing"));
    }

    @Test
    public void overriddenSettingsAreReadAndWritten() throws Exception {
        File file = temp.newFile();
        Files.write(file.toPath(), "KEY_ONE = 1 \nKEY=2\nBARE\n".getBytes());
        String path = file.getPath();
        // Lookup goes by prefix, and the first matching line wins. "KEY" matches "KEY_ONE = 1 "
        // and yields the trimmed "1", not the 2 on the exact KEY line.
        assertEquals("1", SUtils.getOverriddenSetting(path, "KEY"));
        assertEquals("BARE", SUtils.getOverriddenSetting(path, "BARE"));
        assertNull(SUtils.getOverriddenSetting(path, "OTHER"));
        assertNull(SUtils.getOverriddenSetting(path + ".missing", "KEY"));

        // A new key is appended after an empty line, with no trailing newline.
        SUtils.setOverriddenSetting(path, "NEW", "5");
        assertEquals("KEY_ONE = 1 \nKEY=2\nBARE\n\nNEW=5", new String(Files.readAllBytes(file.toPath())));
        // An existing key's line is rewritten in place as KEY_ONE=3, and the other lines stay
        // unchanged.
        SUtils.setOverriddenSetting(path, "KEY_ONE", "3");
        assertEquals("KEY_ONE=3\nKEY=2\nBARE\n\nNEW=5", new String(Files.readAllBytes(file.toPath())));
        // Setting a value in a file that does not exist leaves it uncreated.
        SUtils.setOverriddenSetting(path + ".missing", "KEY", "3");
        assertFalse(new File(path + ".missing").exists());
    }

    @Test
    public void serverUrlAndWebLogReachTheServer() throws Exception {
        assertEquals("http://localhost:18765/", SUtils.getServerBaseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try (GameServer server = new GameServer(temp.newFolder())) {
            // One web log sends exactly one request. The query carries the action and the message,
            // then the model, version and log text, separated by "|". In the log text the double
            // space arrives as one %20.
            SUtils.AddWebLog("id 1", "out of  memory");
            assertEquals(1, server.requests.size());
            String request = server.requests.get(0);
            assertTrue(request, request.startsWith("/?action=addLog&ggi=51141&msg=UC_id%201|model="));
            assertTrue(request, request.endsWith("|VerCode=2.5.1|log=out%20of%20memory"));
        }
    }

    @Test
    public void serialKeyIsNullWhenNoneIsShipped() {
        // With no key shipped, GetSerialKey returns the four-letter string "null", not a null
        // reference.
        assertEquals("null", SUtils.GetSerialKey());
    }

    @Test
    public void textAssetsSplitOnNewlines() throws Exception {
        // The only asset is a font: read as Latin-1 it still has lines to split, and its last
        // line has no newline.
        String[] lines = SUtils.readTextFile("fonts/DejaVuSansMono.ttf", "ISO-8859-1");
        InputStream in = app.getAssets().open("fonts/DejaVuSansMono.ttf");
        String whole = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        in.close();
        assertTrue(lines.length > 1);
        // Joining the lines with "\n" rebuilds the whole asset, so splitting loses nothing but the
        // newline characters.
        assertEquals(whole, String.join("\n", lines));
    }

    @Test
    public void airplaneModeChangeIsBroadcast() {
        // Setting the same mode twice sends one broadcast, so 2 broadcasts are sent in all: state
        // 1 when the mode turns on and state 0 when it turns off.
        SUtils.setAirplaneMode(true);
        SUtils.setAirplaneMode(true);
        assertTrue(SUtils.isAirplaneModeOn());
        SUtils.setAirplaneMode(false);
        assertFalse(SUtils.isAirplaneModeOn());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, sent.get(0).getAction());
        assertEquals(1, sent.get(0).getIntExtra("state", -1));
        assertEquals(0, sent.get(1).getIntExtra("state", -1));
    }
}
