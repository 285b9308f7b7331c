// Stand-in for chat21's ChatSignInAndSignupHandler: signs in (or first signs up) the Firebase account and records the chat contact.
package org.chat21.android.core.authentication;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.chat21.android.core.authentication.listeners.Chat21LoginSingupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Tries Firebase email sign-in and, if that fails, creates the account with the same credentials;
 * either success leads to saveContact, and only when both fail does onFailure fire, with the
 * sign-in error's message. Every outcome goes to the one listener on a single shared instance, so
 * it must be set before a login call.
 */
public class ChatSignInAndSignupHandler {

    private static ChatSignInAndSignupHandler instance;

    private Chat21LoginSingupListener listener;

    public static synchronized ChatSignInAndSignupHandler getInstance() {
        if (instance == null) {
            instance = new ChatSignInAndSignupHandler();
        }
        return instance;
    }

    public void setChat21LoginSingupListener(Chat21LoginSingupListener listener) {
        this.listener = listener;
    }

    /**
     * Email sign-in; answers onSuccess(uid) or onFailure(message).
     */
    public void loginChat21Sdk(String email, String password, String appId) {
        signIn(email, password, appId, null, null, null, null);
    }

    /**
     * Sign-in for an account from a social login; answers onSocialSignupLoginSuccess or onFailure.
     */
    public void loginChat21Sdk(String email, String password, String appId, String fullName, String socialId, String photoUrl, String loginType) {
        signIn(email, password, appId, fullName, socialId, photoUrl, loginType);
    }

    private void signIn(final String email, final String password, final String appId, final String fullName,
                        final String socialId, final String photoUrl, final String loginType) {
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull final Task<AuthResult> signIn) {
                if (signIn.isSuccessful()) {
                    saveContact(signIn.getResult().getUser(), appId, fullName, socialId, photoUrl, loginType);
                    return;
                }
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> signUp) {
                        if (signUp.isSuccessful()) {
                            saveContact(signUp.getResult().getUser(), appId, fullName, socialId, photoUrl, loginType);
                        } else {
                            listener.onFailure(signIn.getException().getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes apps/&lt;appId&gt;/contacts/&lt;uid&gt; when missing; a social login also sets its name and picture.
     */
    private void saveContact(final FirebaseUser user, String appId, final String fullName, final String socialId,
                             final String photoUrl, final String loginType) {
        final DatabaseReference contact = FirebaseDatabase.getInstance().getReference()
                .child("apps/" + appId + "/contacts/" + user.getUid());
        contact.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("uid", user.getUid());
                    data.put("email", user.getEmail());
                    data.put("firstname", "");
                    data.put("lastname", "");
                    data.put("imageurl", "");
                    data.put("timestamp", System.currentTimeMillis());
                    contact.setValue(data);
                }
                // A null loginType marks the email path; any non-null value, even an empty one,
                // takes the social branch.
                if (loginType == null) {
                    listener.onSuccess(user.getUid());
                } else {
                    contact.child("firstname").setValue(fullName);
                    contact.child("imageurl").setValue(photoUrl);
                    listener.onSocialSignupLoginSuccess(user.getUid(), user.getEmail(), fullName, socialId, photoUrl, loginType);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onFailure(error.getMessage());
            }
        });
    }
}
