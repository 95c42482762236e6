package com.solsatra.android.GAND.GloftCOMMON.installer;

/**
 * Invalidates the whole window decor so every view of the current layout redraws.
 */
final class DecorViewInvalidator implements Runnable {
    final RefreshPoster this$2;

    DecorViewInvalidator(RefreshPoster poster) {
        this$2 = poster;
    }

    @Override
    public final void run() {
        this$2.this$1.this$0.getWindow().getDecorView().invalidate();
    }
}
