// Stand-in for chat21's Chat21LoginSingupListener.
package org.chat21.android.core.authentication.listeners;

public interface Chat21LoginSingupListener {

    void onSuccess(String firebaseAuthId);

    void onFailure(String errorMessage);

    void onSocialSignupLoginSuccess(String firebaseAuthId, String email, String fullName, String socialId, String profileImage, String loginType);
}
