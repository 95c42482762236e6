/*
 * Hosts the game's native engine in a full-screen activity and bridges it to Android and to the UC
 * game SDK. The first onStart after the installer step builds the GL surface view, a hidden
 * text-entry overlay, a splash image, a loading overlay and the web shop; later starts reuse them.
 * Touch and key events are turned into native press, move and release calls, and onPause and
 * onResume pause and resume the native renderer unless in-app billing is active. Static methods
 * serve the engine: device, network and storage queries, web shop calls, and UC SDK init, login
 * and payment. Most UI and SDK actions are posted as message codes to gameHandler, and a shared
 * retry counter with pendingUcAction re-initialises the SDK and resumes the interrupted login or
 * payment.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.Base64Coder;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.Device;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * It registers itself for surface and global-layout callbacks in registerSurfaceCallbacks, but
 * those callback bodies are empty, so the registration only gives the GL view focus and hooks with
 * no behaviour.
 */
public class Game extends Activity implements SurfaceHolder.Callback, ViewTreeObserver.OnGlobalLayoutListener {
    static {
        // The game's native engine, which the native methods below call into.
        System.loadLibrary("game");
    }

    /**
     * Sent to gameHandler by enableAndroidLock(false); MSG_ENABLE_LOCK is sent for true.
     */
    public static final int MSG_DISABLE_LOCK = 1005;
    public static final int MSG_ENABLE_LOCK = 1006;
    /**
     * Set together with activity in onCreate; Exit clears instance only when the game had started,
     * but clears activity every time.
     */
    public static Game instance = null;
    public static Game activity = null;
    /**
     * Taken from the GL surface view in onStart, the same keyboard the edit text is attached to.
     */
    static Keyboard keyboard = null;
    /**
     * Row of LANGUAGES matching the device language, found by getLanguageIndex; 0 when nothing
     * matches.
     */
    public static int languageIndex = 0;
    /**
     * These three values match the eventType codes that dispatchNativeTouch switches on: 0 press,
     * 1 move, 2 release.
     */
    public static final int TOUCH_PRESSED = 0;
    public static final int TOUCH_MOVED = 1;
    public static final int TOUCH_RELEASED = 2;
    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_4 = 4;
    public static final int MSG_CODE_5 = 5;
    public static final int MSG_CODE_6 = 6;
    public static final int MSG_CODE_7 = 7;
    public static final int MSG_CODE_8 = 8;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_0 = 0;
    /**
     * Root container holding the GL surface view; it is also handed to AndroidWebShop, and
     * onResume only starts its message thread once it exists.
     */
    public static RelativeLayout rootLayout;
    public static final int PLATFORM_CODE_0 = 0;
    public static final int PLATFORM_CODE_1 = 1;
    public static final int PLATFORM_CODE_2 = 2;
    public static final int POINTER_CODE_0 = 0;
    public static final int POINTER_CODE_1 = 1;
    public static final int POINTER_CODE_2 = 2;
    public static final int POINTER_CODE_3 = 3;
    public static final int STATE_CODE_0 = 0;
    public static final int STATE_CODE_1 = 1;
    public static final int STATE_CODE_2 = 2;
    public static final int STATE_CODE_3 = 3;
    public static final int STATE_CODE_4 = 4;
    public static final int STATE_CODE_5 = 5;
    public static final int STATE_CODE_6 = 6;
    public static final int STATE_CODE_7 = 7;
    /**
     * Re-fetched on every IsWifiEnabled call rather than cached once.
     */
    static WifiManager wifiManager = null;
    /**
     * Equals InputDevice.SOURCE_TOUCHPAD.
     */
    public static final int TOUCHPAD_SOURCE = 1048584;
    /**
     * Created once in the first onStart; Exit destroys it and sets it back to null.
     */
    static GameGLSurfaceView glSurfaceView = null;
    /**
     * Session id read from the UC SDK when login reports code 0, then passed to nativeSDKGetLogin.
     */
    static String sid = null;
    /**
     * Posted by showloading and hideloading respectively.
     */
    public static final int MSG_SHOW_LOADING = 0;
    public static final int MSG_HIDE_LOADING = 1;
    /**
     * Text field created in onStart and placed inside the hidden textFieldLayout overlay.
     */
    public static gEditText editText;
    public static final int MSG_SHOW_TEXT_FIELD = 2;
    public static final int MSG_HIDE_TEXT_FIELD = 3;
    public static final int MSG_SET_TEXT_FIELD_TEXT = 4;
    public static final int MSG_ALT_5 = 5;
    public static final int MSG_ALT_6 = 6;
    public static final int MSG_ALT_7 = 7;
    public static final int MSG_CALL_SDK_LOGIN = 8;
    public static final int MSG_CALL_SDK_PAYMENT = 9;
    public static final int MSG_CALL_SDK_USER_CENTER = 10;
    /**
     * Posted by RefreshImmersive.
     */
    public static final int MSG_REFRESH_IMMERSIVE = 100;
    /**
     * Posted by initUCGameSDKEx, which has already stored the beta choice in isBetaServer.
     */
    public static final int MSG_INIT_UC_EX = 1001;
    /**
     * Posted by SDKLogin; SDKLoginByHandler is the direct form.
     */
    public static final int MSG_SDK_LOGIN = 1002;
    /**
     * Posted by OpenSDKPayment; OpenSDKPaymentByHandler is the direct form.
     */
    public static final int MSG_OPEN_PAYMENT = 1003;
    /**
     * Posted by OpenSDKUserCenter; OpenSDKUserCenterByHandler is the direct form.
     */
    public static final int MSG_OPEN_USER_CENTER = 1004;
    public static final int MSG_SHOW_WEB_SHOP = 808;
    public static final int MSG_CLOSE_WEB_SHOP = 809;
    public static final int MSG_SHOW_WEB_SHOP_MESSAGE = 810;
    public static final int MSG_RUN_WEB_SHOP_SCRIPTS = 811;
    /**
     * Static flag set once by the first onStart that passes the installer check; it keeps the
     * views from being rebuilt, gates the native pause and resume calls, and tells Exit whether
     * there is anything to destroy.
     */
    private static boolean gameStarted = false;
    public static KeyguardManager keyguardManager = null;
    /**
     * Gravity for the loading overlay, chosen by showloading: 17 (center) for pos 1, otherwise 85
     * (bottom right).
     */
    public static int loadingGravity = 0;
    /**
     * Created once in onStart; every web shop method below dereferences it, so they need the game
     * to have started.
     */
    public static AndroidWebShop webShop = null;
    /**
     * Each row lists up to two ISO 639-2 codes for one language, and the row number becomes
     * languageIndex, so row order must match the order the engine and shop expect;
     * getLanguageIndex loops over exactly 8 rows and 2 columns.
     */
    public static final String[][] LANGUAGES = {
        {"eng", ""},
        {"fra", "fre"},
        {"deu", "ger"},
        {"ita", ""},
        {"esl", "spa"},
        {"jpn", ""},
        {"kor", "KOR"},
        {"zho", "CHN"}
    };
    /**
     * Folder where SDKInit looks for qaTestingConfigs.txt.
     */
    private static String sdFolderDefault = "/sdcard/solsatra/games/GloftONHM/";
    /**
     * UC SDK ids; initUCGameSDK uses the Beta set when isBetaServer is true and the Default set
     * otherwise, and here both sets hold the same values.
     */
    private static int cpIdDefault = 646;
    private static int cpIdBeta = 646;
    private static int gameIdDefault = 41682;
    private static int gameIdBeta = 41682;
    private static int serverIdDefault = 925;
    private static int serverIdBeta = 925;
    /**
     * Shared by the init, login and payment callbacks; each counts failures and stops retrying
     * once the count reaches 5. It is reset to 0 by a successful init, by loginUC and by
     * openUCPayment.
     */
    static int ucRetryCount = 0;
    /**
     * What a successful init should resume: 1 calls loginUC, 2 calls openUCPayment, 0 nothing; the
     * init callback clears it back to 0 after acting.
     */
    static int pendingUcAction = 0;
    /**
     * Beta flag last chosen by SDKInit or initUCGameSDKEx; the retry paths reuse it so a re-init
     * targets the same server.
     */
    static boolean isBetaServer = true;
    /**
     * Returned by getPlatformIndex; nothing in this class changes it.
     */
    private static int platformIndex = 1;
    /**
     * Handler bound to the main looper, created in onCreate.
     */
    static Handler mainHandler = null;
    /**
     * Splash flags read by onStart; when showSolsatraLogo is false the health image is shown, and
     * hideSolsatraLogo clears both.
     */
    public static boolean showSolsatraLogo = true;
    public static boolean showHealthPlay = false;
    public static ImageView splashImage = null;
    /**
     * Value of the system auto-rotate setting, read on each onResume; 0 when the setting is
     * missing.
     */
    private static int accelerometerRotation = 0;
    /**
     * Last coordinates of pointer slots 0 and 1, or -1 when that slot is up; the final ACTION_UP
     * uses them to release any slot still marked down.
     */
    public static int[][] touchPositions = {{-1, -1}, {-1, -1}};
    /**
     * Fetched lazily in onStart; until then getNetworkType returns 0.
     */
    static ConnectivityManager connectivityManager = null;
    /**
     * Set on a successful login so that a later code -600 does not send the engine back to its
     * login screen.
     */
    static boolean ucLoggedIn = false;
    /**
     * Overlay holding the edit text; it starts GONE.
     */
    FrameLayout textFieldLayout;
    LinearLayout loadingLayout;
    Handler uiHandler = new RedrawHandler(this);
    /**
     * Non-null only while registered, so register and unregister can be called repeatedly without
     * double registration or an unregister error.
     */
    BroadcastReceiver mediaReceiver;
    /**
     * Created only on API 9 and above; onResume enables or disables it according to the
     * auto-rotate setting.
     */
    private OrientationEventListener orientationListener = null;
    int lastOrientation = -1;
    /**
     * When set, the next final ACTION_UP records its time in lastTouchTime and clears the flag.
     */
    boolean pendingTouchUp = false;
    long lastTouchTime = 0;
    /**
     * Receives the message codes above; AndroidWebShop gets the same handler.
     */
    public Handler gameHandler = new GameMessageHandler(this);
    /**
     * True only when the MotionEvent.getSource probe in onStart succeeded.
     */
    public boolean hasTouchpad = false;
    /**
     * Makes onUserInteraction try processTouchpadAsPointer only once, whether or not that attempt
     * succeeded.
     */
    boolean touchpadPointerSet = false;

