// Backend stand-in: the user's profile, photo and medical/allergy conditions (users/update_profile, users/get_user_data, ...).
package com.obneria.hca.backend;

public class ProfileApi {

    ProfileApi(BackendServer server) {
    }
}
