/*
 * Version check that GETs a JSON document from a fixed URL and keeps its versionCode and updateURL
 * in fields for the getters. check must run first. Until a check succeeds, the getters return 0
 * and null.
 */
package com.smart.electronics.Activity.Activity.updater;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a JSON document {"versionCode": N, "updateURL": "..."}.
 */
public class SimpleHttpVersionCheckStrategy implements VersionCheckStrategy {

    private final String url;
    private int versionCode;
    private String updateURL;

    public SimpleHttpVersionCheckStrategy(String url) {
        this.url = url;
    }

    @Override
    public void check() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // A missing key or a body that is not JSON throws JSONException, which check passes on
            // through its Exception clause.
            JSONObject json = new JSONObject(new String(readAll(in), "UTF-8"));
            versionCode = json.getInt("versionCode");
            updateURL = json.getString("updateURL");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Also used by the download step. It reads until the end of the stream in 8192-byte chunks and
     * holds everything in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getUpdateURL() {
        return updateURL;
    }
}
