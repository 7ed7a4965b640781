/*
 * Stand-in for the CameraView fork (com.google.android.cameraview), which no registry serves;
 * written from the app's calls: an aspect ratio x:y (getX(), getY()).
 */
package com.google.android.cameraview;

public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
