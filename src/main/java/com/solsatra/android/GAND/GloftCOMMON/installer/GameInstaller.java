/*
 * Drives the game-data install from a worker thread started in onCreate. install reads data.txt
 * and checks storage, version, space and network, then loops over download, which fetches the
 * archive in 1 MB pieces, joins them, checks the MD5, extracts and verifies. Every screen change
 * goes through showState, which posts UI work to the main-thread handler. A button click only
 * stores an answer tagged with the current screen under mAnswerLock; ask and waitAnswer block the
 * worker until that answer arrives, while takeAnswer only polls for it. onDestroy sets mStopped
 * and wakes the worker, which then leaves install through InterruptedException.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.Downloader;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.GPUInstallerGLSurfaceView;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.HttpClient;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.JoinFiles;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.MD5;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.PackFile;
import com.solsatra.android.GAND.GloftONHM.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Checks the game data in the SD folder and, when needed, downloads, joins, checks, extracts and
 * verifies it. The work runs on its own thread and shows each screen through showState. The
 * answer is given with setResult: 1 lets the game start, 0 makes it exit.
 */
public class GameInstaller extends Activity implements Runnable {
    /**
     * Set to true by onCreate.
     */
    public static boolean sbStarted = false;
    public static String mPreferencesName = "GameInstallerPrefs";
    static final int[] mBackgroundList = {R.drawable.installer_background_0, R.drawable.installer_background_1, R.drawable.installer_background_2};
    /**
     * Set to the archive size from data.txt once install decides to download.
     */
    static long m_iRealRequiredSize = 0;
    static boolean isDownloadAPK = false;
    // A plain record of the error numbers reported so far.
    static final Vector<Integer> sErrorNumbers = new Vector<Integer>();

    // Preference key (in mPreferencesName) of the installed data version.
    static final String VERSION_KEY = "DataVersion";
    /**
     * One MB, used both as the size of each downloaded piece and as the unit for rounding sizes
     * shown in MB.
     */
    private static final int PACK_SIZE = 1048576;

    Handler m_uiHandler;
    BackgroundHandler m_backgroundChanger;
    RefreshHandler m_layoutRefreshHandler;
    ImageView ivBackground;
    int currentLayout;
    /**
     * The click listener reads this to tag each answer with the screen it was given on.
     */
    volatile int nInstallerState = -1;
    volatile int nPrevInstallerState = -1;
    /**
     * 20 only while verify is counting files; checkVerifyProgress acts only in that state.
     */
    volatile int nNewVersionState = 0;
    /**
     * During verify, the number of files whose length has been checked.
     */
    volatile int m_BarProgress = 0;
    /**
     * Bytes downloaded so far, and then the compressed bytes extracted so far. Written by the
     * worker and read on the UI thread.
     */
    volatile long m_iDownloadedSize = 0;
    long m_iTotalDownloadSize = 0;
    long m_iRequiredSpace = 0;
    long m_iAvailableSpace = 0;
    int m_iNumberOfInputFiles = 0;
    long m_iTotalRequiredSize = 0;
    int bNeedToExtract = 0;
    int iUseConnection = 0;
    String sSuccessMessageFormat = "";

    /**
     * Cleared on the UI thread by showState before each new screen; getButtonsArray hands it out.
     */
    private final ArrayList<Button> mButtons = new ArrayList<Button>();
    /**
     * Guards mAnswerState and mAnswerId, which the UI thread writes and the worker reads.
     */
    private final Object mAnswerLock = new Object();
    private int mAnswerState = -1;
    /**
     * 0 means no unread answer; any other value is the id of the clicked button.
     */
    private int mAnswerId = 0;
    /**
     * Set by onDestroy so that a worker waiting for an answer throws instead of waiting forever.
     */
    private volatile boolean mStopped = false;
    /**
     * Volatile so that onDestroy, on the UI thread, can stop the download the worker is running.
     */
    private volatile Downloader mDownloader = null;
    private Thread mWorker = null;
    private Thread mCycler = null;
    private String mSDFolder = "";
    private String mVersion = "";

