package com.vallanex.sniffings.utils;

import java.util.List;

/**
 * Thread helpers.
 */
public class ThreadUtil {

    private ThreadUtil() {
    }

    /** Interrupts every thread of the list; null entries are skipped. */
    public static void interruptThreadList(List<Thread> threads) {
        if (threads == null) {
            return;
        }
        // A snapshot of the list is iterated, so threads added during the loop are not
        // interrupted.
        for (Thread thread : threads.toArray(new Thread[0])) {
            if (thread != null) {
                thread.interrupt();
            }
        }
    }
}
