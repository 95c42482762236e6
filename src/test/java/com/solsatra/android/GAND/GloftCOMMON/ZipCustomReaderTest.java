/*
 * Builds small zips on the fly and checks that ZipCustomReader.unzipSoFiles copies only the .so
 * entry into the target folder, byte for byte, for deflated and stored entries alike. An entry
 * whose name climbs above the folder leaves the folder empty and writes nothing beside it.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: unzipSoFiles writes the .so entry of a zip into a folder, and nothing outside it. */
@RunWith(RobolectricTestRunner.class)
public class ZipCustomReaderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** A zip whose entries are all stored with the method (DEFLATED or STORED). */
    private File zip(int method, String... namesAndTexts) throws Exception {
        File file = temp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Names and texts come in pairs, so the arguments must have an even count.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] body = namesAndTexts[i + 1].getBytes("UTF-8");
                java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(namesAndTexts[i]);
                entry.setMethod(method);
                // Size and CRC are set before putNextEntry because ZipOutputStream rejects a
                // STORED entry without them; DEFLATED entries accept them as well.
                entry.setSize(body.length);
                CRC32 crc = new CRC32();
                crc.update(body);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(body);
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipSoFilesWritesOnlyTheSoEntryInsideTheFolder() throws Exception {
        File libs = temp.newFolder("libs");
        // The 200 repeated digits make the body compress well, so the deflated case really has to
        // inflate data.
        String so = "ELF library body, long enough to be deflated: " + "0123456789".repeat(20);
        ZipCustomReader.unzipSoFiles(zip(ZipOutputStream.DEFLATED, "assets/readme.txt", "hello", "libgame.so", so).getPath(), libs.getPath());
        // The readme entry is skipped, so libgame.so is the only file in the folder.
        assertEquals(Arrays.asList("libgame.so"), Arrays.asList(libs.list()));
        assertArrayEquals(so.getBytes("UTF-8"), Files.readAllBytes(new File(libs, "libgame.so").toPath()));

        File stored = temp.newFolder("stored");
        ZipCustomReader.unzipSoFiles(zip(ZipOutputStream.STORED, "libgame.so", so).getPath(), stored.getPath());
        assertArrayEquals(so.getBytes("UTF-8"), Files.readAllBytes(new File(stored, "libgame.so").toPath()));

        File empty = temp.newFolder("empty");
        // The name ../evil.so would resolve to the temporary root; the asserts check that the
        // target stays empty and that no evil.so appears in the root.
        ZipCustomReader.unzipSoFiles(zip(ZipOutputStream.DEFLATED, "../evil.so", "bad").getPath(), empty.getPath());
        assertEquals(0, empty.list().length);
        assertFalse(new File(temp.getRoot(), "evil.so").exists());
    }
}