    /**
     * Only records the answer; the worker thread reads it and decides.
     */
    final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synchronized (mAnswerLock) {
                // The answer is stamped with the screen shown at click time, so a late click on an
                // old screen is not taken as the answer to a newer one.
                mAnswerState = nInstallerState;
                mAnswerId = v.getId();
                // Wakes a worker blocked in waitAnswer.
                mAnswerLock.notifyAll();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        // An existing context is kept; this activity becomes the context only when none is set.
        if (SUtils.getContext() == null) {
            SUtils.setContext(this);
        }
        sSuccessMessageFormat = getString(R.string.DOWNLOAD_SUCCESSFULLY);
        // Bound to the main looper, so the worker thread can post view changes through it.
        m_uiHandler = new Handler(Looper.getMainLooper());
        m_backgroundChanger = new BackgroundHandler(this);
        m_layoutRefreshHandler = new RefreshHandler(this);
        // Shown until the first screen replaces it, so its renderer can read the GPU strings.
        setContentView(new GPUInstallerGLSurfaceView(this));
        // install runs here, off the UI thread, because ask and the download loop block.
        mWorker = new Thread(this, "GameInstaller");
        mWorker.start();
    }

    @Override
    protected void onDestroy() {
        // mStopped must be set before notifyAll, or a woken waitAnswer would go back to waiting;
        // interrupt then breaks any Thread.sleep.
        mStopped = true;
        synchronized (mAnswerLock) {
            mAnswerLock.notifyAll();
        }
        if (mWorker != null) {
            mWorker.interrupt();
        }
        // Stops the cycler thread and any running download.
        onDownloadPostponed();
        super.onDestroy();
    }

    @Override
    public void run() {
        try {
            install();
        } catch (InterruptedException e) {
            // The activity went away; nothing is answered.
        }
    }

