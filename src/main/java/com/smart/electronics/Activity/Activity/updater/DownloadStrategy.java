package com.smart.electronics.Activity.Activity.updater;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the APK at url and gives the file it wrote.
 */
public interface DownloadStrategy {
    File download(Context context, String url) throws IOException;
}
