/*
 * Sends params to url as one form-encoded POST, on a new thread when started or on the caller's
 * thread when run is called directly, as TianS.fetchPushItems does. params must be filled before
 * either call. Any exception, from encoding to reading the body, is logged and goes to onFailure.
 */
package com.telnelix.SDK;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

//POST线程: posts params form-encoded; a callback, where given, gets the answer or the error
class HttpPostThread extends Thread {
    /**
     * LinkedHashMap keeps the fields in the order they were put, so the form body follows that
     * order.
     */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    final String url;
    final InitCallback callback;

    HttpPostThread(String url) {
        this(url, null);
    }

    HttpPostThread(String url, InitCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> param : params.entrySet()) {
                pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
            HttpPost post = new HttpPost(url);
            // SdkConfig.encoding serves both to encode the form and to decode the answer.
            post.setEntity(new UrlEncodedFormEntity(pairs, SdkConfig.encoding));
            HttpResponse response = new DefaultHttpClient().execute(post);
            String body = EntityUtils.toString(response.getEntity(), SdkConfig.encoding);
            // The body is passed on whatever the HTTP status; only a thrown exception leads to
            // onFailure.
            if (callback != null) {
                callback.onSuccess(body);
            }
        } catch (Exception e) {
            Log2.logError("POST失败:" + url + " " + e);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
