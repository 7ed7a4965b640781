/*
 * Stand-in for the CameraView fork (com.google.android.cameraview), which no registry serves;
 * written from the app's calls (it imports the class f_2 and names f_2.a_2): a_2 is the result of
 * a focus request.
 */
package com.google.android.cameraview;

import android.hardware.Camera;

public class f_2 {

    public interface a_2 {

        void onAutoFocus(boolean success, Camera camera);
    }
}
