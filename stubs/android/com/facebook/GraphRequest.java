// Stand-in for the Facebook SDK's GraphRequest: "me" answers the local Facebook account's profile (fields asked for in "fields").
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread; without a login token the answer is null, as for a failed request.
     */
    public void executeAsync() {
        // The real SDK sends this request to the Graph API; this stub builds the answer on the
        // device from a fixed profile and keeps only the requested fields that profile has.
        final JSONObject me = accessToken == null ? null : me(accessToken.getUserId(), parameters.getString("fields", "id,name"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private static JSONObject me(String userId, String fields) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", userId);
            profile.put("name", "Local User");
            profile.put("first_name", "Local");
            profile.put("last_name", "User");
            profile.put("email", "user@example.test");
            JSONObject answer = new JSONObject();
            for (String field : fields.split(",")) {
                if (profile.has(field.trim())) {
                    answer.put(field.trim(), profile.get(field.trim()));
                }
            }
            return answer;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
