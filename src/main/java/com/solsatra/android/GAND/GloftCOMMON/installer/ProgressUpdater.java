/*
 * Refreshes the linear progress bar from installer fields, so it must run on the UI thread; any
 * exception, including a failed cast, is ignored.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.widget.ProgressBar;

import com.solsatra.android.GAND.GloftONHM.R;

final class ProgressUpdater implements Runnable {
    final GameInstaller installer;

    ProgressUpdater(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        try {
            // Null when the current layout has no such bar, which leaves nothing to update.
            ProgressBar progressBar = (ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar);
            if (progressBar != null) {
                // When nNewVersionState is 20 or 41 the bar shows m_BarProgress alone, and 20 also
                // calls checkVerifyProgress. Otherwise it shows kilobytes downloaded plus
                // m_BarProgress, e.g. 3,072,000 bytes with m_BarProgress 10 gives 3000 + 10 =
                // 3010.
                if (installer.nNewVersionState == 20 || installer.nNewVersionState == 41) {
                    progressBar.setProgress(installer.m_BarProgress);
                    if (installer.nNewVersionState == 20) {
                        installer.checkVerifyProgress();
                    }
                } else {
                    progressBar.setProgress((int) (installer.m_iDownloadedSize / 1024) + installer.m_BarProgress);
                }
            }
        } catch (Exception e) {
        }
    }
}
