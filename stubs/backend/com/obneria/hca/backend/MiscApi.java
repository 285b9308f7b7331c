// Backend stand-in: contact messages (contacts/*).
package com.obneria.hca.backend;

import com.google.gson.JsonObject;

import com.obneria.hca.backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.List;

public class MiscApi {

    /** The messages sent to support: id, user_id, name, email_id, feedback_type, comment, created_on. */
    public final List<JsonObject> contacts = new ArrayList<>();

    MiscApi(BackendServer server) {
        Store store = server.store;
        server.route("contacts/send_contact", true, r -> {
            if (r.get("name").trim().isEmpty() || r.get("email_id").trim().isEmpty() || r.get("comment").trim().isEmpty()) {
                throw new ApiError("Name, email and comment are required");
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("id", store.nextId());
            contact.addProperty("user_id", r.user.get("id").getAsString());
            for (String field : new String[]{"name", "email_id", "feedback_type", "comment"}) {
                contact.addProperty(field, r.get(field));
            }
            contact.addProperty("created_on", Store.now());
            contacts.add(contact);
            return new BackendServer.Message("Thank you for contacting us, we will get back to you soon", new JsonObject());
        });
    }
}
