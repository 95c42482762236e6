package com.solsatra.android.GAND.GloftCOMMON.installer;

/**
 * Posts the invalidate to m_uiHandler so it runs on that handler's thread, not on the thread that
 * was started.
 */
final class RefreshPoster implements Runnable {
    final RefreshHandler this$1;

    RefreshPoster(RefreshHandler handler) {
        this$1 = handler;
    }

    @Override
    public final void run() {
        this$1.this$0.m_uiHandler.post(new DecorViewInvalidator(this));
    }
}
