/*
 * Stand-in for the game's native engine (libgame), which is not rebuilt: the shadows beside this
 * file take the place of the native methods and record each call here, as "name(arg, arg)", for
 * tests and the start to read. See README.md, "Stand-ins".
 */
package com.solsatra.android.GAND.GloftCOMMON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Engine {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** A purchase sent with nativeSendNickBuyItem that no confirmation has ended yet. */
    static volatile boolean purchaseWaiting = false;

    static void call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(line.append(')').toString());
    }

    /** The calls whose name is the given one, in order. */
    public static List<String> callsNamed(String name) {
        List<String> found = new ArrayList<String>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name + "(")) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    static void reset() {
        calls.clear();
        purchaseWaiting = false;
    }
}
