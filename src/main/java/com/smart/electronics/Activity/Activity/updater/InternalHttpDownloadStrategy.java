package com.smart.electronics.Activity.Activity.updater;

import android.content.Context;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK into the app's internal storage (files/update.apk), over HTTPS only.
 */
public class InternalHttpDownloadStrategy implements DownloadStrategy {

    @Override
    public File download(Context context, String url) throws IOException {
        if (!url.startsWith("https://"))
            throw new IOException("update not offered over https: " + url);
        // Because the name is fixed, each download replaces the one before.
        File apk = new File(context.getFilesDir(), "update.apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(apk)) {
            // readAll buffers the whole body in memory before writing it. Resources open in order,
            // so when getInputStream throws on an error status the file is never opened and an
            // earlier update.apk is left as it was.
            out.write(SimpleHttpVersionCheckStrategy.readAll(in));
        } finally {
            connection.disconnect();
        }
        return apk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<InternalHttpDownloadStrategy> CREATOR = new Creator<InternalHttpDownloadStrategy>() {
        @Override
        public InternalHttpDownloadStrategy createFromParcel(Parcel in) {
            return new InternalHttpDownloadStrategy();
        }

        @Override
        public InternalHttpDownloadStrategy[] newArray(int size) {
            return new InternalHttpDownloadStrategy[size];
        }
    };
}
