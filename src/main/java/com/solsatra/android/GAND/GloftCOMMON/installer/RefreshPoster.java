/*
 * Runs on its own thread only to post a DecorViewInvalidator onto the installer's m_uiHandler,
 * which then invalidates the window.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

final class RefreshPoster implements Runnable {
    final RefreshHandler handler;

    RefreshPoster(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.installer.m_uiHandler.post(new DecorViewInvalidator(this));
    }
}
