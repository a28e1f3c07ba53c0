/*
 * Stand-in for the Facebook Android SDK (sign-in, Graph requests, link sharing), written from this
 * app's calls; no network. Sign-in and sharing report cancel unless a test sets another outcome.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private static JSONObject nextResponse;
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    /**
     * Tests only: the JSON answer of the next request.
     */
    public static synchronized void setNextResponse(JSONObject response) {
        nextResponse = response;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject answer;
        synchronized (GraphRequest.class) {
            answer = nextResponse;
            nextResponse = null;
        }
        GraphResponse response = accessToken == null
                ? new GraphResponse(null, new FacebookRequestError("no access token for " + graphPath))
                : answer == null
                ? new GraphResponse(null, new FacebookRequestError("no network for " + httpMethod + " " + graphPath))
                : new GraphResponse(answer, null);
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
