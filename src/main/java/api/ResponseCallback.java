/*
 * Base for request answers whose default methods only log under the tag ApiClient; ApiClient calls
 * them on the main thread and passes the request's callback code as id.
 */
package api;

import android.content.Context;
import android.util.Log;

/**
 * The answer of an API request, on the main thread. Subclasses call through super.
 */
public abstract class ResponseCallback<T> {

    private static final String TAG = "ApiClient";

    public void onSuccess(Context context, T data) {
        Log.d(TAG, "request succeeded: " + data);
    }

    public void onFailure(Context context, String msg, String id) {
        Log.w(TAG, "request failed: " + msg + " " + id);
    }
}
