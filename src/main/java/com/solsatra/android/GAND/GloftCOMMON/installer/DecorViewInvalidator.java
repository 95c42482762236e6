/*
 * RefreshPoster posts this to m_uiHandler; it reaches the installer through that poster's handler
 * and invalidates the window's decor view to force a redraw.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

final class DecorViewInvalidator implements Runnable {
    final RefreshPoster poster;

    DecorViewInvalidator(RefreshPoster poster) {
        this.poster = poster;
    }

    @Override
    public final void run() {
        poster.handler.installer.getWindow().getDecorView().invalidate();
    }
}
