/*
 * When run, sends an empty message carrying the messageWhat it was built with to the installer's
 * m_layoutRefreshHandler; it holds no other logic.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

final class MessageSender implements Runnable {
    final GameInstaller installer;
    final int messageWhat;

    MessageSender(GameInstaller installer, int messageWhat) {
        this.installer = installer;
        this.messageWhat = messageWhat;
    }

    @Override
    public final void run() {
        installer.m_layoutRefreshHandler.sendEmptyMessage(messageWhat);
    }
}
