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

import java.util.ArrayList;

/**
 * Runnable that rebuilds the installer screen for one state: it inflates the layout, records the
 * state change, fills in texts and buttons, then wires click listeners.
 */
final class UiStateUpdater implements Runnable {
    final GameInstaller this$0;
    final int val$inflatingLayout;
    final int val$state;
    final Context val$xPlayerContext;

    UiStateUpdater(GameInstaller installer, int inflatingLayout, int state, Context xPlayerContext) {
        this$0 = installer;
        val$inflatingLayout = inflatingLayout;
        val$state = state;
        val$xPlayerContext = xPlayerContext;
    }

    @Override
    public final void run() {
        try {
            // The layout must be set before any findViewById below, because those lookups only see
            // views of the newly inflated layout.
            this$0.currentLayout = val$inflatingLayout;
            this$0.setContentView(val$inflatingLayout);
            // The previous state is updated only on a real change, so re-showing the same state
            // keeps nPrevInstallerState pointing at the state before it.
            boolean stateChanged = val$state != this$0.nInstallerState;
            if (stateChanged) {
                this$0.nPrevInstallerState = this$0.nInstallerState;
                this$0.nInstallerState = val$state;
            }
            // Buttons added to getButtonsArray() get the click listener after the switch. Buttons
            // passed to access$700 with false are not added.
            switch (val$state) {
                case 0:
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.CHECKING_REQUIRED_FILES, val$xPlayerContext));
                    break;
                case 1:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    // iUseConnection 2 uses its own single question text. Any other value joins
                    // the question and the extra text with a newline.
                    if (this$0.iUseConnection == 2) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION_3G_ORANGE_IL, val$xPlayerContext));
                        break;
                    }
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION, val$xPlayerContext) + "\n" + this$0.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_EXTRA, val$xPlayerContext));
                    break;
                case 2:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    TextView tVMain = (TextView) this$0.findViewById(R.id.data_downloader_main_text);
                    // When XPlayer.u is empty the stock update confirmation is shown. Otherwise
                    // its text is shown as is.
                    if (XPlayer.u.isEmpty()) {
                        tVMain.setText(this$0.getString(R.string.STATE_CONFIRM_UPDATE, val$xPlayerContext));
                        break;
                    } else {
                        tVMain.setText(XPlayer.u);
                        break;
                    }
                case 3:
                    // Three-choice screen: yes becomes retry, no becomes carrier, and cancel stays
                    // as a third listened button.
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.RETRY_WIFI, val$xPlayerContext));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.CARRIER, val$xPlayerContext));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_cancel));
                    ((Button) this$0.findViewById(R.id.data_downloader_cancel)).setText(this$0.getString(R.string.CANCEL, val$xPlayerContext));
                    if (this$0.iUseConnection == 2) {
                        ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.USE_3G_ORANGE_IL, val$xPlayerContext));
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, val$xPlayerContext));
                        break;
                    }
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_WIFI_DETECTED, val$xPlayerContext));
                    break;
                case 4:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    // nPrevInstallerState 28 gets the minimal text whatever the connection, so
                    // this relies on the previous-state rule above.
                    if (this$0.iUseConnection == 1 || this$0.nPrevInstallerState == 28) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_MINIMAL, val$xPlayerContext));
                    } else if (this$0.iUseConnection == 2) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_3G_ORANGE_IL, val$xPlayerContext));
                    } else {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE, val$xPlayerContext));
                    }
                    if (stateChanged) {
                        this$0.onDownloadPostponed();
                        break;
                    }
                    break;
                case 5:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((ProgressBar) this$0.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((this$0.m_iTotalDownloadSize / 1024) + 1));
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DONT_TURN_OFF_YOUR_PHONE, val$xPlayerContext));
                    TextView tVProgress = (TextView) this$0.findViewById(R.id.data_downloader_progress_text);
                    tVProgress.setVisibility(4);
                    this$0.ivBackground = (ImageView) this$0.findViewById(R.id.img_background);
                    // Shows background 0 and sets ivBackground. BackgroundHandler ignores messages
                    // until this field is set, and BackgroundCycler starts at index 1 to follow on
                    // from it.
                    this$0.ivBackground.setBackgroundResource(GameInstaller.mBackgroundList[0]);
                    if (this$0.iUseConnection == 1) {
                        tVProgress.setText(this$0.getString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, val$xPlayerContext));
                        break;
                    } else if (this$0.bNeedToExtract == 1) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getFormattedString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    } else {
                        this$0.findViewById(R.id.data_downloader_main_text);
                        break;
                    }
                // Both states ask the same cancel question. State 28 is also checked later by
                // state 4 through nPrevInstallerState.
                case 7:
                case 28:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FILE_CANCEL_QUESTION, val$xPlayerContext));
                    break;
                case 8:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FAIL, val$xPlayerContext));
                    break;
                case 9:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION, val$xPlayerContext));
                    GameInstaller.access$800(this$0, R.id.data_downloader_progress_bar, false);
                    // With an iUseConnection value other than 0, 1 or 2, the default button labels
                    // and the no-wifi question are kept.
                    if (this$0.iUseConnection == 1) {
                        ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.LATER, val$xPlayerContext));
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_WIFI_DETECTED_MINIMAL, val$xPlayerContext));
                        break;
                    } else if (this$0.iUseConnection == 0) {
                        ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.USE_3G, val$xPlayerContext));
                        ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.USE_WIFI, val$xPlayerContext));
                        break;
                    } else if (this$0.iUseConnection == 2) {
                        ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.USE_3G_ORANGE_IL, val$xPlayerContext));
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION_3G_ORANGE_IL, val$xPlayerContext));
                        ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.USE_WIFI, val$xPlayerContext));
                        break;
                    } else {
                        break;
                    }
                case 10:
                    TextView tVMessage = (TextView) this$0.findViewById(R.id.data_downloader_title_text);
                    // When isDownloadAPK is set, the screen offers OK/Cancel. Otherwise it offers
                    // a choice between phone and computer download. Both show the required size in
                    // MiB plus one.
                    if (GameInstaller.isDownloadAPK) {
                        this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                        ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                        this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_cancel));
                        ((Button) this$0.findViewById(R.id.data_downloader_cancel)).setText(this$0.getString(R.string.CANCEL, val$xPlayerContext));
                        tVMessage.setVisibility(View.VISIBLE);
                        tVMessage.setText(this$0.getString(R.string.APK_PACK_TIP, val$xPlayerContext));
                        GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getFormattedString(R.string.APK_TIP, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    }
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.PHONE_DOWN, val$xPlayerContext));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.COMPUTER_DOWN, val$xPlayerContext));
                    tVMessage.setVisibility(View.VISIBLE);
                    tVMessage.setText(this$0.getString(R.string.RESOURCE_PACK_TIP, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getFormattedString(R.string.DOWN_TIP, null, Integer.toString((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                    break;
                case 13:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getFormattedString(this$0.sSuccessMessageFormat, "{GAME_NAME}", this$0.getString(R.string.app_name)));
                    break;
                case 15:
                    if (stateChanged) {
                        Tracker.UnsupportedDeviceTracker();
                    }
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.MKP_DEVICE_NOT_SUPPORTED_CODE_DOWNLOAD));
                    break;
                case 16:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_CARRIER_DATA_DETECTED, val$xPlayerContext));
                    break;
                case 17:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.STATE_CONNECT_FAIL, val$xPlayerContext));
                    break;
                case 18:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    long temp1 = this$0.m_iRequiredSpace;
                    long temp2 = this$0.m_iAvailableSpace;
                    // With external storage missing, the full required amount is shown. Otherwise
                    // only the shortfall is shown, e.g. required 500 and available 320 shows 180.
                    if (this$0.isExternalStorageMissing(0)) {
                        temp2 = temp1;
                    } else {
                        temp2 = temp1 - temp2;
                    }
                    int key = this$0.isExternalStorageMissing(0) ? R.string.NO_EXTERNAL_STORAGE_FOUND : R.string.NO_ENOUGH_SPACE_AVAILABLE;
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getFormattedString(key, null, Long.toString(temp2)));
                    break;
                case 19:
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.STATE_SEND_REQUEST, val$xPlayerContext));
                    break;
                case 20:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.WAIT_WHILE_ACTIVATING_WIFI, val$xPlayerContext));
                    break;
                case 21:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    GameInstaller.access$800(this$0, R.id.data_downloader_progress_bar, false);
                    if (GameInstaller.isDownloadAPK) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.APK_DOWNLOAD_SUCCESSFULLY, val$xPlayerContext));
                        break;
                    } else if (this$0.nNewVersionState == 29) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.STATE_NO_NEW_VERSION, val$xPlayerContext));
                        break;
                    } else {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.DOWNLOAD_SUCCESSFULLY, val$xPlayerContext));
                        break;
                    }
                case 22:
                    ((ProgressBar) this$0.findViewById(R.id.data_downloader_linear_progress_bar)).setMax(this$0.m_iNumberOfInputFiles);
                    if (this$0.nNewVersionState == 41) {
                        ((ProgressBar) this$0.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) (this$0.m_iTotalRequiredSize + 1));
                    }
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.VERIFYING, val$xPlayerContext));
                    break;
                case 23:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.OK, val$xPlayerContext));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.CANCEL, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    if (this$0.iUseConnection == 2) {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, val$xPlayerContext));
                        break;
                    } else {
                        ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.ERROR_NO_WIFI_DETECTED_2, val$xPlayerContext));
                        break;
                    }
                case 27:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.access$700(this$0, R.id.data_downloader_yes, false);
                    GameInstaller.access$700(this$0, R.id.data_downloader_no, false);
                    ((ProgressBar) this$0.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((this$0.m_iTotalDownloadSize / 1024) + 1));
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(R.string.EXTRACTING);
                    ((TextView) this$0.findViewById(R.id.data_downloader_progress_text)).setVisibility(4);
                    break;
                case 29:
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_yes));
                    ((Button) this$0.findViewById(R.id.data_downloader_yes)).setText(this$0.getString(R.string.AUTOMATIC_DOWN, val$xPlayerContext));
                    this$0.getButtonsArray().add((Button) this$0.findViewById(R.id.data_downloader_no));
                    ((Button) this$0.findViewById(R.id.data_downloader_no)).setText(this$0.getString(R.string.QUIT_GAME, val$xPlayerContext));
                    TextView tVMessage2 = (TextView) this$0.findViewById(R.id.data_downloader_title_text);
                    tVMessage2.setVisibility(View.VISIBLE);
                    tVMessage2.setText(this$0.getString(R.string.COMPUTER_INSTALLATION_TIP, val$xPlayerContext));
                    GameInstaller.access$700(this$0, R.id.data_downloader_cancel, false);
                    ((TextView) this$0.findViewById(R.id.data_downloader_main_text)).setText(this$0.getString(R.string.COMPUTER_DOWN_TIP, val$xPlayerContext));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while building the screen passes 21 to GameInstaller.access$200 and
            // returns before listeners are wired.
            GameInstaller.access$200(this$0, 21);
            return;
        }
        // Every collected button gets the shared listener. A failure here is ignored, so the
        // screen stays up even if some buttons are not wired.
        try {
            for (Button button : (ArrayList<Button>) this$0.getButtonsArray()) {
                button.setOnClickListener(this$0.buttonClickListener);
            }
        } catch (Exception e) {
        }
    }
}
