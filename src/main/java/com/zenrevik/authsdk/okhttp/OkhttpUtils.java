/*
 * Sends HTTP POST requests through one shared OkHttp client and reports every outcome to a
 * TRequestCallBack as a JSON object, a message and a success flag. requestDatas posts a text body
 * and requestImg posts a multipart image form; both run asynchronously, so callbacks arrive on
 * OkHttp's worker threads. A 200 reply is parsed by sendSuccessResultCallback, and other statuses
 * go through dealRequestResult, which maps them to fixed messages. Calls from requestDatas are
 * kept in a list so cancelAllRequest can cancel them, and each call is removed once it finishes.
 */
package com.zenrevik.authsdk.okhttp;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpUtils {
    /**
     * Created lazily by getInstance; its constructor also sets the static client, so mClient is
     * only usable after getInstance has run once.
     */
    private static OkhttpUtils okhttpUtils;
    private static OkHttpClient mClient;
    /**
     * Only requestDatas adds to this list, so cancelAllRequest reaches text requests but not image
     * uploads.
     */
    private List<Call> mListCall = new ArrayList<Call>();

    private OkhttpUtils() {
        // Connect and read each wait up to 60 seconds before the call fails through onFailure.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkhttpUtils getInstance() {
        if (okhttpUtils == null) {
            synchronized (OkhttpUtils.class) {
                if (okhttpUtils == null) {
                    okhttpUtils = new OkhttpUtils();
                }
            }
        }
        return okhttpUtils;
    }

    /**
     * Runs from the OkHttp callback thread; any exception from the list is swallowed so a finished
     * call never breaks result delivery.
     */
    private void removeCall(Call call) {
        try {
            if (call != null && mListCall.contains(call)) {
                mListCall.remove(call);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the text after the last slash, so "/a/b/c.png" gives "c.png"; a path with no slash is
     * returned whole.
     */
    private static String getFileName(final String filePath) {
        String imgName = filePath;
        int lastSlash = imgName.lastIndexOf("/");
        if (lastSlash != -1) {
            imgName = imgName.substring(lastSlash + 1);
        }
        return imgName;
    }

    /**
     * Calls stay in the list until their callback removes them, so this cancels everything still
     * pending; cancelled calls then report through onFailure.
     */
    public void cancelAllRequest() {
        try {
            if (mListCall != null && mListCall.size() > 0) {
                for (int i = 0; i < mListCall.size(); i++) {
                    mListCall.get(i).cancel();
                }
            }
        } catch (Exception e) {
        }
    }

    public void requestDatas(String requestUrl, final TRequestCallBack finalCallback, String requestJson) {
        // The JSON string is sent with a text/plain content type, not application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), requestJson);
        final Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .build();
        Call call = mClient.newCall(request);
        mListCall.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeCall(call);
                // A connection failure, timeout or cancellation gives an empty JSON object, a
                // fixed message and false.
                finalCallback.callback(new JSONObject(), "网络请求失败，请稍后重试", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                removeCall(call);
                String result = response.body().string();// 返回结果
                // The 200 case gives the same result as passing it to dealRequestResult, which
                // also sends 200 to sendSuccessResultCallback.
                switch (response.code()) {
                    case 200:
                        sendSuccessResultCallback(result, finalCallback);
                        break;
                    default:
                        dealRequestResult(response.code(), result, finalCallback);
                        break;
                }
            }
        });
    }

    /**
     * With isSingle true only the first path is sent, under "imgFile", and an empty list throws;
     * otherwise every path becomes an "imgFileList" part. Each map value must be a String or the
     * cast throws ClassCastException.
     */
    public void requestImg(boolean isSingle, String requestUrl, final TRequestCallBack finalCallback, List<String> filePaths, Map<String, Object> requestParam) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        if (!isSingle) {
            for (int i = 0; i < filePaths.size(); i++) {
                requestBodyBuilder.addFormDataPart("imgFileList",
                        getFileName(filePaths.get(i)),
                        RequestBody.create(MediaType.parse("image/png"), new File(filePaths.get(i))));
            }
        } else {
            requestBodyBuilder.addFormDataPart("imgFile",
                    getFileName(filePaths.get(0)),
                    RequestBody.create(MediaType.parse("image/png"), new File(filePaths.get(0))));
        }

        if (requestParam != null && requestParam.size() > 0) {
            for (String key : requestParam.keySet()) {
                requestBodyBuilder.addFormDataPart(key, (String) requestParam.get(key));
            }
        }

        RequestBody body = requestBodyBuilder.build();
        Request request = new Request.Builder().url(requestUrl).post(body).build();
        // This call is not added to mListCall, so the removeCall calls below find nothing to
        // remove.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeCall(call);
                finalCallback.callback(new JSONObject(), "网络请求失败，请稍后重试", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                removeCall(call);
                String result = response.body().string();// 返回结果
                dealRequestResult(response.code(), result, finalCallback);
            }
        });
    }

    /**
     * Each listed status gives an empty JSON object with a fixed message and false; only 200 can
     * report success.
     */
    private void dealRequestResult(int code, String result, TRequestCallBack finalCallback) {
        switch (code) {
            case 200:
                sendSuccessResultCallback(result, finalCallback);
                break;
            case 403:
                finalCallback.callback(new JSONObject(), "无访问服务器权限 403 ", false);
                break;
            case 404:
                finalCallback.callback(new JSONObject(), "无法访问服务器 404 ", false);
                break;
            case 500:
                finalCallback.callback(new JSONObject(), "服务器内部错误 500 ", false);
                break;
            case 503:
                finalCallback.callback(new JSONObject(), "后台服务不可用 503 ", false);
                break;
            case 504:
                finalCallback.callback(new JSONObject(), "服务器异常 504 ", false);
                break;
            default:
                // A non-standard status whose body holds "{" passes the parsed body with success
                // false; a body that does not parse is reported as a server failure.
                if (result.contains("{")) {
                    try {
                        finalCallback.callback(new JSONObject(result), "原始数据", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finalCallback.callback(new JSONObject(), "服务器异常", false);
                    }
                } else {
                    finalCallback.callback(new JSONObject(), "服务器异常", false);
                }
                break;
        }
    }

    /**
     * A null callback drops the result silently. A body such as {"msg":"ok"} reports success with
     * message "ok"; a body without "msg" gives an empty message.
     */
    public void sendSuccessResultCallback(final String result, final TRequestCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            callBack.callback(new JSONObject(), "返回的数据为空", false);
        } else {
            try {
                // A non-empty body that does not start with "{", or fails to parse, is reported as
                // a server failure.
                if (result.trim().startsWith("{")) {
                    JSONObject json = new JSONObject(result);
                    callBack.callback(json, json.optString("msg"), true);
                } else {
                    callBack.callback(new JSONObject(), "服务器异常", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.callback(new JSONObject(), "服务器异常", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
