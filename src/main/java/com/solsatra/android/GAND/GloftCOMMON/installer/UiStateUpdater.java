/*
 * Rebuilds the installer screen for one numbered state: it swaps in the given layout and records
 * the previous and new state when they differ. It then sets texts and button labels per state and
 * hides the buttons that state does not use. Buttons a state wants active are collected in
 * installer.getButtonsArray() during the switch, and each gets installer.buttonClickListener once
 * the switch ends. States 4 and 15 run extra calls only on an actual change of state, so redrawing
 * the same state does not repeat them.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftCOMMON.installer.utils.Tracker;
import com.solsatra.android.GAND.GloftONHM.R;

final class UiStateUpdater implements Runnable {
    final GameInstaller installer;
    /**
     * Layout resource id given to setContentView and kept in installer.currentLayout.
     */
    final int inflatingLayout;
    /**
     * Installer state number; it selects the switch case and replaces nInstallerState only when
     * different.
     */
    final int state;
    /**
     * Passed to installer.getString for most texts; state 15 and the app name in state 13 use the
     * one-argument form instead.
     */
    final Context context;

    /**
     * Only stores its arguments; nothing is read from the installer until run.
     */
    UiStateUpdater(GameInstaller installer, int inflatingLayout, int state, Context context) {
        this.installer = installer;
        this.inflatingLayout = inflatingLayout;
        this.state = state;
        this.context = context;
    }

    /**
     * Calls setContentView and touches views, so it must run on the UI thread.
     */
    @Override
    public final void run() {
        try {
            // Set before setContentView, so currentLayout names the requested layout even when
            // inflating it throws and the catch below takes over.
            installer.currentLayout = inflatingLayout;
            // Replaces the whole view tree, so every findViewById below searches the new layout;
            // an id the layout lacks yields null, and using that null throws into the catch.
            installer.setContentView(inflatingLayout);
            // False when the same state is shown again. In that case nPrevInstallerState keeps the
            // state from before the last real change, and states 4 and 15 skip their extra calls.
            boolean stateChanged = state != installer.nInstallerState;
            if (stateChanged) {
                installer.nPrevInstallerState = installer.nInstallerState;
                installer.nInstallerState = state;
            }
            // Buttons added to getButtonsArray() get the click listener after the switch. Buttons
            // passed to setButtonVisible with false are not added.
            switch (state) {
                // Checking files: all three buttons are hidden and none is added to the list, so
                // the screen has nothing to press.
                case 0:
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.CHECKING_REQUIRED_FILES, context));
                    break;
                // Carrier download question with yes and no active. iUseConnection 2 gets its own
                // single text; any other value joins the question and the extra line with a
                // newline.
                case 1:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    if (installer.iUseConnection == 2) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION_3G_ORANGE_IL, context));
                        break;
                    }
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION, context) + "\n" + installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_EXTRA, context));
                    break;
                // Update confirmation with yes and no active. A non-empty XPlayer.u replaces the
                // default text, and a null one throws into the catch.
                case 2:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    TextView tVMain = (TextView) installer.findViewById(R.id.data_downloader_main_text);
                    if (XPlayer.u.isEmpty()) {
                        tVMain.setText(installer.getString(R.string.STATE_CONFIRM_UPDATE, context));
                        break;
                    } else {
                        tVMain.setText(XPlayer.u);
                        break;
                    }
                // No Wi-Fi found: all three buttons are active and relabelled retry Wi-Fi, carrier
                // and cancel. iUseConnection 2 then overrides the no label and the main text.
                case 3:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.RETRY_WIFI, context));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.CARRIER, context));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    ((Button) installer.findViewById(R.id.data_downloader_cancel)).setText(installer.getString(R.string.CANCEL, context));
                    if (installer.iUseConnection == 2) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G_ORANGE_IL, context));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, context));
                        break;
                    }
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED, context));
                    break;
                // Download postponed: only the yes button, relabelled OK, stays active.
                case 4:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    // Checked first, so iUseConnection 1 or a previous state of 28 wins over
                    // iUseConnection 2; e.g. iUseConnection 2 right after state 28 still gets the
                    // minimal message.
                    if (installer.iUseConnection == 1 || installer.nPrevInstallerState == 28) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_MINIMAL, context));
                    } else if (installer.iUseConnection == 2) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_3G_ORANGE_IL, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE, context));
                    }
                    // onDownloadPostponed runs only on entering state 4, not when the same screen
                    // is redrawn.
                    if (stateChanged) {
                        installer.onDownloadPostponed();
                        break;
                    }
                    break;
                // Download in progress: only cancel is active, the main text asks to keep the
                // phone on, and the background image appears.
                case 5:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((installer.m_iTotalDownloadSize / 1024) + 1));
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DONT_TURN_OFF_YOUR_PHONE, context));
                    TextView tVProgress = (TextView) installer.findViewById(R.id.data_downloader_progress_text);
                    // Hidden here, so the progress text set below for iUseConnection 1 is not seen
                    // until something else makes it visible.
                    tVProgress.setVisibility(View.INVISIBLE);
                    // Assigning ivBackground lets BackgroundHandler act, since it drops messages
                    // while this is null. Entry 0 is shown first and BackgroundCycler continues
                    // from 1.
                    installer.ivBackground = (ImageView) installer.findViewById(R.id.img_background);
                    installer.ivBackground.setBackgroundResource(GameInstaller.mBackgroundList[0]);
                    // iUseConnection 1 changes only the hidden progress text. Otherwise,
                    // bNeedToExtract 1 replaces the main text with a size in megabytes:
                    // m_iRealRequiredSize shifted right by 20, plus one. For example, 52,428,800
                    // bytes gives 50 + 1 = 51.
                    if (installer.iUseConnection == 1) {
                        tVProgress.setText(installer.getString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, context));
                        break;
                    } else if (installer.bNeedToExtract == 1) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getFormattedString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    } else {
                        installer.findViewById(R.id.data_downloader_main_text);
                        break;
                    }
                // Cancel question shared by states 7 and 28, with yes and no active. A later
                // switch from 28 straight to state 4 makes 4 pick its minimal text.
                case 7:
                case 28:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILE_CANCEL_QUESTION, context));
                    break;
                // Download failed: yes and no are active and keep the labels from the layout, as
                // this case changes no button text.
                case 8:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FAIL, context));
                    break;
                // No Wi-Fi, ask how to continue: yes and no are active and the spinner is hidden.
                case 9:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION, context));
                    GameInstaller.setSpinnerVisible(installer, R.id.data_downloader_progress_bar, false);
                    // Labels depend on iUseConnection. 1 turns no into later and uses a minimal
                    // error text; 0 relabels both buttons and keeps the question. 2 relabels both
                    // and swaps the text, and any other value keeps the layout labels.
                    if (installer.iUseConnection == 1) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.LATER, context));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_MINIMAL, context));
                        break;
                    } else if (installer.iUseConnection == 0) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G, context));
                        ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.USE_WIFI, context));
                        break;
                    } else if (installer.iUseConnection == 2) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G_ORANGE_IL, context));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION_3G_ORANGE_IL, context));
                        ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.USE_WIFI, context));
                        break;
                    } else {
                        break;
                    }
                // Download choice with the title text shown. isDownloadAPK selects an APK prompt
                // with OK and cancel; otherwise the screen offers a phone or computer download
                // with yes and no. Both texts give the size in megabytes, computed as in state 5.
                case 10:
                    TextView tVMessage = (TextView) installer.findViewById(R.id.data_downloader_title_text);
                    if (GameInstaller.isDownloadAPK) {
                        installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                        ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                        installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                        ((Button) installer.findViewById(R.id.data_downloader_cancel)).setText(installer.getString(R.string.CANCEL, context));
                        tVMessage.setVisibility(View.VISIBLE);
                        tVMessage.setText(installer.getString(R.string.APK_PACK_TIP, context));
                        GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getFormattedString(R.string.APK_TIP, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    }
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.PHONE_DOWN, context));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.COMPUTER_DOWN, context));
                    tVMessage.setVisibility(View.VISIBLE);
                    tVMessage.setText(installer.getString(R.string.RESOURCE_PACK_TIP, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getFormattedString(R.string.DOWN_TIP, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                    break;
                // Success: only OK is active. The main text comes from sSuccessMessageFormat,
                // which is passed to getFormattedString with the "{GAME_NAME}" token and the app
                // name, where the other calls pass null.
                case 13:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getFormattedString(installer.sSuccessMessageFormat, "{GAME_NAME}", installer.getString(R.string.app_name)));
                    break;
                // Unsupported device: only OK is active, and the text uses getString without the
                // context argument.
                case 15:
                    // The tracker is called only on entering state 15, so redraws do not report
                    // again.
                    if (stateChanged) {
                        Tracker.UnsupportedDeviceTracker();
                    }
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.MKP_DEVICE_NOT_SUPPORTED_CODE_DOWNLOAD));
                    break;
                // No carrier data detected: yes and no are active with their layout labels.
                case 16:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_CARRIER_DATA_DETECTED, context));
                    break;
                // Connection failed: same button setup as state 16, with a different text.
                case 17:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_CONNECT_FAIL, context));
                    break;
                // Storage problem: only OK is active.
                case 18:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    long requiredSpace = installer.m_iRequiredSpace;
                    long shownSpace = installer.m_iAvailableSpace;
                    // With external storage missing, the full requirement is shown; otherwise the
                    // shortfall is shown, e.g. required 500 and available 120 show 380. The same
                    // check then picks which message format receives the number.
                    if (installer.isExternalStorageMissing(0)) {
                        shownSpace = requiredSpace;
                    } else {
                        shownSpace = requiredSpace - shownSpace;
                    }
                    int key = installer.isExternalStorageMissing(0) ? R.string.NO_EXTERNAL_STORAGE_FOUND : R.string.NO_ENOUGH_SPACE_AVAILABLE;
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getFormattedString(key, null, Long.toString(shownSpace)));
                    break;
                // Sending a request: all buttons are hidden and none is added to the list.
                case 19:
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_SEND_REQUEST, context));
                    break;
                // Activating Wi-Fi: only cancel is active.
                case 20:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.WAIT_WHILE_ACTIVATING_WIFI, context));
                    break;
                // Finished: only OK is active and the spinner is hidden. The text is chosen in
                // order: isDownloadAPK, then nNewVersionState 29 for no new version, then plain
                // success.
                case 21:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    GameInstaller.setSpinnerVisible(installer, R.id.data_downloader_progress_bar, false);
                    if (GameInstaller.isDownloadAPK) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.APK_DOWNLOAD_SUCCESSFULLY, context));
                        break;
                    } else if (installer.nNewVersionState == 29) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_NO_NEW_VERSION, context));
                        break;
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_SUCCESSFULLY, context));
                        break;
                    }
                // Verifying: max is m_iNumberOfInputFiles, or m_iTotalRequiredSize plus one when
                // nNewVersionState is 41, for which ProgressUpdater then shows m_BarProgress
                // alone. A required size of 0 still gives a max of 1.
                case 22:
                    ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax(installer.m_iNumberOfInputFiles);
                    if (installer.nNewVersionState == 41) {
                        ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) (installer.m_iTotalRequiredSize + 1));
                    }
                    // All buttons are hidden, so nothing is added to the list and this screen
                    // offers nothing to press.
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.VERIFYING, context));
                    break;
                // Wi-Fi missing, OK or cancel: iUseConnection 2 gets its own text, and any other
                // value gets the second no-Wi-Fi text.
                case 23:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK, context));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.CANCEL, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    if (installer.iUseConnection == 2) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, context));
                        break;
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_2, context));
                        break;
                    }
                // Extracting: only cancel is active, and max is in kilobytes plus one as in state
                // 5. The text is set straight from its resource id rather than through getString.
                case 27:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((installer.m_iTotalDownloadSize / 1024) + 1));
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(R.string.EXTRACTING);
                    ((TextView) installer.findViewById(R.id.data_downloader_progress_text)).setVisibility(View.INVISIBLE);
                    break;
                // Computer installation choice: yes becomes automatic download, no becomes quit
                // game, and the title text is shown.
                case 29:
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.AUTOMATIC_DOWN, context));
                    installer.getButtonsArray().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.QUIT_GAME, context));
                    TextView tVMessage2 = (TextView) installer.findViewById(R.id.data_downloader_title_text);
                    tVMessage2.setVisibility(View.VISIBLE);
                    tVMessage2.setText(installer.getString(R.string.COMPUTER_INSTALLATION_TIP, context));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.COMPUTER_DOWN_TIP, context));
                    break;
                // States without a case only get the layout and the state bookkeeping; buttons
                // already in the list still get listeners below.
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while building the screen passes 21 to GameInstaller.showState and
            // returns before listeners are wired.
            GameInstaller.showState(installer, 21);
            return;
        }
        // Every button in getButtonsArray() gets buttonClickListener. A null entry from a missing
        // id throws, and the remaining buttons are then skipped without notice.
        try {
            for (Button button : installer.getButtonsArray()) {
                button.setOnClickListener(installer.buttonClickListener);
            }
        } catch (Exception e) {
        }
    }
}
