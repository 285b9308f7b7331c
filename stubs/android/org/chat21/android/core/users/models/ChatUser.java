// Stand-in for chat21's ChatUser: a chat participant (or group) passed to the conversation screen.
package org.chat21.android.core.users.models;

public class ChatUser implements IChatUser {

    private final String id;
    private final String fullName;
    private String email;
    private String profilePictureUrl;

    public ChatUser(String id, String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    @Override
    public String toString() {
        return "ChatUser{id='" + id + "', fullName='" + fullName + "', email='" + email + "'}";
    }
}