    /**
     * Each early return is preceded by a finishWithResult, except when checkNetwork or download
     * report that the installer has already been answered.
     */
    private void install() throws InterruptedException {
        // Gives the GL view up to 1 s to report the GPU strings for the data-list request.
        for (int i = 0; i < 10 && isEmpty(GPUInstallerGLSurfaceView.getGPU()); i++) {
            Thread.sleep(100);
        }
        showState(this, 0);
        mSDFolder = SUtils.getSDFolder();
        // checkVerifyProgress writes InsTime after a full install, so its presence means usable
        // data is already on the card.
        boolean installed = new File(mSDFolder + "/InsTime").exists();
        String[] list;
        // Repeats until data.txt is read. When it cannot be read, existing data lets the game
        // start anyway; otherwise screen 17 offers a retry, and any other answer exits.
        while (true) {
            showState(this, 19);
            list = readDataList();
            if (list != null) {
                break;
            }
            if (installed) {
                finishWithResult(1);
                return;
            }
            if (ask(17) != R.id.data_downloader_yes) {
                finishWithResult(0);
                return;
            }
        }
        // Order as returned by readDataList: version, size, MD5. The size was already parsed once
        // there, so this parse does not throw.
        mVersion = list[0];
        long size = Long.parseLong(list[1]);
        String md5 = list[2];
        // The archive and its extracted files need twice its size, in MB rounded up.
        m_iRequiredSpace = (2 * size + PACK_SIZE - 1) / PACK_SIZE;
        if (isExternalStorageMissing(0)) {
            ask(18);
            finishWithResult(0);
            return;
        }
        // Same version as recorded: start at once. Different version: screen 2 asks, and declining
        // starts the game with the old data.
        if (installed) {
            if (mVersion.equals(SUtils.getPreferenceString(VERSION_KEY, mPreferencesName))) {
                finishWithResult(1);
                return;
            }
            if (ask(2) != R.id.data_downloader_yes) {
                finishWithResult(1);
                return;
            }
        }
        m_iRealRequiredSize = size;
        m_iTotalDownloadSize = size;
        m_iTotalRequiredSize = size;
        // Free space comes in KB.
        float freeKb = SUtils.getFreeSpace(mSDFolder);
        // Compares bytes with bytes. m_iAvailableSpace is kept in MB for screen 18; for example,
        // 3072 KB free gives 3.
        if (freeKb * 1024 < 2 * size) {
            m_iAvailableSpace = (long) (freeKb / 1024);
            ask(18);
            finishWithResult(0);
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        // A result of -1 brings screen 8, where yes starts a fresh attempt and any other answer
        // exits.
        while (true) {
            int result = download(size, md5);
            if (result == 1) {
                // checkVerifyProgress has shown 21; its OK ends the installer.
                waitAnswer(21);
                finishWithResult(1);
                return;
            }
            if (result == 0) {
                return;
            }
            // Keeps checkVerifyProgress from acting while screen 8 is shown.
            nNewVersionState = 0;
            if (ask(8) != R.id.data_downloader_yes) {
                finishWithResult(0);
                return;
            }
        }
    }

    /**
     * Returns true when the download may start. Otherwise the installer has been answered.
     */
    private boolean checkNetwork() throws InterruptedException {
        // With no connection, screen 16 lets the user check again. On a mobile connection, screen
        // 1 asks first, and declining postpones. Any other connection type starts at once.
        while (true) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                if (ask(16) == R.id.data_downloader_yes) {
                    continue;
                }
                finishWithResult(0);
                return false;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE || ask(1) == R.id.data_downloader_yes) {
                return true;
            }
            postpone();
            return false;
        }
    }

    /**
     * One download attempt. Returns 1 when verifying succeeded, 0 when the installer has been
     * answered (postponed), -1 on a failure that state 8 offers to retry.
     */
    private int download(long size, String md5) throws InterruptedException {
        // Progress counters start again at zero for each attempt.
        nNewVersionState = 0;
        m_BarProgress = 0;
        m_iDownloadedSize = 0;
        // Pieces left by an earlier attempt would otherwise be joined in.
        int stale = 0;
        // Deletes section.0, section.1 and so on, stopping at the first name that is missing.
        while (new File(mSDFolder + "/section." + stale).delete()) {
            stale++;
        }
        new File(mSDFolder).mkdirs();
        Vector packs = new Vector();
        // One PackFile per MB. For example, 2,500,000 bytes gives pieces at 0, 1,048,576 and
        // 2,097,152, the last one 402,848 bytes long.
        for (int i = 0; (long) i * PACK_SIZE < size; i++) {
            long offset = (long) i * PACK_SIZE;
            packs.add(new PackFile(i, offset, (int) Math.min(PACK_SIZE, size - offset), "", "data.zip"));
        }
        showState(this, 5);
        startCycler();
        // The downloader gets the archive URL, the target folder and the piece list, and reports
        // back through complete, failed and getTotalBytes.
        Downloader downloader = new Downloader(baseUrl() + "data.zip", mSDFolder, packs, 3, size);
        mDownloader = downloader;
        downloader.startDownload();
        // Polls every 100 ms, copying the byte count to the bar. A cancel on screen 5 pauses the
        // cycler and asks on screen 7; yes postpones, no shows screen 5 again.
        while (!downloader.complete && !downloader.failed) {
            Thread.sleep(100);
            downloader.update();
            m_iDownloadedSize = downloader.getTotalBytes();
            m_uiHandler.post(new ProgressUpdater(this));
            // Does not block, so the download keeps being polled while no button is pressed.
            if (takeAnswer(5) == R.id.data_downloader_cancel) {
                stopCycler();
                if (ask(7) == R.id.data_downloader_yes) {
                    postpone();
                    return 0;
                }
                showState(this, 5);
                startCycler();
            }
        }
        stopCycler();
        mDownloader = null;
        if (downloader.failed) {
            addErrorNumber(560);
            return -1;
        }
        int sections = 0;
        // Counts the pieces on disk as consecutive section files from 0.
        while (new File(mSDFolder + "/section." + sections).exists()) {
            sections++;
        }
        // The next line reads joinedFile.zip in the folder, the file this join produces.
        JoinFiles.join(mSDFolder, size, sections);
        String joined = mSDFolder + "/joinedFile.zip";
        boolean valid = false;
        try {
            // An exception during the check counts as a mismatch. The expected hash is lower-cased
            // before comparing.
            valid = MD5.isValidChecksum(joined, md5.toLowerCase());
        } catch (Exception e) {
        }
        if (!valid) {
            addErrorNumber(561);
            new File(joined).delete();
            return -1;
        }
        showState(this, 27);
        ArrayList<Object[]> extracted = extract(joined);
        // The archive is deleted whether or not extraction succeeded.
        new File(joined).delete();
        if (extracted == null) {
            addErrorNumber(562);
            return -1;
        }
        // verify has already recorded its own error number on a mismatch.
        return verify(extracted) ? 1 : -1;
    }

    /**
     * Writes every entry of the archive into the SD folder and returns {file, entry size} for each
     * file, or null on failure. An entry whose path leaves the folder fails the whole archive.
     */
    private ArrayList<Object[]> extract(String path) {
        // Files written before a failure are left on the card.
        ArrayList<Object[]> files = new ArrayList<Object[]>();
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            // The trailing separator stops a sibling folder from passing the prefix test, for
            // example /sd/game2 against /sd/game.
            String base = new File(mSDFolder).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[65536];
            long done = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(mSDFolder, entry.getName());
                // Canonical paths resolve names such as ../x before the comparison, so such
                // entries throw.
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parents for file entries whose folders have no entry of their own.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
                files.add(new Object[] {out, entry.getSize()});
                // Counting compressed bytes keeps the bar on the same scale as the archive size
                // used while downloading.
                done += entry.getCompressedSize();
                m_iDownloadedSize = done;
                m_uiHandler.post(new ProgressUpdater(this));
            }
            return files;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * State 22: compares each file's length with its entry size. checkVerifyProgress, run by
     * ProgressUpdater, moves on to 21 once all have been counted.
     */
    private boolean verify(ArrayList<Object[]> files) {
        // The counters are set before nNewVersionState becomes 20, so checkVerifyProgress never
        // sees state 20 with values from an earlier run.
        m_BarProgress = 0;
        m_iNumberOfInputFiles = files.size();
        nNewVersionState = 20;
        showState(this, 22);
        for (Object[] file : files) {
            // The first mismatch stops the count; nNewVersionState goes back to 0, so screen 21 is
            // never shown.
            if (((File) file[0]).length() != (Long) file[1]) {
                nNewVersionState = 0;
                addErrorNumber(563);
                return false;
            }
            m_BarProgress++;
            m_uiHandler.post(new ProgressUpdater(this));
        }
        // With no file at all, this post still lets checkVerifyProgress run.
        m_uiHandler.post(new ProgressUpdater(this));
        return true;
    }

    /**
     * Reads data.txt. Returns {VERSION, SIZE, MD5}, or null when it cannot be read or lacks one
     * of them. UPDATE, when present, goes to XPlayer.u.
     */
    private String[] readDataList() {
        HttpClient client = new HttpClient();
        try {
            // The GPU, vendor and version strings are URL-encoded, and a null becomes empty.
            String url = baseUrl() + "data.txt?gpu=" + encode(GPUInstallerGLSurfaceView.getGPU())
                    + "&vendor=" + encode(GPUInstallerGLSurfaceView.getGL_VENDOR())
                    + "&version=" + encode(GPUInstallerGLSurfaceView.getGL_VERSION());
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.openStream(url), "UTF-8"));
            String version = null;
            String size = null;
            String md5 = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without '=' are skipped, and a key that appears twice keeps its last
                // value.
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (key.equals("VERSION")) {
                    version = value;
                } else if (key.equals("SIZE")) {
                    size = value;
                } else if (key.equals("MD5")) {
                    md5 = value;
                } else if (key.equals("UPDATE")) {
                    XPlayer.u = value;
                }
            }
            reader.close();
            if (version == null || md5 == null || size == null) {
                return null;
            }
            // Throws when SIZE is not a number, which the catch turns into error 550 and null.
            Long.parseLong(size);
            return new String[] {version, size, md5};
        } catch (Exception e) {
            addErrorNumber(550);
            return null;
        } finally {
            // Runs on success and on failure alike.
            client.awaitFinish();
        }
    }

    private static String baseUrl() {
        String base = SUtils.getServerBaseUrl();
        return base.endsWith("/") ? base : base + "/";
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Shows the screen and blocks the worker until one of its buttons is clicked.
     */
    private int ask(int state) throws InterruptedException {
        synchronized (mAnswerLock) {
            // Clears any earlier click before the screen is shown, so only a click made after it
            // can answer.
            mAnswerId = 0;
        }
        showState(this, state);
        return waitAnswer(state);
    }

    private int waitAnswer(int state) throws InterruptedException {
        synchronized (mAnswerLock) {
            // A pending click from another screen keeps the worker waiting until a click tagged
            // with this screen replaces it.
            while (mAnswerId == 0 || mAnswerState != state) {
                if (mStopped) {
                    throw new InterruptedException();
                }
                mAnswerLock.wait();
            }
            int id = mAnswerId;
            // Consumes the answer, so the next ask or takeAnswer does not see it again.
            mAnswerId = 0;
            return id;
        }
    }

    /**
     * Returns the button clicked on the given screen since the last call, or 0.
     */
    private int takeAnswer(int state) {
        synchronized (mAnswerLock) {
            // Returns at once, leaving an answer from another screen unread.
            if (mAnswerId == 0 || mAnswerState != state) {
                return 0;
            }
            int id = mAnswerId;
            mAnswerId = 0;
            return id;
        }
    }

    /**
     * State 4, whose screen stops the download; its OK answers 0.
     */
    private void postpone() throws InterruptedException {
        ask(4);
        finishWithResult(0);
    }

    private void finishWithResult(final int result) {
        // Posted to the UI thread because the worker is not the UI thread; setResult comes before
        // finish so that the result is delivered.
        m_uiHandler.post(new Runnable() {
            @Override
            public void run() {
                setResult(result);
                finish();
            }
        });
    }

    private synchronized void startCycler() {
        // At most one cycler runs at a time; a running one is interrupted before the new one
        // starts.
        stopCycler();
        mCycler = new Thread(new BackgroundCycler(this));
        mCycler.start();
    }

    private synchronized void stopCycler() {
        if (mCycler != null) {
            mCycler.interrupt();
            mCycler = null;
        }
    }

    void onDownloadPostponed() {
        stopCycler();
        // Read once into a local, because the worker may set the field to null at the same time.
        Downloader downloader = mDownloader;
        if (downloader != null) {
            downloader.stopAll();
        }
        mDownloader = null;
    }

    /**
     * Runs on the UI thread. Once every extracted file has been counted, records the install and
     * shows 21.
     */
    void checkVerifyProgress() {
        // Posted updaters call this repeatedly, so it returns until verify has counted every file.
        if (nNewVersionState != 20 || m_BarProgress < m_iNumberOfInputFiles) {
            return;
        }
        // Reset first, so later updaters do nothing. The marker and preferences written next are
        // what install checks on the next launch.
        nNewVersionState = 0;
        SUtils.WriteFile(mSDFolder + "/InsTime", Long.toString(System.currentTimeMillis()));
        SUtils.setPreference("SDFolder", mSDFolder, mPreferencesName);
        SUtils.setPreference(VERSION_KEY, mVersion, mPreferencesName);
        showState(this, 21);
    }

    boolean isExternalStorageMissing(int unused) {
        // Any state but MEDIA_MOUNTED, read-only included, counts as missing.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    ArrayList<Button> getButtonsArray() {
        return mButtons;
    }

    String getString(int id, Context context) {
        return context.getString(id);
    }

    String getFormattedString(int id, String token, String value) {
        return getFormattedString(getString(id), token, value);
    }

    String getFormattedString(String format, String token, String value) {
        // A null token means {SIZE}. For example, "Got {SIZE} MB" with "12" gives "Got 12 MB".
        return format.replace(token == null ? "{SIZE}" : token, value);
    }

    public static void addErrorNumber(int number) {
        // Vector is synchronized, so the worker can add to it while other threads run.
        sErrorNumbers.add(number);
    }

    private static int layoutFor(int state) {
        // Screens 0, 9, 19 and 21 use the spinner layout, 5, 22 and 27 the bar layout, and every
        // other state the buttons layout.
        switch (state) {
            case 0:
            case 9:
            case 19:
            case 21:
                return R.layout.data_downloader_progressbar_layout;
            case 5:
            case 22:
            case 27:
                return R.layout.data_downloader_linear_progressbar_layout;
            default:
                return R.layout.data_downloader_buttons_layout;
        }
    }

    /**
     * Shows a state from any thread. The buttons array is cleared on the UI thread, just before
     * the new screen fills it.
     */
    static void showState(final GameInstaller installer, int state) {
        // The handler runs posts in order, so the clear, the screen update and the message always
        // happen in that sequence.
        int layout = layoutFor(state);
        installer.m_uiHandler.post(new Runnable() {
            @Override
            public void run() {
                installer.mButtons.clear();
            }
        });
        installer.m_uiHandler.post(new UiStateUpdater(installer, layout, state, installer));
        installer.m_uiHandler.post(new MessageSender(installer, layout));
    }

    /**
     * Shows or hides a button of the current layout.
     */
    static void setButtonVisible(GameInstaller installer, int id, boolean visible) {
        // Ignored when the current layout has no view with this id.
        View button = installer.findViewById(id);
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the spinner of the current layout.
     */
    static void setSpinnerVisible(GameInstaller installer, int id, boolean visible) {
        View spinner = installer.findViewById(id);
        if (spinner != null) {
            spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
