package com.obneria.hca.coachinvitation.modelClasses;

import com.google.gson.annotations.SerializedName;
import com.obneria.hca.SplashLoginSignup.response.ClientRequestResponse;

import java.io.Serializable;

/**
 * A coach-client request row of client_request/get_request_list and change_status_client. It is
 * the same row that client_request/send_client_request answers with, plus the coach's chat id.
 * Serializable because it is passed as an Intent extra; the fields of ClientRequestResponse only
 * survive that when ClientRequestResponse is Serializable too.
 */
public class Record extends ClientRequestResponse implements Serializable {

    @SerializedName("firebase_auth_id")
    private String firebaseAuthId;

    public String getFirebaseAuthId() {
        return firebaseAuthId;
    }

    public void setFirebaseAuthId(String firebaseAuthId) {
        this.firebaseAuthId = firebaseAuthId;
    }
}
