// Backend stand-in: posts, media, comments, likes, reports and follows.
package com.obneria.hca.backend;

public class CommunityApi {

    CommunityApi(BackendServer server) {
    }
}
