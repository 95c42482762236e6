package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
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

    private File zip(String... namesAndTexts) throws Exception {
        File file = temp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.setMethod(ZipOutputStream.DEFLATED);
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new java.util.zip.ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipSoFilesWritesOnlyTheSoEntryInsideTheFolder() throws Exception {
        File libs = temp.newFolder("libs");
        String so = "ELF library body, long enough to be deflated: " + "0123456789".repeat(20);
        ZipCustomReader.unzipSoFiles(zip("assets/readme.txt", "hello", "libgame.so", so).getPath(), libs.getPath());
        assertEquals(Arrays.asList("libgame.so"), Arrays.asList(libs.list()));
        assertArrayEquals(so.getBytes("UTF-8"), Files.readAllBytes(new File(libs, "libgame.so").toPath()));

        File empty = temp.newFolder("empty");
        ZipCustomReader.unzipSoFiles(zip("../evil.so", "bad").getPath(), empty.getPath());
        assertEquals(0, empty.list().length);
        assertFalse(new File(temp.getRoot(), "evil.so").exists());
    }
}
