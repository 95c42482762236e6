package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.widget.ProgressBar;

import com.solsatra.android.GAND.GloftONHM.R;

/**
 * Pushes the current progress value into the linear bar of whatever layout is showing.
 */
final class ProgressUpdater implements Runnable {
    final GameInstaller this$0;

    ProgressUpdater(GameInstaller installer) {
        this$0 = installer;
    }

    @Override
    public final void run() {
        try {
            ProgressBar ProgBar = (ProgressBar) this$0.findViewById(R.id.data_downloader_linear_progress_bar);
            // The current layout may not contain the bar. In that case nothing is updated.
            if (ProgBar != null) {
                // In states 20 and 41, m_BarProgress is used as is, matching the file-count or
                // required-size max set for the verifying screen.
                if (this$0.nNewVersionState == 20 || this$0.nNewVersionState == 41) {
                    ProgBar.setProgress(this$0.m_BarProgress);
                    if (this$0.nNewVersionState == 20) {
                        this$0.checkVerifyProgress();
                    }
                } else {
                    // Downloaded bytes are turned into KB to match the max set on the download
                    // screen. For example, 2,048,000 bytes with m_BarProgress 0 gives 2000.
                    ProgBar.setProgress((int) (this$0.m_iDownloadedSize / 1024) + this$0.m_BarProgress);
                }
            }
        } catch (Exception e) {
        }
    }
}
