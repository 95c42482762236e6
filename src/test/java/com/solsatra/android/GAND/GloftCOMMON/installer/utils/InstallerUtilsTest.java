/*
 * Tests the installer's download chain over loopback HTTP. Downloader splits a PackFile list into
 * Sections, starts them, and is driven by repeated update() calls until it is complete or failed.
 * Each Section fetches a byte range into a "section.N" file, JoinFiles concatenates or moves those
 * files, and MD5 checks a file. HttpClient is tested against one-shot raw sockets that record the
 * request headers. GameServer binds the fixed PORT, so each test that uses it opens and closes it
 * in a try block.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsatra.server.GameServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's download pieces: Downloader, Section, JoinFiles, MD5 and HttpClient. */
public class InstallerUtilsTest {
    /**
     * Each test gets a fresh root that is deleted afterwards; every served and output folder is
     * made under it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * GameServer serves the folder it is given on localhost at PORT, and serve names the file
     * data.zip, so this URL returns the archive.
     */
    private static final String SERVED = "http://localhost:" + GameServer.PORT + "/data.zip";

    private File serve(byte[] archive) throws Exception {
        File folder = temp.newFolder();
        Files.write(new File(folder, "data.zip").toPath(), archive);
        return folder;
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the bytes repeatable, so two calls with the same size give
        // equal arrays.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Pack files of the given IDs and length, laid end to end from offset 0. */
    private static Vector packs(int length, int... ids) {
        Vector packs = new Vector();
        for (int i = 0; i < ids.length; i++) {
            // Offsets are always consecutive even when IDs are not: packs(1000, 0, 2) puts ID 0 at
            // bytes 0..999 and ID 2 at 1000..1999.
            packs.add(new PackFile(ids[i], (long) i * length, length, "", "data.zip"));
        }
        return packs;
    }

    /** A loopback URL on which nothing listens. */
    private static String closedUrl(String path) throws IOException {
        // Port 0 picks a free port, and the socket is closed on return, so a connection to this
        // URL normally fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + path;
        }
    }

