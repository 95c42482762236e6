/*
 * Checks the answers that Game gives the engine about the device and network, plus
 * PhonesOptimization. Before each test a fresh Host mounts a temporary card and ANDROID_ID is set.
 * The game is then launched as if already installed, and Engine.calls is cleared so only the
 * test's own engine calls are recorded. The tests change shadowed system services and then read
 * Game's static answers: network type, Wi-Fi state, ids, running hack apps, the keep-screen-on
 * flag, special effects and the optimisation choice.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device and network services that the engine calls on Game, and PhonesOptimization. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Host host;
    private Game game;

    @Before
    public void launch() throws Exception {
        host = new Host(tmp.newFolder());
        // getUID is expected to return exactly this value, "a1b2c3".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        game = host.launchInstalled();
        // This clears whatever the launch itself sent to the engine.
        Engine.calls.clear();
    }

    /**
     * Builds a connected, available NetworkInfo of the given type, for the shadowed
     * ConnectivityManager to report as the active network.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void identityAndNetworkAnswers() {
        shadowOf(Game.connectivityManager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        // Network types map to codes: Wi-Fi gives 2, mobile gives 1, and no active network gives
        // 0.
        assertEquals(2, Game.getNetworkType());
        shadowOf(Game.connectivityManager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertEquals(1, Game.getNetworkType());
        shadowOf(Game.connectivityManager).setActiveNetworkInfo(null);
        assertEquals(0, Game.getNetworkType());

        WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        assertEquals(1, Game.IsWifiEnabled());
        wifi.setWifiEnabled(false);
        assertEquals(0, Game.IsWifiEnabled());

        assertEquals("a1b2c3", new String(Game.getUID()));
        // The permission is granted before the device id is set and read through the shadowed
        // TelephonyManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) SUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("a10000009296f2");
        // The lower-case device id comes back upper-cased and then Base64-encoded.
        assertEquals(base64("A10000009296F2"), new String(Game.getBase64IMEI()));
        shadowOf(phone).setDeviceId(null);
        // A null device id gives the Base64 of a fixed text instead of failing.
        assertEquals(base64("UNKOWN"), new String(Game.getBase64IMEI()));
        assertEquals("2.5.1a", new String(Game.getVersionGame()));
        assertEquals(Build.MODEL + "_" + Build.PRODUCT, new String(Game.getHostName()));
    }

    @Test
    public void hackAppsAreFoundAmongRunningProcesses() {
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.cheat.engine", 4321, null)));
        // The match ignores case: "COM.Cheat.Engine" finds the running process "com.cheat.engine"
        // and gives 1. An unknown or empty name gives 0.
        assertEquals(1, Game.CheckHackApps("COM.Cheat.Engine"));
        assertEquals(0, Game.CheckHackApps("com.other.app"));
        assertEquals(0, Game.CheckHackApps(""));
    }

    @Test
    public void androidLockTogglesKeepScreenOn() {
        // Passing false sets FLAG_KEEP_SCREEN_ON, and passing true clears it. Host.idle runs what
        // the call left on the main looper before the flag is read.
        Game.enableAndroidLock(false);
        Host.idle();
        assertTrue(keepsScreenOn());
        Game.enableAndroidLock(true);
        Host.idle();
        assertFalse(keepsScreenOn());
    }

    private boolean keepsScreenOn() {
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void effectsAndOptimisationFollowScreenMemoryAndModelList() throws Exception {
        // The default 320x470 screen is too small for the special effects.
        Game.checkAndSetSpecEffect();
        // No nativeGameEffectEnable call is recorded, so effects stay off on the small screen.
        assertTrue(Engine.callsNamed("nativeGameEffectEnable").isEmpty());
        // After the qualifiers widen the screen to 1280x800 dp, exactly one call
        // nativeGameEffectEnable(7, 1) is recorded.
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp");
        Game.checkAndSetSpecEffect();
        assertEquals("[nativeGameEffectEnable(7, 1)]", Engine.callsNamed("nativeGameEffectEnable").toString());

        // A large screen with free memory needs no optimisation unless the model is listed.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // This reports 1 << 30 bytes (1 GiB) of available memory.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertFalse(PhonesOptimization.IsOptimization());
        // The model list is phonelist.txt in the card folder. The model still counts when it
        // follows another word on the same line.
        Files.write(new File(host.sdFolder, "phonelist.txt").toPath(),
                ("DROID3\nXT860 " + Build.MODEL + "\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(PhonesOptimization.IsOptimization());
    }
}
