/*
 * Stand-in for the CameraView fork (com.google.android.cameraview), which no registry serves;
 * written from the app's calls: the focus controller (one per app). It holds the focus lock; there
 * are no motion sensors here, so it never asks for a refocus by itself.
 */
package com.google.android.cameraview;

import android.content.Context;

public class l {
    private static l instance;
    private boolean focusLocked;

    private l() {
    }

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    /** Sets what to run when the device moved and needs a refocus. */
    public void h(Runnable refocus) {
    }

    /** Whether a focus is running (locked). */
    public boolean b() {
        return focusLocked;
    }

    /** Locks the focus while a focus runs. */
    public void c() {
        focusLocked = true;
    }

    /** Unlocks the focus. */
    public void i() {
        focusLocked = false;
    }

    /** Starts watching the sensors (none here). */
    public void d() {
    }

    /** Stops watching the sensors (none here). */
    public void e() {
    }

    /** A picture was taken and handled: unlocks the focus. */
    public void f() {
        focusLocked = false;
    }
}
