package com.smart.electronics.Activity.Activity.updater;

import android.content.Context;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the APK at url and gives the file it wrote.
 * Parcelable, so that a download confirmed after the app's process is gone still has it.
 */
public interface DownloadStrategy extends Parcelable {
    File download(Context context, String url) throws IOException;
}
