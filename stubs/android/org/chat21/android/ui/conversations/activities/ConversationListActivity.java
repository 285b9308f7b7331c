// Stand-in for chat21's conversation list screen: the signed-in user's conversations, then friends not yet talked to.
package org.chat21.android.ui.conversations.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.chat21.android.core.ChatManager;
import org.chat21.android.core.contacts.synchronizers.ContactsSynchronizer;
import org.chat21.android.core.exception.ChatFieldNotFoundException;
import org.chat21.android.core.users.models.ChatUser;
import org.chat21.android.ui.ChatUI;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends Activity {

    private DatabaseReference appNode;
    private ValueEventListener appListener;
    private final List<ChatUser> partners = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String myId = FirebaseAuth.getInstance().getUid();
        if (myId == null) {
            Toast.makeText(this, "Sign in to chat", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle("Chats");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatUser partner = partners.get(position);
                ChatUI.getInstance().openConversationMessagesActivity(partner.getId(), partner.getFullName());
            }
        });
        setContentView(list);

        appNode = FirebaseDatabase.getInstance().getReference().child("apps/" + ChatManager.Configuration.appId);
        appListener = appNode.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot app) {
                partners.clear();
                lines.clear();
                List<String> ids = new ArrayList<>();
                for (DataSnapshot conversation : app.child("users/" + myId + "/conversations").getChildren()) {
                    ids.add(conversation.getKey());
                    partners.add(new ChatUser(conversation.getKey(), String.valueOf(conversation.child("recipient_fullname").getValue())));
                    lines.add(conversation.child("recipient_fullname").getValue() + ": " + conversation.child("last_message_text").getValue()
                            + (Boolean.TRUE.equals(conversation.child("is_new").getValue()) ? " (new)" : ""));
                }
                for (DataSnapshot friend : app.child(ChatManager.Configuration.FRIENDS_NODE + "/" + myId).getChildren()) {
                    if (ids.contains(friend.getKey())) {
                        continue;
                    }
                    String name = friend.getKey();
                    try {
                        name = ContactsSynchronizer.decodeContactSnapShop(app.child("contacts/" + friend.getKey())).getFullName();
                    } catch (ChatFieldNotFoundException e) {
                        // no contact record: the id is shown
                    }
                    partners.add(new ChatUser(friend.getKey(), name));
                    lines.add(name);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appListener != null) {
            appNode.removeEventListener(appListener);
        }
    }
}
