/*
 * Checks how the game reacts to its storage folder after an install: checkSD against the InsTime
 * record, and the media-removed broadcast that opens ErrorDialog. Before each test a fresh Host
 * over a temporary folder launches the installed game into game. errorDialogStarted takes the next
 * activity the game started and fails unless it is ErrorDialog.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The storage card: the install check and the removal broadcast with its error dialog. */
@RunWith(RobolectricTestRunner.class)
public class SdCardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Host host;
    private Game game;

    @Before
    public void launch() throws Exception {
        host = new Host(tmp.newFolder());
        game = host.launchInstalled();
    }

    private Intent errorDialogStarted() {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ErrorDialog.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void checkSdNeedsTheInstallRecord() throws Exception {
        // With no InsTime file in the host's folder, checkSD returns false, starts ErrorDialog and
        // finishes the activity; once the file is written, the same call returns true.
        assertFalse(Game.checkSD());
        errorDialogStarted();
        assertTrue(game.isFinishing());
        Files.write(new File(host.sdFolder, "InsTime").toPath(), "1700000000".getBytes());
        assertTrue(Game.checkSD());
    }

    @Test
    public void cardRemovalOpensTheErrorWhoseOkEndsTheGame() {
        // The broadcast carries the host's folder as a file URI, so it matches the file-scheme
        // filter registered at launch.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(host.sdFolder)));
        Host.idle();
        // The ErrorDialog intent is built into an activity so that its alert appears; pressing OK
        // must end the game, leaving Game.activity and the surface view null.
        Robolectric.buildActivity(ErrorDialog.class, errorDialogStarted()).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNull(Game.activity);
        assertNull(Game.glSurfaceView);
    }
}