    private native void nativeTouchPressed(int x, int y, int id);

    /**
     * Returns 1 when the given package name, compared ignoring case, matches a running process
     * name, the package of one of up to 30 running services, or the base activity package of one
     * of up to 30 running tasks, checked in that order; returns 0 for null or empty input or no
     * match. It needs instance to be set.
     */
    public static int CheckHackApps(String hackApkPkgName) {
        if (hackApkPkgName == null || hackApkPkgName.equals("")) {
            return 0;
        }
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager am = (ActivityManager) getActivityContext().getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : procs) {
            if (hackApkPkgName.equalsIgnoreCase(proc.processName)) {
                return 1;
            }
        }
        // Only the first 30 services returned by the platform are checked, so a match further down
        // the list is missed.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(30);
        for (ActivityManager.RunningServiceInfo srv : services) {
            if (hackApkPkgName.equalsIgnoreCase(srv.service.getPackageName())) {
                return 1;
            }
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (hackApkPkgName.equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return 1;
            }
        }
        return 0;
    }

    private native void nativeTouchMoved(int x, int y, int id);

    private native void nativeTouchReleased(int x, int y, int id);

    public native void nativeTouchPadPressed(int x, int y, int id);

    public native void nativeTouchPadMoved(int x, int y, int id);

    public native void nativeTouchPadReleased(int x, int y, int id);

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        GLDebug.D("GLGame", "onCreate");
        super.onCreate(savedInstanceState);
        // When this activity was launched into an existing task rather than as its root, it
        // finishes at once so only the root instance runs the game.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask to
        // hide the status bar.
        getWindow().setFlags(1024, 1024);
        // Stream 3 is AudioManager.STREAM_MUSIC, so hardware volume keys adjust the game's music
        // stream.
        setVolumeControlStream(3);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before any content view is
        // set.
        requestWindowFeature(1);
        mainHandler = new Handler(Looper.getMainLooper());
        // Both static references must be set before SDKInit, because initUCGameSDK hands instance
        // to the SDK.
        instance = this;
        activity = this;
        SUtils.setContext(this);
        Device.init();
        SDKInit();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        GLDebug.D("GLGame", "onDestroy()");
        unregisterMediaReceiver();
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onStop() {
        GLDebug.D("GLGame", "onStop");
        super.onStop();
        unregisterMediaReceiver();
    }

    @Override // android.app.Activity
    protected void onStart() {
        GLDebug.D("GLGame", "onStart()");
        super.onStart();
        if (!startInstallerIfNeeded()) {
            // The views are built only on the first successful start; later starts only
            // re-register the media receiver.
            if (!gameStarted) {
                gameStarted = true;
                printDeviceInfo();
                try {
                    // Exceptions from these native switches are swallowed so a failure here does
                    // not stop the views from being built.
                    if (PhonesOptimization.IsOptimization()) {
                        GLDebug.D("Device", "EnableOptimization.");
                        nativeEnableOptimization();
                    } else {
                        GLDebug.D("Device", "DisableOptimization.");
                        nativeDisableOptimization();
                    }
                } catch (Exception e) {
                }
                try {
                    // Case-insensitive substring match on the device model, so any model name
                    // containing one of these three strings enables the native device mode.
                    if (Build.MODEL.toLowerCase().contains("DROID3".toLowerCase()) || Build.MODEL.toLowerCase().contains("MB865".toLowerCase()) || Build.MODEL.toLowerCase().contains("xt860".toLowerCase())) {
                        GLDebug.D("Device", "EnableDROID3Device.");
                        nativeEnableDROID3Device();
                    } else {
                        GLDebug.D("Device", "DisableDROID3Device.");
                        nativeDisableDROID3Device();
                    }
                } catch (Exception e2) {
                }
                glSurfaceView = new GameGLSurfaceView(this);
                rootLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams relativeLayoutparams = new RelativeLayout.LayoutParams(-1, -1);
                // Rules 15 and 14 are CENTER_VERTICAL and CENTER_HORIZONTAL, so the match-parent
                // GL view is centred in the root.
                relativeLayoutparams.addRule(15);
                relativeLayoutparams.addRule(14);
                rootLayout.addView(glSurfaceView, relativeLayoutparams);
                setContentView(rootLayout);
                // The text-entry overlay is added above the GL view and hidden with visibility 8
                // (GONE) until it is needed.
                this.textFieldLayout = (FrameLayout) getLayoutInflater().inflate(com.solsatra.android.GAND.GloftONHM.R.layout.textfield, (ViewGroup) null);
                ViewGroup.LayoutParams framelayoutparams = new ViewGroup.LayoutParams(-1, -1);
                if (this.textFieldLayout != null) {
                    addContentView(this.textFieldLayout, framelayoutparams);
                }
                this.textFieldLayout.setVisibility(8);
                editText = new gEditText(this);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(-2, -2);
                this.textFieldLayout.addView(editText, linearParam);
                // The edit text shares the GL view's keyboard, which is also stored in the static
                // keyboard field below.
                editText.attachKeyboard(this.textFieldLayout, glSurfaceView.getKeyboard());
                editText.setOnKeyListener(new GameKeyListener(this));
                editText.setOnFocusChangeListener(new InputFocusListener(this));
                editText.setOnEditorActionListener(new EditorActionListener(this));
                // "keyguard" is Context.KEYGUARD_SERVICE.
                keyguardManager = (KeyguardManager) getSystemService("keyguard");
                keyboard = glSurfaceView.getKeyboard();
                Locale locale = Locale.getDefault();
                String iso3Language = locale.getISO3Language();
                locale.getISO3Country();
                // The three-letter language picks a LANGUAGES row: "fra" or "fre" give 1, "deu" or
                // "ger" give 2, and an unlisted language gives 0; the getISO3Country result is
                // discarded.
                languageIndex = getLanguageIndex(iso3Language);
                // SDK_INT above 8 means API 9 and later.
                if (Build.VERSION.SDK_INT > 8) {
                    registerSurfaceCallbacks();
                    // MotionEvent.getSource() only exists on newer platforms
                    try {
                        // A throwaway event is obtained only to call getSource; a LinkageError
                        // from that call leaves hasTouchpad false.
                        MotionEvent.obtain(1L, 1L, 0, 0.0f, 0.0f, 0).getSource();
                        this.hasTouchpad = true;
                    } catch (LinkageError e3) {
                        this.hasTouchpad = false;
                    }
                } else {
                    this.hasTouchpad = false;
                }
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) getSystemService("connectivity");
                }
                // With the logo switched off, the health screen is shown instead. Only
                // hideSolsatraLogo clears both flags.
                if (!showSolsatraLogo) {
                    showHealthPlay = true;
                }
                if (showSolsatraLogo || showHealthPlay) {
                    splashImage = new ImageView(this);
                    if (showHealthPlay) {
                        splashImage.setBackgroundResource(com.solsatra.android.GAND.GloftONHM.R.drawable.health_play);
                    } else {
                        splashImage.setBackgroundResource(com.solsatra.android.GAND.GloftONHM.R.drawable.gameloftlogo);
                    }
                    ViewGroup.LayoutParams framelayoutparams2 = new ViewGroup.LayoutParams(-1, -1);
                    addContentView(splashImage, framelayoutparams2);
                }
                this.loadingLayout = (LinearLayout) getLayoutInflater().inflate(com.solsatra.android.GAND.GloftONHM.R.layout.loadingly, (ViewGroup) null);
                ViewGroup.LayoutParams framelayout2params = new ViewGroup.LayoutParams(-1, -1);
                if (this.loadingLayout != null) {
                    addContentView(this.loadingLayout, framelayout2params);
                    // Gravity 85 is BOTTOM | RIGHT, the same default that showloading uses for
                    // positions other than 1.
                    this.loadingLayout.setGravity(85);
                    this.loadingLayout.setBackgroundResource(0);
                }
                if (Build.VERSION.SDK_INT >= 9 && this.orientationListener == null) {
                    this.orientationListener = new GameOrientationListener(this, this);
                }
                // Created once and kept in a static field, so it outlives a second activity
                // instance.
                if (webShop == null) {
                    webShop = new AndroidWebShop(instance, rootLayout, instance.gameHandler);
                }
            }
            // Registered on every start that gets past the installer check, matching the
            // unregister in onStop.
            registerMediaReceiver();
        }
    }

    @Override // android.app.Activity
    protected void onRestart() {
        super.onRestart();
        GLDebug.D("GLGame", "onRestart()");
        // Safe to repeat with onStart, because registerMediaReceiver does nothing while a receiver
        // is already held.
        registerMediaReceiver();
    }

    private void registerMediaReceiver() {
        // The null check keeps a single registration active at a time.
        if (this.mediaReceiver == null) {
            this.mediaReceiver = new SdErrorReceiver(this);
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            iFilter.addAction("android.intent.action.MEDIA_REMOVED");
            // Media removal broadcasts carry a file: data URI, so the filter needs the "file"
            // scheme or it would match none of them.
            iFilter.addDataScheme("file");
            registerReceiver(this.mediaReceiver, iFilter);
        }
    }

    private void unregisterMediaReceiver() {
        if (this.mediaReceiver != null) {
            unregisterReceiver(this.mediaReceiver);
            this.mediaReceiver = null;
        }
    }

    /**
     * Launches the installer activity with request code 100 while GameInstaller.sbStarted is false
     * and returns true; it returns false when the installer has already started or the launch
     * threw, which lets onStart build the game.
     */
    private boolean startInstallerIfNeeded() {
        if (!GameInstaller.sbStarted) {
            GLDebug.I("Game", "------- Game::onCreate(), start installer ------");
            try {
                Intent installer = new Intent();
                installer.setClassName(getPackageName(), "com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller");
                startActivityForResult(installer, 100);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Always false here.
     */
    public static boolean isDemo() {
        return false;
    }

    @Override // android.app.Activity
    protected void onPause() {
        GLDebug.D("GLGame", "onPause");
        super.onPause();
        LowProfileListener.unRegisterListener(this);
        PhonesOptimization.IsOptimizationForMemory();
        if (gameStarted) {
            // The UI thread sleeps 5 ms and logs between checks, with no time limit, until
            // nativeCanInterrupt returns nonzero.
            while (nativeCanInterrupt() == 0) {
                try {
                    Thread.sleep(5L);
                } catch (Exception e) {
                }
                GLDebug.E("VIEW", "cannot interrupt native");
            }
            // When billing is active the GL view is not paused here, and onResume correspondingly
            // skips nativeResume.
            if (nativeIsActiveInAppBilling() == 0 && glSurfaceView != null) {
                glSurfaceView.onPause();
                glSurfaceView.nativePause();
            }
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        GLDebug.D("GLGame", "onResume");
        super.onResume();
        LowProfileListener.makeActivityImmersive(this);
        LowProfileListener.registerListener(this);
        try {
            // The auto-rotate system setting is 1 when on and 0 when off; a missing setting is
            // treated as 0.
            accelerometerRotation = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            accelerometerRotation = 0;
        }
        if (Build.VERSION.SDK_INT >= 9 && this.orientationListener != null) {
            // With auto-rotate off the listener is disabled, so device tilt no longer reaches it.
            if (accelerometerRotation > 0) {
                this.orientationListener.enable();
            } else {
                this.orientationListener.disable();
            }
        }
        if (gameStarted) {
            // The shared utility context is pointed at this activity again before native code
            // resumes.
            SUtils.setContext(this);
            if (nativeIsActiveInAppBilling() == 0) {
                // The lost-context flag is raised before nativeResume, and only when onPause
                // actually paused the native side.
                GameRenderer.nativeSetLostContext();
                glSurfaceView.nativeResume();
            }
            // Reset after the check above, so the billing state from this pause does not carry
            // into the next one.
            nativeResetActiveInAppBilling();
            glSurfaceView.onResume();
        }
        if (rootLayout != null) {
            // Runs off the UI thread; SendEmptyMessageRunnable gets this activity.
            Thread thread = new Thread(new SendEmptyMessageRunnable(this));
            thread.start();
        }
    }

    @Override // android.app.Activity
    public boolean onSearchRequested() {
        return false;
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the installer's request code 100 is handled; any result other than 1
        // (RESULT_FIRST_USER), including a cancel with 0, kills the process through Exit. On
        // result 1 the game is built when onStart runs again and finds the installer no longer
        // needs starting.
        if (requestCode == 100 && resultCode != 1) {
            Exit();
        }
    }

    /**
     * Applies immersive mode and then refreshes it through the same listener helper onResume uses.
     */
    public final void applyImmersiveMode() {
        LowProfileListener.makeActivityImmersive(this);
        LowProfileListener.updateImmersive(this);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
    }

    private void registerSurfaceCallbacks() {
        // The surface callbacks and global layout listener registered here have empty bodies;
        // requestFocus gives the GL view input focus.
        glSurfaceView.getHolder().addCallback(this);
        glSurfaceView.requestFocus();
        glSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (webShop != null && AndroidWebShop.isShowing) {
            return false;
        }
        // hasTouchpad is true only when the getSource probe in onStart succeeded, so older
        // platforms never call getSource here.
        if (this.hasTouchpad && TOUCHPAD_SOURCE == event.getSource()) {
            int action = event.getAction();
            // The low byte is the action code and bits 8 to 15 the pointer index; for action
            // 0x0105 (261), actionCode is 5 (POINTER_DOWN) and pointerIndex is 1.
            int actionCode = action & 255;
            int pointerCount = event.getPointerCount();
            int pointerIndex = (65280 & action) >> 8;
            handled = true;
            // The full action equals 0 (ACTION_DOWN) only for the first finger, whose pointer
            // index is always 0.
            if (action == 0) {
                try {
                    // Touchpad y is flipped against 360: a raw y of 100 is sent as 260, and a raw
                    // y of 0 as 360.
                    nativeTouchPadPressed((int) event.getX(0), 360 - ((int) event.getY(0)), 0);
                } catch (Exception e) {
                }
            }
            // Action code 5 is ACTION_POINTER_DOWN, a further finger touching while one is down.
            if (actionCode == 5) {
                try {
                    nativeTouchPadPressed((int) event.getX(pointerIndex), 360 - ((int) event.getY(pointerIndex)), pointerIndex);
                } catch (Exception e2) {
                }
            }
            if (action == 2) {
                nativeTouchPadMoved((int) event.getX(pointerIndex), 360 - ((int) event.getY(pointerIndex)), pointerIndex);
                int otdPointer2 = pointerCount > 0 ? pointerCount - 1 : 0;
                for (int i = 0; i < pointerCount - 1; i++) {
                    int pointerId = event.getPointerId(i);
                    if (otdPointer2 < 0) {
                        otdPointer2 = 0;
                    }
                    try {
                        nativeTouchPadMoved((int) event.getX(pointerId), 360 - ((int) event.getY(pointerId)), otdPointer2);
                        otdPointer2--;
                    } catch (Exception e3) {
                    }
                }
            }
            // Action code 6 is ACTION_POINTER_UP; the lifting pointer is released with its own
            // index as id.
            if (actionCode == 6) {
                try {
                    nativeTouchPadReleased((int) event.getX(pointerIndex), 360 - ((int) event.getY(pointerIndex)), pointerIndex);
                } catch (Exception e4) {
                }
            }
            // On the final ACTION_UP every pointer still in the event is released with its pointer
            // id.
            if (action == 1) {
                for (int i2 = 0; i2 < pointerCount; i2++) {
                    int pointerId2 = event.getPointerId(i2);
                    try {
                        nativeTouchPadReleased((int) event.getX(i2), 360 - ((int) event.getY(i2)), pointerId2);
                    } catch (Exception e5) {
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT > 10) {
            int action = event.getAction();
            int actionCode = action & 255;
            int pointerCount = event.getPointerCount();
            int pointerIndex = (65280 & action) >> 8;
            handled = true;
            if (action == 0) {
                int x = (int) event.getX(0);
                int y = (int) event.getY(0);
                dispatchNativeTouch(0, x, y, 0);
                touchPositions[0][0] = x;
                touchPositions[0][1] = y;
            }
            if (actionCode == 5) {
                // A third or later finger (index 2 or more) makes the method return true at once,
                // so nothing is sent for it.
                if (pointerIndex < 2) {
                    int x = (int) event.getX(pointerIndex);
                    int y = (int) event.getY(pointerIndex);
                    dispatchNativeTouch(0, x, y, pointerIndex);
                    touchPositions[pointerIndex][0] = x;
                    touchPositions[pointerIndex][1] = y;
                } else {
                    return true;
                }
            }
            // Slots 0 and 1 are sent as moves; on reaching a third pointer the method returns
            // after the first two have been sent.
            if (action == 2) {
                for (int i3 = 0; i3 < pointerCount; i3++) {
                    if (i3 < 2) {
                        int x;
                        int y;
                        int realPointerId = i3;
                        try {
                            x = (int) event.getX(i3);
                            y = (int) event.getY(i3);
                        } catch (Exception e6) {
                            GLDebug.E("GAME", "ERROR ON Motion Event ACTION_MOVE\n Id : " + i3 + "\n");
                            x = (int) event.getX(0);
                            y = (int) event.getY(0);
                            realPointerId = 0;
                        }
                        dispatchNativeTouch(1, x, y, realPointerId);
                        touchPositions[realPointerId][0] = x;
                        touchPositions[realPointerId][1] = y;
                    } else {
                        return true;
                    }
                }
            }
            if (actionCode == 6) {
                if (pointerIndex < 2) {
                    try {
                        dispatchNativeTouch(2, (int) event.getX(pointerIndex), (int) event.getY(pointerIndex), pointerIndex);
                        // The slot is marked up with -1 so the final ACTION_UP does not release it
                        // a second time.
                        touchPositions[pointerIndex][0] = -1;
                        touchPositions[pointerIndex][1] = -1;
                    } catch (Exception e7) {
                        GLDebug.E("GAME", "ERROR ON Motion Event ACTION_POINTER_UP\n  pointerId : " + pointerIndex + "\n");
                        e7.printStackTrace();
                    }
                } else {
                    return true;
                }
            }
            if (action == 1) {
                try {
                    // Pointer 0 is released at its event position and its slot cleared before the
                    // leftover slots are checked.
                    dispatchNativeTouch(2, (int) event.getX(0), (int) event.getY(0), 0);
                    touchPositions[0][0] = -1;
                    touchPositions[0][1] = -1;
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
                // Any slot still holding coordinates gets a release at its last known position;
                // with slot 1 at (400, 200), native receives release(400, 200, 1) and the slot
                // goes back to -1.
                for (int i4 = 0; i4 < 2; i4++) {
                    if (touchPositions[i4][0] != -1) {
                        dispatchNativeTouch(2, touchPositions[i4][0], touchPositions[i4][1], i4);
                        touchPositions[i4][0] = -1;
                        touchPositions[i4][1] = -1;
                    }
                }
                if (this.pendingTouchUp) {
                    this.lastTouchTime = System.currentTimeMillis();
                    this.pendingTouchUp = false;
                }
            }
        } else {
            // Before API 11 every pointer is forwarded with its real pointer id and no slot limit
            // or tracking.
            handleLegacyTouch(event);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onUserInteraction() {
        if (Build.VERSION.SDK_INT > 8 && !this.touchpadPointerSet && gameStarted) {
            try {
                View rootView = getWindow().getDecorView().getRootView();
                if (rootView != null) {
                    ViewParent viewRoot = rootView.getParent();
                    if (viewRoot != null) {
                        if (processTouchpadAsPointer(0, viewRoot, true)) {
                            GLDebug.W("TOUCH PAD", "success processTouchpadAsPointer");
                        } else {
                            GLDebug.W("TOUCH PAD", "failure processTouchpadAsPointer");
                        }
                    } else {
                        GLDebug.W("TOUCH PAD", "setProcessToucpadAsPointer failure, viewRoot == null.");
                    }
                }
            } catch (Exception e) {
                GLDebug.W("TOUCH PAD", "Unable to set processTouchpadAsPointer: " + e.toString());
            }
            // Set even after a failure or exception, so the attempt is never repeated.
            this.touchpadPointerSet = true;
        }
    }

    private void setTouchpadAsPointer(boolean enable) {
        try {
            View rootView = getWindow().getDecorView().getRootView();
            if (rootView != null) {
                ViewParent viewRoot = rootView.getParent();
                if (viewRoot != null) {
                    if (processTouchpadAsPointer(0, viewRoot, true)) {
                        GLDebug.W("TOUCH PAD", "success processTouchpadAsPointer");
                    } else {
                        GLDebug.W("TOUCH PAD", "failure processTouchpadAsPointer");
                    }
                } else {
                    GLDebug.W("TOUCH PAD", "setProcessToucpadAsPointer failure, viewRoot == null.");
                }
            }
        } catch (Exception e) {
            GLDebug.W("TOUCH PAD", "Unable to set processTouchpadAsPointer: " + e.toString());
        }
    }

    /**
     * Takes a mode value, the view root and an enable flag, and returns whether native code
     * applied the setting.
     */
    public static native boolean processTouchpadAsPointer(int i, ViewParent viewParent, boolean z);

    private boolean checkDisplaySize() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        if (mDisplay.getWidth() < 800) {
            mDisplay.getHeight();
        }
        return false;
    }

    private static void dumpEvent(MotionEvent event) {
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & 255;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == 5 || actionCode == 6) {
            sb.append("(pid ").append(action >> 8);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
        GLDebug.E("EVNT", sb.toString());
    }

    /**
     * Logs build fields for the device; Build.SERIAL exists only from API 9, hence the version
     * check.
     */
    private static void printDeviceInfo() {
        GLDebug.D("Device", "MANUFACTURER: " + Build.MANUFACTURER);
        GLDebug.D("Device", "MODEL: " + Build.MODEL);
        GLDebug.D("Device", "PRODUCT: " + Build.PRODUCT);
        GLDebug.D("Device", "CPU_ABI: " + Build.CPU_ABI);
        GLDebug.D("Device", "TAGS: " + Build.TAGS);
        if (Build.VERSION.SDK_INT >= 9) {
            GLDebug.D("Device", "SERIAL: " + Build.SERIAL);
        }
    }

    private void initDevice() {
        GLDebug.D("Device", "MANUFACTURER: " + Build.MANUFACTURER);
        GLDebug.D("Device", "MODEL: " + Build.MODEL);
        GLDebug.D("Device", "PRODUCT: " + Build.PRODUCT);
        GLDebug.D("Device", "CPU_ABI: " + Build.CPU_ABI);
        GLDebug.D("Device", "TAGS: " + Build.TAGS);
        if (Build.VERSION.SDK_INT >= 9) {
            GLDebug.D("Device", "SERIAL: " + Build.SERIAL);
        }
        try {
            if (PhonesOptimization.IsOptimization()) {
                GLDebug.D("Device", "EnableOptimization.");
                nativeEnableOptimization();
            } else {
                GLDebug.D("Device", "DisableOptimization.");
                nativeDisableOptimization();
            }
        } catch (Exception e) {
        }
        try {
            if (Build.MODEL.toLowerCase().contains("DROID3".toLowerCase()) || Build.MODEL.toLowerCase().contains("MB865".toLowerCase()) || Build.MODEL.toLowerCase().contains("xt860".toLowerCase())) {
                GLDebug.D("Device", "EnableDROID3Device.");
                nativeEnableDROID3Device();
            } else {
                GLDebug.D("Device", "DisableDROID3Device.");
                nativeDisableDROID3Device();
            }
        } catch (Exception e2) {
        }
        glSurfaceView = new GameGLSurfaceView(this);
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutparams = new RelativeLayout.LayoutParams(-1, -1);
        relativeLayoutparams.addRule(15);
        relativeLayoutparams.addRule(14);
        rootLayout.addView(glSurfaceView, relativeLayoutparams);
        setContentView(rootLayout);
        this.textFieldLayout = (FrameLayout) getLayoutInflater().inflate(com.solsatra.android.GAND.GloftONHM.R.layout.textfield, (ViewGroup) null);
        ViewGroup.LayoutParams framelayoutparams = new ViewGroup.LayoutParams(-1, -1);
        if (this.textFieldLayout != null) {
            addContentView(this.textFieldLayout, framelayoutparams);
        }
        this.textFieldLayout.setVisibility(8);
        editText = new gEditText(this);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(-2, -2);
        this.textFieldLayout.addView(editText, linearParam);
        editText.attachKeyboard(this.textFieldLayout, glSurfaceView.getKeyboard());
        editText.setOnKeyListener(new GameKeyListener(this));
        editText.setOnFocusChangeListener(new InputFocusListener(this));
        editText.setOnEditorActionListener(new EditorActionListener(this));
        keyguardManager = (KeyguardManager) getSystemService("keyguard");
        keyboard = glSurfaceView.getKeyboard();
        Locale locale = Locale.getDefault();
        String iso3Language = locale.getISO3Language();
        locale.getISO3Country();
        languageIndex = getLanguageIndex(iso3Language);
        if (Build.VERSION.SDK_INT > 8) {
            registerSurfaceCallbacks();
            // MotionEvent.getSource() only exists on newer platforms
            try {
                MotionEvent.obtain(1L, 1L, 0, 0.0f, 0.0f, 0).getSource();
                hasTouchpad = true;
            } catch (LinkageError e3) {
                hasTouchpad = false;
            }
        } else {
            hasTouchpad = false;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        }
        if (!showSolsatraLogo) {
            showHealthPlay = true;
        }
        if (showSolsatraLogo || showHealthPlay) {
            splashImage = new ImageView(this);
            if (showHealthPlay) {
                splashImage.setBackgroundResource(com.solsatra.android.GAND.GloftONHM.R.drawable.health_play);
            } else {
                splashImage.setBackgroundResource(com.solsatra.android.GAND.GloftONHM.R.drawable.gameloftlogo);
            }
            ViewGroup.LayoutParams framelayoutparams2 = new ViewGroup.LayoutParams(-1, -1);
            addContentView(splashImage, framelayoutparams2);
        }
        this.loadingLayout = (LinearLayout) getLayoutInflater().inflate(com.solsatra.android.GAND.GloftONHM.R.layout.loadingly, (ViewGroup) null);
        ViewGroup.LayoutParams framelayout2params = new ViewGroup.LayoutParams(-1, -1);
        if (this.loadingLayout != null) {
            addContentView(this.loadingLayout, framelayout2params);
            this.loadingLayout.setGravity(85);
            this.loadingLayout.setBackgroundResource(0);
        }
        if (Build.VERSION.SDK_INT >= 9 && this.orientationListener == null) {
            this.orientationListener = new GameOrientationListener(this, this);
        }
        if (webShop == null) {
            webShop = new AndroidWebShop(instance, rootLayout, instance.gameHandler);
        }
    }

    private void handleMultiTouch(MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & 255;
        int pointerCount = event.getPointerCount();
        int pointerIndex = (65280 & action) >> 8;
        if (action == 0) {
            int x = (int) event.getX(0);
            int y = (int) event.getY(0);
            dispatchNativeTouch(0, x, y, 0);
            touchPositions[0][0] = x;
            touchPositions[0][1] = y;
        }
        if (actionCode == 5) {
            if (pointerIndex >= 2) {
                return;
            }
            int x = (int) event.getX(pointerIndex);
            int y = (int) event.getY(pointerIndex);
            dispatchNativeTouch(0, x, y, pointerIndex);
            touchPositions[pointerIndex][0] = x;
            touchPositions[pointerIndex][1] = y;
        }
        if (action == 2) {
            for (int i = 0; i < pointerCount; i++) {
                if (i >= 2) {
                    return;
                }
                int x;
                int y;
                int realPointerId = i;
                try {
                    x = (int) event.getX(i);
                    y = (int) event.getY(i);
                } catch (Exception e) {
                    GLDebug.E("GAME", "ERROR ON Motion Event ACTION_MOVE\n Id : " + i + "\n");
                    x = (int) event.getX(0);
                    y = (int) event.getY(0);
                    realPointerId = 0;
                }
                dispatchNativeTouch(1, x, y, realPointerId);
                touchPositions[realPointerId][0] = x;
                touchPositions[realPointerId][1] = y;
            }
        }
        if (actionCode == 6) {
            if (pointerIndex >= 2) {
                return;
            }
            try {
                dispatchNativeTouch(2, (int) event.getX(pointerIndex), (int) event.getY(pointerIndex), pointerIndex);
                touchPositions[pointerIndex][0] = -1;
                touchPositions[pointerIndex][1] = -1;
            } catch (Exception e) {
                GLDebug.E("GAME", "ERROR ON Motion Event ACTION_POINTER_UP\n  pointerId : " + pointerIndex + "\n");
                e.printStackTrace();
            }
        }
        if (action == 1) {
            try {
                dispatchNativeTouch(2, (int) event.getX(0), (int) event.getY(0), 0);
                touchPositions[0][0] = -1;
                touchPositions[0][1] = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < 2; i++) {
                if (touchPositions[i][0] != -1) {
                    dispatchNativeTouch(2, touchPositions[i][0], touchPositions[i][1], i);
                    touchPositions[i][0] = -1;
                    touchPositions[i][1] = -1;
                }
            }
            if (this.pendingTouchUp) {
                this.lastTouchTime = System.currentTimeMillis();
                this.pendingTouchUp = false;
            }
        }
    }

    private void handleLegacyTouch(MotionEvent event) {
        // Forwards every pointer, using event.getPointerId for the id; unlike the API 11 path it
        // keeps no touchPositions state.
        int action = event.getAction();
        int actionCode = action & 255;
        int pointerCount = event.getPointerCount();
        int pointerIndex = (65280 & action) >> 8;
        if (action == 0) {
            dispatchNativeTouch(0, (int) event.getX(0), (int) event.getY(0), 0);
        }
        if (actionCode == 5) {
            dispatchNativeTouch(0, (int) event.getX(pointerIndex), (int) event.getY(pointerIndex), event.getPointerId(pointerIndex));
        }
        if (action == 2) {
            for (int i = 0; i < pointerCount; i++) {
                // Every pointer in the move event is reported, not only the one in the action's
                // index bits.
                dispatchNativeTouch(1, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
            }
        }
        if (actionCode == 6) {
            dispatchNativeTouch(2, (int) event.getX(pointerIndex), (int) event.getY(pointerIndex), event.getPointerId(pointerIndex));
        }
        if (action == 1) {
            // The final up releases each pointer still in the event with its own id.
            for (int i2 = 0; i2 < pointerCount; i2++) {
                int pointerId = event.getPointerId(i2);
                dispatchNativeTouch(2, (int) event.getX(i2), (int) event.getY(i2), pointerId);
            }
        }
    }

    /**
     * Maps eventType 0, 1 and 2 to the press, move and release natives; any other value is
     * ignored.
     */
    private void dispatchNativeTouch(int eventType, int x, int y, int pointerId) {
        switch (eventType) {
            case 0:
                nativeTouchPressed(x, y, pointerId);
                return;
            case 1:
                nativeTouchMoved(x, y, pointerId);
                return;
            case 2:
                nativeTouchReleased(x, y, pointerId);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int key, KeyEvent event) {
        boolean ret = false;
        if (webShop != null && AndroidWebShop.isShowing) {
            return ret;
        }
        if (key == 84) {
            ret = true;
        } else if (key != 27) {
            // Keys 25 and 24 are VOLUME_DOWN and VOLUME_UP; the music stream is moved one step by
            // hand with flag 1 (FLAG_SHOW_UI), so a volume of 7 becomes 6 on down, and the key
            // still goes to native code.
            if (key == 25 || key == 24) {
                AudioManager audioManager = (AudioManager) getSystemService("audio");
                int streamVolume = audioManager.getStreamVolume(3);
                if (key == 25) {
                    streamVolume--;
                } else {
                    streamVolume++;
                }
                audioManager.setStreamVolume(3, streamVolume, 1);
            }
            nativeSetOnKeyDown(key);
            ret = true;
        }
        return ret;
    }

    private static native void nativeSetOnKeyDown(int i);

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int key, KeyEvent event) {
        boolean ret = true;
        switch (key) {
            case 4:
                if (webShop != null && AndroidWebShop.isShowing) {
                    webShop.close();
                    break;
                }
                String model = Build.MODEL;
                if (!model.contains("R800") && !model.contains("R88i") && !model.contains("SO-01D") && !model.contains("Zeus")) {
                    nativeSetOnKeyUp(key);
                }
                break;
            case 24:
            case 25:
            case 27:
                ret = false;
                break;
            case 82:
                if (webShop == null || !AndroidWebShop.isShowing) {
                    nativeSetOnKeyUp(key);
                    break;
                }
                break;
            case 84:
                break;
            default:
                nativeSetOnKeyUp(key);
                break;
        }
        return ret;
    }

    private static native void nativeSetOnKeyUp(int i);

    /**
     * Polled by onPause, which waits until this returns nonzero.
     */
    private native int nativeCanInterrupt();

    private native void nativeEnd();

    static native void nativePlaySound(String str);

    static native void nativeSendTrackEvent(String str, String str2);

    static native boolean nativeIsWaitNickBuyRespon();

    static native boolean nativeIsNickBuyConfirm();

    public static native void nativeInit();

    public native void nativeEnableOptimization();

    public native void nativeDisableOptimization();

    /**
     * Checked by onPause and onResume to skip pausing and resuming native code during in-app
     * billing.
     */
    public native int nativeIsActiveInAppBilling();

    public native void nativeResetActiveInAppBilling();

    public native void nativeEnableDROID3Device();

    public native void nativeDisableDROID3Device();

    static native void nativeSendNickBuyItem(int i, int i2, int i3, int i4);

    static native void nativeSendNickBuyConfirmation(int i, int i2, int i3, int i4);

    private native void nativeOrientation(float f, float f2, float f3);

    private native void nativeAccelerometer(float f, float f2, float f3);

    static native void nativeGoDlgStoreRuneSide();

    static native void nativeSetWebShopPromo(int i, int i2);

    static native void nativePlayDlgBuySound();

    static native void nativeGameEffectEnable(int i, int i2);

    public static native void nativeSDKGetLogin(String str, String str2);

    public static native void nativeSDKReturnToLogin();

    public static native void nativeSDKSetPlatform(int i);

    public static native void nativeUCSetOrderInfo(String str, String str2);

    /**
     * Returns true only when external storage reports "mounted", the InsTime file exists under the
     * SDFolder preference, and its content could be written to sdcardchecker.sav in the same
     * folder. A missing InsTime file or any exception gives false.
     */
    public static boolean isSDMount() {
        boolean mounted = false;
        Environment.getExternalStorageState();
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                String mLocalPath = SUtils.getPreferenceString("SDFolder", "/sdcard/solsatra/games/GloftONHM", GameInstaller.mPreferencesName);
                String preInstallInfo = SUtils.ReadFile(mLocalPath + "/InsTime");
                if (preInstallInfo != null) {
                    String mLocalPath2 = mLocalPath + "/sdcardchecker.sav";
                    // Writing the file is the real check that the card can be written, not just
                    // that it is mounted.
                    new File(mLocalPath2).createNewFile();
                    FileOutputStream fos = new FileOutputStream(mLocalPath2);
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(fos);
                    myOutWriter.append(preInstallInfo);
                    myOutWriter.flush();
                    myOutWriter.close();
                    fos.close();
                    mounted = true;
                }
            } catch (Exception e) {
            }
        }
        return mounted;
    }

    public static void goToSDError() {
        // The stored context is cast to Activity outside the try, so it must be an Activity; the
        // error screen is started and that activity is finished.
        Activity activity2 = (Activity) SUtils.getContext();
        try {
            Intent intent = new Intent();
            intent.setClassName(activity2.getPackageName(), "com.solsatra.android.GAND.GloftCOMMON.ErrorDialog");
            activity2.startActivity(intent);
            activity2.finish();
        } catch (Exception e) {
        }
    }

    public static Game getActivityContext() {
        return instance;
    }

    /**
     * Reads the SDFolder entry from the installer's preference file, with a fixed folder as the
     * other result.
     */
    public static String getSDFolder() {
        String mLocalPath = "/sdcard/solsatra/games/GloftONHM";
        String temp = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
        if (temp != "") {
            return temp;
        }
        return mLocalPath;
    }

    public static String getSavePath() {
        // Builds the app's private data path from the package name with a trailing slash, for
        // example "/data/data/a.b/" for package "a.b"; needs instance to be set.
        return "/data/data/" + instance.getPackageName() + "/";
    }

    public static boolean checkSD() {
        // On failure the error screen opens and the calling activity finishes, so callers should
        // stop when this returns false.
        if (!isSDMount()) {
            goToSDError();
            return false;
        }
        return true;
    }

    public static byte[] getUID() {
        // Returns the device id bytes from Device, or the bytes of "none" when no activity
        // instance exists.
        if (instance != null) {
            String deviceId = Device.getDeviceId();
            if (deviceId == "") {
                deviceId = "none";
            }
            return deviceId.getBytes();
        }
        return "none".getBytes();
    }

    public static byte[] getBase64IMEI() {
        // Upper-cases the telephony device id before Base64-encoding it, so "abc123" is encoded as
        // "ABC123"; a null id, such as on a device without telephony, encodes the literal
        // "UNKOWN".
        String msg = ((TelephonyManager) SUtils.getContext().getSystemService("phone")).getDeviceId();
        if (msg != null) {
            msg = msg.toUpperCase();
            return Base64Coder.encodeString(msg).getBytes();
        }
        return Base64Coder.encodeString("UNKOWN").getBytes();
    }

    public static byte[] getVersionGame() {
        return "2.5.1a".getBytes();
    }

    public static byte[] getHostName() {
        // Joins model and product with an underscore, for example "X_Y" for model "X" and product
        // "Y".
        return (Build.MODEL + "_" + Build.PRODUCT).getBytes();
    }

    private static int getLanguageIndex(String lang) {
        // First match in row order wins and is case-insensitive; "GER" gives 2, and any code in no
        // row gives 0, the first row.
        for (int i = 0; i < 8; i++) {
            for (int l = 0; l < 2; l++) {
                if (lang.compareToIgnoreCase(LANGUAGES[i][l]) == 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns 1 when an HTTP connection to a fixed public host connects within the 3000 ms
     * timeout, and 0 on any exception; it blocks the calling thread while it tries.
     */
    public static int IsInternetAvaliable() {
        try {
            HttpURLConnection urlc = (HttpURLConnection) new URL("http://www.google.com").openConnection();
            urlc.setConnectTimeout(3000);
            urlc.connect();
        } catch (Exception e) {
            return 0;
        }
        return 1;
    }

    public static void OpenWifiSettings() {
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting an activity with the new-task
        // behaviour from a static call.
        instance.startActivity(new Intent("android.settings.WIFI_SETTINGS").setFlags(268435456));
    }

    /**
     * Returns 1 only when the Wi-Fi state is 3 (WIFI_STATE_ENABLED); enabling, disabling,
     * disabled, unknown, no service or no activity all give 0.
     */
    public static int IsWifiEnabled() {
        if (instance == null) {
            return 0;
        }
        wifiManager = (WifiManager) instance.getSystemService("wifi");
        if (wifiManager == null) {
            return 0;
        }
        if (wifiManager.getWifiState() != 3) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps the active network to 2 for Wi-Fi (type 1), 1 for mobile (type 0), and 0 for no
     * manager, no active network or any other type such as Ethernet (type 9).
     */
    public static int getNetworkType() {
        int type = 0;
        if (connectivityManager != null) {
            try {
                NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                GLDebug.I("Game", "mConnectivityManager getActiveNetworkInfo " + networkinfo);
                if (networkinfo != null) {
                    GLDebug.I("Game", "mConnectivityManager getActiveNetworkInfo state " + networkinfo.getState() + ", type " + networkinfo.getType());
                    if (networkinfo.getType() == 1) {
                        type = 2;
                    } else if (networkinfo.getType() == 0) {
                        type = 1;
                    }
                }
            } catch (Exception e) {
                GLDebug.W("Game", "getNetworkType occur Exception.");
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Posts a message so the payment screen is opened from gameHandler; OpenSDKPaymentByHandler
     * makes the call directly.
     */
    public static void OpenSDKPayment() {
        if (instance != null && instance.gameHandler != null) {
            instance.gameHandler.sendEmptyMessage(MSG_OPEN_PAYMENT);
        }
    }

    public static void OpenSDKPaymentByHandler() {
        openUCPayment();
    }

    public static void OpenSDKUserCenter() {
        if (instance != null && instance.gameHandler != null) {
            instance.gameHandler.sendEmptyMessage(MSG_OPEN_USER_CENTER);
        }
    }

    public static void OpenSDKUserCenterByHandler() {
        openUCUserCenter();
    }

    /**
     * Posts whatever code is given to gameHandler, with no check that instance exists.
     */
    public static void OpenSDKFunction(int type) {
        instance.gameHandler.sendEmptyMessage(type);
    }

    public static void RefreshImmersive() {
        if (instance != null) {
            instance.gameHandler.sendEmptyMessage(MSG_REFRESH_IMMERSIVE);
        }
    }

    public static void sendSMS(String body) {
        // Opens the SMS composer with no recipient and the body filled in; the user still has to
        // send it.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent("android.intent.action.SENDTO", uri);
        it.putExtra("sms_body", body);
        instance.startActivity(it);
    }

    public static int isExternalMusicActive() {
        // Returns 1 while any app is playing music, 0 otherwise.
        AudioManager audioManager = (AudioManager) instance.getSystemService("audio");
        return audioManager.isMusicActive() ? 1 : 0;
    }

    /**
     * Shuts down the UC SDK, releases the GL view and loaded resources if the game started, and
     * kills this process, so the method does not return normally.
     */
    public static void Exit() {
        UCGameSDK.defaultSDK().exitSDK();
        if (gameStarted) {
            GLResLoader.destroy();
            glSurfaceView.destroy();
            glSurfaceView = null;
            instance = null;
        }
        activity = null;
        Process.killProcess(Process.myPid());
    }

    /**
     * Any nonzero value selects the beta server; the flag is stored first, then MSG_INIT_UC_EX is
     * posted.
     */
    public static void initUCGameSDKEx(int isBeta) {
        if (isBeta == 0) {
            isBetaServer = false;
        } else {
            isBetaServer = true;
        }
        if (instance != null && instance.gameHandler != null) {
            instance.gameHandler.sendEmptyMessage(MSG_INIT_UC_EX);
        }
    }

    /**
     * Picks the ID set for the chosen server, sets landscape and the standard login UI, and
     * initialises the SDK with debug logging. Code -100 retries through a recursive call until
     * ucRetryCount reaches 5, which is five attempts in all; code 0 resets the count and resumes
     * any pending login or payment.
     */
    public static void initUCGameSDK(boolean isBeta) {
        isBetaServer = isBeta;
        GLDebug.D("3rdSDK", "Is Beta Server : " + isBetaServer);
        GameParamInfo gpi = new GameParamInfo();
        if (isBeta) {
            gpi.setCpId(cpIdBeta);
            gpi.setGameId(gameIdBeta);
            gpi.setServerId(serverIdBeta);
        } else {
            gpi.setCpId(cpIdDefault);
            gpi.setGameId(gameIdDefault);
            gpi.setServerId(serverIdDefault);
        }
        try {
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
            UCGameSDK.defaultSDK().initSDK(instance, UCLogLevel.DEBUG, isBeta, gpi, new UCCallbackListener<String>() {
                @Override // cn.uc.gamesdk.UCCallbackListener
                public final void callback(int i, String str) {
                    GLDebug.D("3rdSDK", "code:" + i + " msg:" + str);
                    switch (i) {
                        case -100:
                            GLDebug.E("3rdSDK", "initSDK failed.");
                            Game.ucRetryCount++;
                            if (Game.ucRetryCount < 5) {
                                GLDebug.E("3rdSDK", "Retry initSDK.");
                                // Retries use isBetaServer, the value stored at the top of this
                                // call, so all retries target the same server.
                                Game.initUCGameSDK(Game.isBetaServer);
                                return;
                            }
                            return;
                        case 0:
                            Game.ucRetryCount = 0;
                            GLDebug.D("3rdSDK", "initSDK success.");
                            if (Game.pendingUcAction == 1) {
                                Game.loginUC();
                            } else if (Game.pendingUcAction == 2) {
                                Game.openUCPayment();
                            }
                            // Cleared after dispatch so a later successful init does not repeat
                            // the same login or payment.
                            Game.pendingUcAction = 0;
                            return;
                        default:
                            return;
                    }
                }
            });
        } catch (UCCallbackListenerNullException ex) {
            GLDebug.E("3rdSDK", "initSDK CallbackListener is null");
        }
    }

    /**
     * The UC_IS_BETA setting in the QA config file picks the server for both the web shop and the
     * SDK; only the exact value "1" selects beta, and a missing file or any other value selects
     * the default server.
     */
    public static void SDKInit() {
        String value = SUtils.getOverriddenSetting(sdFolderDefault + "qaTestingConfigs.txt", "UC_IS_BETA");
        if (value != null && value.equals("1")) {
            AndroidWebShop.useBetaServer = true;
            initUCGameSDK(true);
        } else {
            AndroidWebShop.useBetaServer = false;
            initUCGameSDK(false);
        }
    }

    public static void SDKLogin() {
        if (instance != null && instance.gameHandler != null) {
            instance.gameHandler.sendEmptyMessage(MSG_SDK_LOGIN);
        }
    }

    /**
     * Shows the loading overlay centred (pos 1 gives gravity 17) and then starts the login.
     */
    public static void SDKLoginByHandler() {
        showloading(1);
        loginUC();
    }

    /**
     * Clears the logged-in flag and retry count, then starts a login. Codes -200, -201 and any
     * unknown code send the engine back to its login screen; code -10 re-initialises the SDK with
     * pendingUcAction 1 so a successful init calls loginUC again, until five failures; code 0
     * stores the sid and passes it to native code with an empty second string.
     */
    public static void loginUC() {
        try {
            ucLoggedIn = false;
            ucRetryCount = 0;
            UCGameSDK.defaultSDK().login(instance, new UCCallbackListener<String>() {
                @Override // cn.uc.gamesdk.UCCallbackListener
                public final void callback(int i, String str) {
                    GLDebug.D("3rdSDK", "code:" + i + " msg:" + str);
                    switch (i) {
                        case -200:
                            GLDebug.E("3rdSDK", "login failed.");
                            Game.nativeSDKReturnToLogin();
                            return;
                        case -201:
                            GLDebug.E("3rdSDK", "login failed, no test code!");
                            Game.nativeSDKReturnToLogin();
                            return;
                        case -10:
                            GLDebug.E("3rdSDK", "login uninit!");
                            Game.ucRetryCount++;
                            if (Game.ucRetryCount < 5) {
                                GLDebug.E("3rdSDK", "Retry initSDK.");
                                Game.pendingUcAction = 1;
                                if (Game.isBetaServer) {
                                    // The re-init goes through initUCGameSDKEx, which posts a
                                    // message, rather than calling initUCGameSDK directly as the
                                    // payment path does.
                                    Game.initUCGameSDKEx(1);
                                    return;
                                } else {
                                    Game.initUCGameSDKEx(0);
                                    return;
                                }
                            }
                            Game.nativeSDKReturnToLogin();
                            return;
                        case 0:
                            Game.ucLoggedIn = true;
                            Game.sid = UCGameSDK.defaultSDK().getSid();
                            Game.nativeSDKGetLogin(Game.sid, "");
                            return;
                        case -600:
                            // Code -600 returns to the login screen only before a successful login
                            // has been recorded.
                            if (!Game.ucLoggedIn) {
                                Game.nativeSDKReturnToLogin();
                                return;
                            }
                            return;
                        default:
                            GLDebug.D("3rdSDK", "ignore some case :" + i);
                            Game.nativeSDKReturnToLogin();
                            return;
                    }
                }
            });
        } catch (UCCallbackListenerNullException ex) {
            GLDebug.E("3rdSDK", "login CallbackListener is null");
        }
    }

    /**
     * Starts a payment with continuous pay allowed, an empty custom string and server id 0. Code
     * -10 sets pendingUcAction 2 and re-initialises directly, so a successful init reopens
     * payment, for up to five failures; code 0 with an order only logs its id, amount and pay
     * type.
     */
    public static void openUCPayment() {
        GLDebug.D("3rdSDK", "call openUCPayment.");
        ucRetryCount = 0;
        PaymentInfo pinfo = new PaymentInfo();
        pinfo.setAllowContinuousPay(true);
        pinfo.setCustomInfo("");
        pinfo.setServerId(0);
        try {
            UCGameSDK.defaultSDK().pay(instance, pinfo, new UCCallbackListener<OrderInfo>() {
                @Override // cn.uc.gamesdk.UCCallbackListener
                public final void callback(int i, OrderInfo orderInfo) {
                    if (i == -10) {
                        GLDebug.E("3rdSDK", "openUCPayment UC SDK uninit!");
                        Game.ucRetryCount++;
                        if (Game.ucRetryCount < 5) {
                            GLDebug.E("3rdSDK", "Retry initSDK.");
                            Game.pendingUcAction = 2;
                            Game.initUCGameSDK(Game.isBetaServer);
                        }
                    }
                    if (i == 0 && orderInfo != null) {
                        String orderID = orderInfo.getOrderId();
                        float amount = orderInfo.getOrderAmount();
                        orderInfo.getPayType();
                        GLDebug.D("3rdSDK", "Pay Success orderID:" + orderID + " amount:" + amount + " paytype:" + orderInfo.getPayTypeName());
                        UCGameSDK.defaultSDK().getSid();
                    }
                }
            });
        } catch (UCCallbackListenerNullException ex) {
            GLDebug.E("3rdSDK", "pay CallbackListener is null");
        }
    }

    /**
     * When the package has a launch intent it is started and this game exits; otherwise the URL is
     * opened.
     */
    public static void openUCInstaller(String packageName, String url) {
        Intent it = instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (it != null) {
            it.addFlags(268451840);
            instance.startActivity(it);
            Exit();
            return;
        }
        openUrl(url);
    }

    /**
     * The user-center callback only logs codes -10 and -11 and does nothing else.
     */
    public static void openUCUserCenter() {
        try {
            UCGameSDK.defaultSDK().enterUserCenter(instance, new UCCallbackListener<String>() {
                @Override // cn.uc.gamesdk.UCCallbackListener
                public final void callback(int i, String str) {
                    if (i == -10) {
                        GLDebug.E("3rdSDK", "OpenUserCenter UC SDK uninit!");
                    } else if (i == -11) {
                        GLDebug.E("3rdSDK", "OpenUserCenter unlogin.");
                    }
                }
            });
        } catch (UCCallbackListenerNullException ex) {
            GLDebug.E("3rdSDK", "UserCenter CallbackListener is null");
        }
    }

    public static void openUrl(String url) {
        // Starts a VIEW intent for the URL; with no activity able to handle it the start throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        instance.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public static String getUCCode() {
        return UCGameSDK.defaultSDK().getSid();
    }

    /**
     * Sends the player's role and zone as a JSON object under the "loginGameRole" key; any
     * exception is caught and only logged.
     */
    public static void SubmitExtendData(int zoneId, String roleId, String roleName, String roleLevel, String zoneName) {
        try {
            JSONObject exdata = new JSONObject();
            exdata.put("roleId", roleId);
            exdata.put("roleName", roleName);
            exdata.put("roleLevel", roleLevel);
            exdata.put("zoneId", zoneId);
            exdata.put("zoneName", zoneName);
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", exdata);
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
            Log.e("UCGameSDK", "Exception: SubmitExtendData");
        }
    }

    /**
     * Posts MSG_ENABLE_LOCK for true and MSG_DISABLE_LOCK for false; both need instance to be set.
     */
    public static void enableAndroidLock(boolean bEnable) {
        if (bEnable) {
            instance.gameHandler.sendEmptyMessage(MSG_ENABLE_LOCK);
        } else {
            instance.gameHandler.sendEmptyMessage(MSG_DISABLE_LOCK);
        }
    }

    /**
     * Passes the values straight to the shop; webShop exists only after the first onStart.
     */
    public static void setLeaderBoard(int server, int map, int uiCounter, int milliTime, int skinIndex) {
        webShop.setServerInfo(server, map, uiCounter, milliTime, skinIndex);
    }

    public static void setCRM(String crm, int code) {
        // The region string passed to the shop is fixed to "CN".
        webShop.setPlayerData(crm, code, "CN");
    }

    public static void changeWebShopRune() {
        webShop.deductRunes();
    }

    /**
     * The shop opens in the game's language. exitCode, actMainMenu and fadeOutMusic are not
     * passed on.
     */
    public static void openWebShop(int runes, int exitCode, int actMainMenu, int fadeOutMusic, int shopType, int platformId) {
        webShop.openShop(languageIndex, runes, shopType, platformId);
    }

    public static void openBuyItemMsgBox(String id) {
        webShop.setMessageText(id);
    }

    public static void checkWebShopPromo() {
        // Starts the shop loading; the method name suggests it checks for promotions.
        webShop.startLoading();
    }

    public static void closeWebShop() {
        webShop.close();
    }

    /**
     * Empty; calling it does nothing.
     */
    public static void launchGetGames() {
    }

    /**
     * Any pos other than 1 gives gravity 85 (bottom right); loadingGravity is set before
     * MSG_SHOW_LOADING is posted, and nothing happens when instance or gameHandler is null.
     */
    public static void showloading(int pos) {
        if (instance != null && instance.gameHandler != null) {
            if (pos == 1) {
                loadingGravity = 17;
            } else {
                loadingGravity = 85;
            }
            instance.gameHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        }
    }

    public static void hideloading() {
        if (instance != null && instance.gameHandler != null) {
            instance.gameHandler.sendEmptyMessage(MSG_HIDE_LOADING);
        }
    }

    /**
     * Only the first call acts: both splash flags are cleared, then a DelayedBackgroundRunnable
     * thread starts; later calls see both flags false and return.
     */
    public static void hideSolsatraLogo() {
        if (showSolsatraLogo || showHealthPlay) {
            showSolsatraLogo = false;
            showHealthPlay = false;
            Thread thread = new Thread(new DelayedBackgroundRunnable());
            thread.start();
        }
    }

    public static void hideHealthPlay() {
        // Runs HideViewRunnable on the UI thread through the static activity field, which must not
        // be null.
        activity.runOnUiThread(new HideViewRunnable());
    }

    public static void checkAndSetSpecEffect() {
        // When PhonesOptimization allows special effects, the native effect switch is called with
        // 7 and 1; otherwise nothing changes.
        if (PhonesOptimization.IsEnableSpecialEffect()) {
            nativeGameEffectEnable(7, 1);
        }
    }

    public static int getPlatformIndex() {
        return platformIndex;
    }

    public static void sendAppToBackground() {
        // Passing true moves the whole task to the back even when this activity is not the task
        // root.
        instance.moveTaskToBack(true);
    }
}
