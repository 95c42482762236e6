package com.solsatra.android.GAND.GloftCOMMON.installer;

/**
 * Runnable that forwards a single message id to m_layoutRefreshHandler, so the message can be sent
 * from any thread.
 */
final class MessageSender implements Runnable {
    final GameInstaller this$0;
    final int val$messageWhat;

    MessageSender(GameInstaller installer, int messageWhat) {
        this$0 = installer;
        val$messageWhat = messageWhat;
    }

    @Override
    public final void run() {
        this$0.m_layoutRefreshHandler.sendEmptyMessage(val$messageWhat);
    }
}
