/*
 * Checks the update server for a newer build of the running app. requestUpdateVersion builds the
 * check URL from the settings and hands the request to RequestDispatcher's secondary path, with
 * the package name and version code as params. It turns the JSON answer into an UpdateVsResponse.
 * The dispatcher's answer is moved onto the main thread before the ResponseCallback sees it, so
 * callers can touch views from onSuccess and onFailure.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.network.RequestDispatcher;
import com.welbelix.fusionsdk.util.MkUtil;
import com.xiaoniu.enter.http.response.UpdateVsResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The update server's API (its URL is the setting mk_update_url).
 */
public class ApiClient {

    /**
     * Asks whether an update is offered for this app's package and version code, on the secondary
     * worker thread; context is the game Activity. An answer with no data means no update (null); the callback runs on the main thread.
     */
    public static void requestUpdateVersion(final Context context, final ResponseCallback<UpdateVsResponse> callback) {
        // Created on the calling thread but bound to the main looper, so results reach the
        // callback on the main thread whatever thread the dispatcher answers on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The trailing "check?" leaves the URL ready for a query string. As RequestDispatcherTest
        // shows, the secondary request appends its params right after it and sends a GET.
        String url = UsLocalSaveHelper.getInstance().getConfigValue("mk_update_url") + "check?";
        // The cast throws ClassCastException for any Context that is not an Activity, so callers
        // must pass one.
        final Activity act = (Activity) context;
        RequestDispatcher.sendSecondaryRequest(act, url, new MkRequestCallback() {
            @Override
            public HashMap<String, Object> getDataMap(FsInitParams initParams) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("package", act.getPackageName());
                map.put("version_code", MkUtil.getApkVerionCode(act, act.getPackageName()));
                return map;
            }

            @Override
            public void onRequestCallback(int what, final boolean success, final String body) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            callback.onFailure(context, body, String.valueOf(what));
                            return;
                        }
                        try {
                            // A body that is not JSON lands in the catch. A JSON body without a
                            // "data" object leaves response null, which is reported as a success
                            // with a null response, meaning no update.
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            UpdateVsResponse response = null;
                            if (data != null) {
                                response = new UpdateVsResponse();
                                // optString yields "" for a missing key, so strategy and
                                // downloadUrl are never null once data exists; UpdateCheckTest
                                // serves the strategies select and must.
                                response.strategy = data.optString("strategy");
                                response.downloadUrl = data.optString("downloadUrl");
                            }
                            callback.onSuccess(context, response);
                        } catch (JSONException e) {
                            callback.onFailure(context, e.getMessage(), String.valueOf(what));
                        }
                    }
                });
            }
        });
    }
}
