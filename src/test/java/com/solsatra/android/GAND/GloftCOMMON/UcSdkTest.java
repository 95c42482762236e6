/*
 * Drives the UC game SDK through the static entry points of Game and checks what reaches the
 * engine, the web shop settings and the SDK's recorded state. Each test launches an installed game
 * through a fresh Host over a temporary folder, and reaches the SDK as the shared
 * UCGameSDK.defaultSDK(). Steps whose effect Game queues are followed by Host.idle before the
 * checks.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.uc.gamesdk.UCGameSDK;

/** Job 10: the UC SDK as Game drives it. */
@RunWith(RobolectricTestRunner.class)
public class UcSdkTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Game launch() throws Exception {
        return new Host(temp.newFolder()).launchInstalled();
    }

    @Test
    public void initIsProductionUnlessTheQaFileAsksForBeta() throws Exception {
        launch();
        assertFalse(Game.isBetaServer);
        assertFalse(AndroidWebShop.useBetaServer);
        assertEquals("http://webshop.live.hdyzx.cn/", AndroidWebShop.baseUrl);
        // The engine's own choice is kept when the handler inits.
        Game.initUCGameSDKEx(1);
        Host.idle();
        assertTrue(Game.isBetaServer);

        // SDKInit reads this fixed path of the host's filesystem.
        File folder = new File("/sdcard/solsatra/games/GloftONHM");
        // made ends as the highest ancestor of folder that does not yet exist, so the cleanup
        // removes only directories this test created.
        File made = folder;
        while (made.getParentFile() != null && !made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        // If folder was already there, the cleanup deletes only the config file.
        boolean existed = folder.exists();
        folder.mkdirs();
        File config = new File(folder, "qaTestingConfigs.txt");
        try {
            Files.write(config.toPath(), "UC_IS_BETA=1\n".getBytes());
            // A second launch reads the beta flag from the file and moves both the game and the
            // web shop to their beta addresses.
            launch();
            assertTrue(Game.isBetaServer);
            assertTrue(AndroidWebShop.useBetaServer);
            assertEquals("http://webshop-beta.hdyzx.cp.9game.cn/", AndroidWebShop.baseUrl);
            assertEquals("http://localhost:18765/beta/", SUtils.getServerBaseUrl());
        } finally {
            config.delete();
            // Deletes folder and then each parent up to made, and stops at the first delete that
            // fails, such as on a directory that is not empty.
            for (File f = folder; !existed && f != null && f.delete() && !f.equals(made); f = f.getParentFile()) {
            }
        }
    }

    @Test
    public void loginGivesTheEngineTheSessionIdAfterInitIfNeeded() throws Exception {
        launch();
        Game.SDKLogin();
        Host.idle();
        String sid = UCGameSDK.defaultSDK().getSid();
        assertFalse(sid.isEmpty());
        // The engine receives the session id as the first argument and an empty second one.
        assertEquals(Arrays.asList("nativeSDKGetLogin(" + sid + ", )"), Engine.callsNamed("nativeSDKGetLogin"));

        // A failure code sends the engine back to its login.
        Engine.calls.clear();
        // -200 makes the next login fail; loginUC then calls nativeSDKReturnToLogin at once,
        // before any idle.
        UCGameSDK.defaultSDK().setLoginResult(-200);
        Game.loginUC();
        assertEquals(Arrays.asList("nativeSDKReturnToLogin()"), Engine.calls);

        // Before init (-10), login retries through init and then logs in.
        UCGameSDK.defaultSDK().setLoginResult(0);
        Engine.calls.clear();
        // With the SDK exited, loginUC makes no engine call by itself; only after idle do the init
        // and login run, ending with a new session id and pendingUcAction back at 0.
        UCGameSDK.defaultSDK().exitSDK();
        Game.loginUC();
        assertTrue(Engine.calls.isEmpty());
        Host.idle();
        String second = UCGameSDK.defaultSDK().getSid();
        assertFalse(second.isEmpty());
        assertEquals(Arrays.asList("nativeSDKGetLogin(" + second + ", )"), Engine.calls);
        assertEquals(0, Game.pendingUcAction);
    }

    @Test
    public void paymentAndUserCentreBeforeLoginPassNothingToTheEngine() throws Exception {
        launch();
        Engine.calls.clear();
        // Neither payment nor the user centre calls the engine while nobody is logged in.
        Game.OpenSDKPayment();
        Game.OpenSDKUserCenter();
        Host.idle();
        assertTrue(Engine.calls.isEmpty());
    }

    @Test
    public void roleDataIsSubmittedUnderTheMappedKeys() throws Exception {
        launch();
        // The zone id passed first ends up as a JSON number under zoneId, while the level stays a
        // string.
        Game.SubmitExtendData(7, "role1", "Party", "30", "Zone7");
        assertEquals("loginGameRole:{\"roleId\":\"role1\",\"roleName\":\"Party\",\"roleLevel\":\"30\","
                + "\"zoneId\":7,\"zoneName\":\"Zone7\"}", UCGameSDK.defaultSDK().getSubmittedExtendData());
    }
}