    /** Answers one request on an ephemeral loopback port with the reply; its header lines go to heard. */
    private static String answerOnce(String reply, List<String> heard) throws IOException {
        // The socket is bound before the URL is returned, so the client can connect even before
        // the thread reaches accept.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), ISO_8859_1));
                // Reads header lines up to the blank line that ends them; any request body is not
                // read.
                for (String line; (line = in.readLine()) != null && !line.isEmpty();) {
                    heard.add(line);
                }
                // Failures are swallowed, so a client that disconnects early ends the thread
                // quietly; try-with-resources closes both sockets.
                c.getOutputStream().write(reply.getBytes(ISO_8859_1));
            } catch (IOException e) {
            }
        });
        // As a daemon, a thread still waiting in accept does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/data.zip";
    }

    private static String reply(String status, String headers) {
        // Content-Length 0 and Connection: close let the client see the end of the response at
        // once.
        return "HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: 0\r\nConnection: close\r\n\r\n";
    }

    private static void poll(Downloader downloader, Set<Object> seen) {
        // The loop ends on complete, failed or the 20 s deadline, and the caller's assertions
        // decide which. Sections are collected on each round so that replaced ones can be counted.
        long end = System.currentTimeMillis() + 20000;
        while (!downloader.complete && !downloader.failed && System.currentTimeMillis() < end) {
            downloader.update();
            seen.addAll(downloader.sections);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void downloaderGroupsConsecutiveIdsUpToTheSizeCap() throws Exception {
        // 10 KB in total caps a section at 2 KB: two 1 KB packs, and an ID gap starts a new one.
        Downloader downloader = new Downloader(closedUrl("/data.zip"), temp.getRoot().getPath(),
                packs(1000, 0, 1, 2, 3, 4, 6, 7), 3, 10000);
        // No download is started, so the unreachable URL is never contacted; only the grouping
        // made by the constructor is checked. IDs 0 and 1 fill the first 2000 bytes, 2 and 3 the
        // next, and 4 is closed early by the gap before 6.
        List<List<Integer>> groups = new ArrayList<List<Integer>>();
        for (Object section : downloader.sections) {
            List<Integer> ids = new ArrayList<Integer>();
            for (Object pack : ((Section) section).getPackFiles()) {
                ids.add(((PackFile) pack).getID());
            }
            groups.add(ids);
        }
        assertEquals(Arrays.asList(Arrays.asList(0, 1), Arrays.asList(2, 3), Arrays.asList(4),
                Arrays.asList(6, 7)), groups);
    }

    @Test
    public void downloaderCompletesOnceEverySectionFinished() throws Exception {
        // Seven sections (every ID a gap), more than the five that start at once.
        byte[] archive = random(7000);
        // The output folder is kept apart from the served folder so that section files do not mix
        // with data.zip.
        File out = temp.newFolder();
        try (GameServer server = new GameServer(serve(archive))) {
            // IDs step by 2, so each pack is a section of its own. The offsets run 0..6999 and
            // match the 7000-byte total.
            Downloader downloader = new Downloader(SERVED, out.getPath(), packs(1000, 0, 2, 4, 6, 8, 10, 12), 3, 7000);
            downloader.startDownload();
            poll(downloader, new HashSet<Object>());
            assertTrue(downloader.complete);
            assertFalse(downloader.failed);
            for (Object section : downloader.sections) {
                assertTrue(((Section) section).isFinished());
            }
            assertEquals(7000, downloader.getTotalBytes());
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Sections are written as section.0 to section.6. Their concatenation equals the archive
        // only if each range landed in its own file, in order.
        for (int i = 0; i < 7; i++) {
            joined.write(Files.readAllBytes(new File(out, "section." + i).toPath()));
        }
        assertArrayEquals(archive, joined.toByteArray());
    }

    @Test
    public void downloaderRetriesAFailedSectionThenFails() throws Exception {
        // One 1000-byte pack makes one section, and the closed URL makes every attempt fail.
        Downloader downloader = new Downloader(closedUrl("/data.zip"), temp.getRoot().getPath(), packs(1000, 0), 3, 1000);
        // An identity set counts distinct Section objects. Three means the first section plus two
        // replacements, whatever equals would say.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        seen.addAll(downloader.sections);
        downloader.startDownload();
        poll(downloader, seen);
        assertTrue(downloader.failed);
        assertFalse(downloader.complete);
        assertEquals("first try and two retries", 3, seen.size());
    }

    @Test
    public void sectionWritesExactlyItsRange() throws Exception {
        byte[] archive = random(5000);
        File out = temp.newFolder();
        Vector packs = new Vector();
        // The two packs are contiguous, covering bytes 1000..3499, so the file must hold exactly
        // that range and nothing around it.
        packs.add(new PackFile(1, 1000, 1000, "", "data.zip"));
        packs.add(new PackFile(2, 2000, 1500, "", "data.zip"));
        try (GameServer server = new GameServer(serve(archive))) {
            // The last argument, 4, names the output file section.4, as the assertion below reads.
            Section section = new Section(SERVED, out.getPath(), packs, 3, 4);
            section.start();
            long end = System.currentTimeMillis() + 20000;
            // Section runs on its own thread after start(); it is polled every 10 ms for up to 20
            // s.
            while (!section.isFinished() && !section.hasFailed() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(section.isFinished());
        }
        assertArrayEquals(Arrays.copyOfRange(archive, 1000, 3500),
                Files.readAllBytes(new File(out, "section.4").toPath()));
    }

    @Test
    public void joinFilesJoinsInOrderMovesASingleSectionAndStaysInTheFolder() throws Exception {
        File dir = temp.newFolder("sd");
        byte[][] parts = {random(600000), random(10), random(300)};
        for (int i = 0; i < 3; i++) {
            Files.write(new File(dir, "section." + i).toPath(), parts[i]);
        }
        // The part sizes sum to the 600310 passed, and afterwards only joinedFile.zip remains, so
        // the section files are removed.
        JoinFiles.join(dir.getPath(), 600310, 3);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part);
        }
        assertArrayEquals(all.toByteArray(), Files.readAllBytes(new File(dir, "joinedFile.zip").toPath()));
        assertEquals(Arrays.asList("joinedFile.zip"), Arrays.asList(dir.list()));

        Files.write(new File(dir, "section.0").toPath(), parts[1]);
        // With one section and a PackFile, the file moves to that pack's folder. ".\\data\\maps"
        // becomes data/maps under dir, and section.0 is gone.
        JoinFiles.join(dir.getPath(), new PackFile(0, 0, 10, ".\\data\\maps", "maps.zip"), 10, 1);
        assertArrayEquals(parts[1], Files.readAllBytes(new File(dir, "data/maps/maps.zip").toPath()));
        assertFalse(new File(dir, "section.0").exists());

        Files.write(new File(dir, "section.0").toPath(), parts[1]);
        // ".." would lead outside dir, so nothing is written to the parent and section.0 stays
        // where it was.
        JoinFiles.join(dir.getPath(), new PackFile(0, 0, 10, "..", "out.zip"), 10, 1);
        assertFalse(new File(temp.getRoot(), "out.zip").exists());
        assertTrue(new File(dir, "section.0").exists());
    }

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() throws Exception {
        File file = temp.newFile();
        Files.write(file.toPath(), "a".getBytes(ISO_8859_1));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.getMD5Checksum(file.getPath()));
        assertTrue(MD5.isValidChecksum(file.getPath(), "0cc175b9c0f1b6a831c399e269772661"));
        // A different digest is rejected, and a missing file gives false rather than an exception.
        assertFalse(MD5.isValidChecksum(file.getPath(), "d41d8cd98f00b204e9800998ecf8427e"));
        assertFalse(MD5.isValidChecksum(file.getPath() + ".missing", "0cc175b9c0f1b6a831c399e269772661"));
    }

    @Test
    public void httpClientSendsTheRangeHeader() throws Exception {
        // Synchronized because the server thread adds lines while the test thread reads them.
        List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        // Start 100 plus offset 20 gives 120, and 120 plus length 50 gives the end value 170.
        new HttpClient().openRangeStreamWithLength(answerOnce(reply("206 Partial Content", ""), heard), 100, 20, 50).close();
        assertTrue(heard.toString(), heard.contains("Range: bytes=120-170"));
        heard.clear();
        // A start of 300 with 0 as the second argument sends an open-ended range.
        new HttpClient().openRangeStream(answerOnce(reply("206 Partial Content", ""), heard), 300, 0).close();
        assertTrue(heard.toString(), heard.contains("Range: bytes=300-"));
    }

    @Test
    public void httpClientReadsHeaders() throws Exception {
        HttpClient client = new HttpClient();
        client.connectTo(answerOnce(reply("200 OK", "X-Count: 42\r\nX-Ver: 1.2.3\r\nX-Odd: abc\r\n"
                + "X-No: NO\r\nX-Zero: 0\r\nX-Yes: yes\r\n"), new ArrayList<String>()));
        assertEquals(42, client.getHeaderAsInt("X-Count", 0));
        // "1.2.3" reads as 123 with the dots dropped. "abc" and a missing header give -1, not the
        // default 0.
        assertEquals(123, client.getHeaderAsInt("X-Ver", 0));
        assertEquals(-1, client.getHeaderAsInt("X-Odd", 0));
        assertEquals(-1, client.getHeaderAsInt("X-Missing", 0));
        assertFalse(client.getHeaderBoolean("X-No", true));
        // "NO" and "0" read as false even with true as the default; "yes" reads as true.
        assertFalse(client.getHeaderBoolean("X-Zero", true));
        assertTrue(client.getHeaderBoolean("X-Yes", false));
        assertFalse(client.getHeaderBoolean("X-Odd", false));
        assertFalse(client.getHeaderBoolean("X-Missing", false));
        client.awaitFinish();
    }

    @Test
    public void httpClientResolvesTheUrlAfterARedirect() throws Exception {
        String target = answerOnce(reply("200 OK", ""), new ArrayList<String>());
        // Each one-shot server answers a single request. The first sends a 302 to the second,
        // whose URL resolveUrl must return.
        String start = answerOnce(reply("302 Found", "Location: " + target + "\r\n"), new ArrayList<String>());
        HttpClient client = new HttpClient();
        assertEquals(target, client.resolveUrl(start));
        client.awaitFinish();
        String closed = closedUrl("/game data.zip");
        // An unreachable URL still resolves, to itself with the space encoded as %20.
        assertEquals(closed.replace(" ", "%20"), client.resolveUrl(closed));
    }
}
