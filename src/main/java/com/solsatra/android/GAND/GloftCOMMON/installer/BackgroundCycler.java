/*
 * Loops on its own thread. Every 7.5 seconds it asks the installer's m_backgroundChanger to fade
 * the background out with message 100, then 2.5 seconds later to show the next mBackgroundList
 * entry. An interrupt during either sleep sets the flag again and ends run.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer;

final class BackgroundCycler implements Runnable {
    final GameInstaller installer;

    BackgroundCycler(GameInstaller gameInstaller) {
        this.installer = gameInstaller;
    }

    @Override
    public final void run() {
        // Starts at 1 because state 5 in UiStateUpdater already shows entry 0; with three entries
        // the order is 1, 2, 0, 1.
        int backgroundIndex = 1;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                return;
            }
            installer.m_backgroundChanger.sendEmptyMessage(100);
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e2) {
                Thread.currentThread().interrupt();
                return;
            }
            installer.m_backgroundChanger.sendEmptyMessage(backgroundIndex);
            backgroundIndex++;
            if (backgroundIndex >= GameInstaller.mBackgroundList.length) {
                backgroundIndex = 0;
            }
        }
    }
}
