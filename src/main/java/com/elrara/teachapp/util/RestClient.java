package com.elrara.teachapp.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RestClient {
    // The TeachApp web service; the stand-in of stubs/server answers here.
    public static String BASE_URL = "http://localhost:8080/";

    private static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Keyed by the caller's etagKey, not by URL, so actions that share a key overwrite each
     * other's tag; the map is held in memory only.
     */
    private static final Map<String, String> etags = new HashMap<>();

    public static String getAbsoluteUrl(String action) {
        return BASE_URL + action;
    }

    public static void getWithEtag(String action, final String etagKey, final JsonHttpResponseHandler handler) {
        String etag = etags.get(etagKey);
        // With no stored tag the headers array is null and the GET is unconditional.
        Header[] headers = etag == null ? null : new Header[]{new BasicHeader("If-None-Match", etag)};
        client.get(null, getAbsoluteUrl(action), headers, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                keepEtag(etagKey, headers);
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                keepEtag(etagKey, headers);
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    public static void post(String action, RequestParams params, Context context, AsyncHttpResponseHandler handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        client.post(context, getAbsoluteUrl(action), params, handler);
    }

    /**
     * Header names are compared without case; if several ETag headers arrive, the last one is
     * kept.
     */
    private static void keepEtag(String etagKey, Header[] headers) {
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase("ETag")) {
                etags.put(etagKey, header.getValue());
            }
        }
    }
}
