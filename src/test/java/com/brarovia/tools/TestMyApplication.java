package com.brarovia.tools;

/**
 * The application as the tests run it (Robolectric picks it by its name). Robolectric gives the
 * package no native library folder, which Fresco's SoLoader needs at start; one is named here.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}
