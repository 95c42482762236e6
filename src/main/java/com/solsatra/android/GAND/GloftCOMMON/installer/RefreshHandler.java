/*
 * Handles layout refresh messages. When the code is one of the three data downloader layout ids,
 * it starts a short-lived thread running RefreshPoster, which posts a DecorViewInvalidator back to
 * m_uiHandler. Other codes and null messages are ignored.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

import android.os.Handler;
import android.os.Message;

import com.solsatra.android.GAND.GloftONHM.R;

final class RefreshHandler extends Handler {
    final GameInstaller installer;

    RefreshHandler(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null && (message.what == R.layout.data_downloader_linear_progressbar_layout || message.what == R.layout.data_downloader_buttons_layout || message.what == R.layout.data_downloader_progressbar_layout)) {
            new Thread(new RefreshPoster(this)).start();
        }
    }
}
