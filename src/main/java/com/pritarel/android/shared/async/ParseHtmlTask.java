package com.pritarel.android.shared.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pritarel.android.shared.listener.AsyncHtmlCallbackListener;
import com.pritarel.android.shared.s3.S3FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ParseHtmlTask
 * Reads an HTML file (the synced copy or the bundled asset, see S3FileProvider) into one string
 * off the main thread and hands it to the listener. A file that cannot be read gives no callback.
 */
public class ParseHtmlTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "ParseHtmlTask";

    private final Context mContext;
    private AsyncHtmlCallbackListener mListener;

    public ParseHtmlTask(Context context) {
        // The application context keeps the task from holding an activity while it runs.
        mContext = context.getApplicationContext();
    }

    public void setListener(AsyncHtmlCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... filePaths) {
        try {
            // Only the first path is read; an empty argument list throws.
            InputStream in = S3FileProvider.openFile(filePaths[0], mContext);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // Decoded as UTF-8.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to read " + filePaths[0], e);
            // Null means no callback; see onPostExecute.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String html) {
        // An empty file gives "", which is not null, so the listener is still called.
        if (html != null && mListener != null) {
            mListener.OnHtmlParsed(html);
        }
    }
}
