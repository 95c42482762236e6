/*
 * Runs the installer against a local GameServer that publishes game data as version 2.0, and
 * follows it through the screens it records in host.screens until it reports a result. start makes
 * a new Host on Wi-Fi and starts the installer for the Game it launches; a test then waits for a
 * screen state with host.waitFor, presses a button with host.press and reads host.result. Each
 * screen entry is a state number, a colon and the text, and states reduces the list to the
 * numbers. The server is closed by try-with-resources, and some checks run only after it has
 * closed.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;

import com.solsatra.android.GAND.GloftCOMMON.Game;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftCOMMON.Host;
import com.solsatra.android.GAND.GloftONHM.R;
import com.solsatra.server.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: Game asks for the installer, which installs the served game data or shows an error screen. */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Host host;

    /** Publishes an archive of the given files on the server folder as version 2.0. */
    private File serve(Map<String, byte[]> files) throws Exception {
        // Every call gets a new folder, so a test can edit its data.txt before the server starts.
        File folder = temp.newFolder();
        GameServer.publishGameData(folder, "2.0", files);
        return folder;
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the bytes identical on every run for a given size.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static Map<String, byte[]> data(byte[] big) {
        // A LinkedHashMap hands publishGameData the entries in insertion order: the level file
        // first, then the phone list.
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        files.put("data/level1.bin", big);
        files.put("phonelist.txt", "DROID3\n".getBytes(StandardCharsets.UTF_8));
        return files;
    }

    /** A new process on Wi-Fi whose Game has asked for the installer, and that installer started. */
    private void start(File sdFolder) {
        host = new Host(sdFolder);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the launch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.startInstaller(host.launch());
    }

    private List<String> states() {
        List<String> states = new ArrayList<String>();
        for (String screen : host.screens) {
            // Keeps only the text before the first colon; an entry without a colon would make
            // substring throw.
            states.add(screen.substring(0, screen.indexOf(':')));
        }
        return states;
    }

    @Test
    public void freshInstallExtractsTheDataAndStartsTheGame() throws Exception {
        // 2 MiB plus 4000 bytes gives 2101152 bytes, so the level file is larger than 2 MiB.
        byte[] level = random(2 * 1024 * 1024 + 4000);
        File sd = temp.newFolder();
        try (GameServer server = new GameServer(serve(data(level)))) {
            start(sd);
            // The installer reaches state 21, where yes gives result 1.
            assertTrue(host.waitFor(21));
            host.press(R.id.data_downloader_yes);
            assertEquals(1, host.result());
        }
        List<String> states = states();
        // Only the first state 27 is removed, so the comparison holds whether or not that state
        // appeared once.
        states.remove("27");
        assertEquals(Arrays.asList("0", "19", "5", "22", "21"), states);
        assertArrayEquals(level, Files.readAllBytes(new File(sd, "data/level1.bin").toPath()));
        assertEquals("DROID3\n", new String(Files.readAllBytes(new File(sd, "phonelist.txt").toPath()), "UTF-8"));
        // The install leaves the InsTime record, deletes joinedFile.zip and stores the folder and
        // version 2.0 in preferences.
        assertTrue(new File(sd, "InsTime").exists());
        assertFalse(new File(sd, "joinedFile.zip").exists());
        assertEquals(sd.getPath(), SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName));
        assertEquals("2.0", SUtils.getPreferenceString(GameInstaller.VERSION_KEY, GameInstaller.mPreferencesName));

        // Returning result 1 to the game builds its surface view and web shop.
        host.returnToGame(1);
        assertNotNull(ReflectionHelpers.getStaticField(Game.class, "glSurfaceView"));
        assertNotNull(Game.webShop);
    }

    @Test
    public void installedDataSkipsTheDownloadOrOffersTheUpdate() throws Exception {
        File sd = temp.newFolder();
        // An InsTime record together with a stored version equal to the served 2.0 lets the
        // installer finish with 1 after states 0 and 19, without requesting data.zip.
        Files.write(new File(sd, "InsTime").toPath(), "1".getBytes());
        try (GameServer server = new GameServer(serve(data(random(1000))))) {
            SUtils.setContext(RuntimeEnvironment.getApplication());
            SUtils.setPreference(GameInstaller.VERSION_KEY, "2.0", GameInstaller.mPreferencesName);
            start(sd);
            assertEquals(1, host.result());
            assertEquals(Arrays.asList("0", "19"), states());
            assertFalse(server.requests.toString(), server.requests.contains("/data.zip"));

            // With 1.0 stored, the installer stops at state 2, and declining still gives 1 without
            // any download.
            SUtils.setPreference(GameInstaller.VERSION_KEY, "1.0", GameInstaller.mPreferencesName);
            start(sd);
            assertTrue(host.waitFor(2));
            host.press(R.id.data_downloader_no);
            assertEquals(1, host.result());
            assertFalse(server.requests.contains("/data.zip"));
        }
    }

    @Test
    public void unreachableServerExitsTheGameUnlessDataIsInstalled() throws Exception {
        File sd = temp.newFolder();
        // No GameServer is running here, so the connection fails into state 17.
        start(sd);
        assertTrue(host.waitFor(17));
        assertEquals("17: " + RuntimeEnvironment.getApplication().getString(R.string.STATE_CONNECT_FAIL),
                host.screens.get(host.screens.size() - 1));
        host.press(R.id.data_downloader_no);
        // Result 0 leaves the activity alive until returnToGame(0), which clears it and kills the
        // process.
        assertEquals(0, host.result());
        assertNotNull(Game.activity);
        host.returnToGame(0);
        assertNull(Game.activity);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Once the install record exists, the same failure no longer shows state 17 and the result
        // is 1.
        Files.write(new File(sd, "InsTime").toPath(), "1".getBytes());
        start(sd);
        assertEquals(1, host.result());
        assertFalse(states().contains("17"));
    }

    @Test
    public void archiveNotMatchingItsMd5FailsTheDownload() throws Exception {
        File folder = serve(data(random(5000)));
        File list = new File(folder, "data.txt");
        String text = new String(Files.readAllBytes(list.toPath()), "UTF-8");
        // Every line starting with MD5= in data.txt gets a wrong value, so the downloaded archive
        // fails its check at state 8, and declining leaves no extracted file and no install
        // record.
        Files.write(list.toPath(), text.replaceAll("MD5=.*", "MD5=0123456789abcdef0123456789abcdef").getBytes("UTF-8"));
        File sd = temp.newFolder();
        try (GameServer server = new GameServer(folder)) {
            start(sd);
            assertTrue(host.waitFor(8));
            host.press(R.id.data_downloader_no);
            assertEquals(0, host.result());
        }
        assertFalse(new File(sd, "phonelist.txt").exists());
        assertFalse(new File(sd, "InsTime").exists());
    }

    @Test
    public void cancelDuringTheDownloadPostponesIt() throws Exception {
        try (GameServer server = new GameServer(serve(data(random(5000))))) {
            // The server records each request inside the list's own lock: holding it keeps the
            // archive from being served, so cancel surely lands during the download.
            synchronized (server.requests) {
                start(temp.newFolder());
                while (server.requests.isEmpty()) {
                    server.requests.wait(5); // lets the data.txt request through
                }
                assertTrue(host.waitFor(5));
                host.press(R.id.data_downloader_cancel);
            }
            // Cancel leads to state 7, where yes moves to state 4; yes there gives result 0.
            assertTrue(host.screens.toString(), host.waitFor(7));
            host.press(R.id.data_downloader_yes);
            assertTrue(host.waitFor(4));
            assertNull("state 4 stops the download", ReflectionHelpers.getField(host.installer.get(), "mDownloader"));
            host.press(R.id.data_downloader_yes);
            assertEquals(0, host.result());
        }
        // State 21 never appeared, so the install never completed.
        assertFalse(states().contains("21"));
    }

    @Test
    public void tooLittleFreeSpaceOrNoCardShowsTheMbNeeded() throws Exception {
        // The archive is just over 3 MiB and needs twice that: 7 MB, of which 1 MB is free.
        File sd = temp.newFolder();
        try (GameServer server = new GameServer(serve(data(random(3 * 1024 * 1024))))) {
            host = new Host(sd);
            // 256 free blocks give the 1 MB of free space, so the message shows 6 MB, the 7 MB
            // needed less the 1 MB free.
            ShadowStatFs.registerStats(sd, 256, 256, 256);
            host.startInstaller(host.launch());
            assertTrue(host.waitFor(18));
            assertEquals("18: " + RuntimeEnvironment.getApplication().getString(R.string.NO_ENOUGH_SPACE_AVAILABLE)
                    .replace("{SIZE}", "6"), host.screens.get(host.screens.size() - 1));
            host.press(R.id.data_downloader_yes);
            assertEquals(0, host.result());
            // The space check fails before data.zip is requested.
            assertFalse(server.requests.contains("/data.zip"));

            // With no card the whole 7 MB is shown, once the data list has given the size.
            host = new Host(temp.newFolder());
            // With the card reported removed, the message uses the no-storage text and shows the
            // full 7 MB.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            host.startInstaller(host.launch());
            assertTrue(host.waitFor(18));
            assertEquals("18: " + RuntimeEnvironment.getApplication().getString(R.string.NO_EXTERNAL_STORAGE_FOUND)
                    .replace("{SIZE}", "7"), host.screens.get(host.screens.size() - 1));
            host.press(R.id.data_downloader_yes);
            assertEquals(0, host.result());
        }
    }
}
