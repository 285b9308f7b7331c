// Stand-in for chat21's MessageListActivity: one conversation, its messages from the in-memory database and a box to send more.
package org.chat21.android.ui.messages.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.chat21.android.core.ChatManager;
import org.chat21.android.core.users.models.ChatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends Activity {

    public static final String BUNDLE_RECIPIENT = "BUNDLE_RECIPIENT";
    public static final String BUNDLE_CHANNEL_TYPE = "BUNDLE_CHANNEL_TYPE";

    private ChatUser recipient;
    private String channelType;
    private String myId;
    private String myName;
    private DatabaseReference appNode;
    private DatabaseReference messagesNode;
    private ValueEventListener messagesListener;
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText messageEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recipient = (ChatUser) getIntent().getSerializableExtra(BUNDLE_RECIPIENT);
        channelType = getIntent().getStringExtra(BUNDLE_CHANNEL_TYPE);
        if (TextUtils.isEmpty(channelType)) {
            channelType = "direct";
        }
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        if (me == null || recipient == null) {
            Toast.makeText(this, "Sign in to chat", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        myId = me.getUid();
        myName = ChatManager.getInstance() != null ? ChatManager.getInstance().getLoggedUser().getFullName() : me.getEmail();
        appNode = FirebaseDatabase.getInstance().getReference().child("apps/" + ChatManager.Configuration.appId);
        messagesNode = appNode.child("users/" + myId + "/messages/" + recipient.getId());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(recipient.getFullName());
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        messageEdit = new EditText(this);
        messageEdit.setHint("Message");
        bar.addView(messageEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(messageEdit.getText().toString().trim());
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        messagesListener = messagesNode.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                lines.clear();
                for (DataSnapshot message : snapshot.getChildren()) {
                    lines.add(message.child("sender_fullname").getValue() + ": " + message.child("text").getValue());
                }
                adapter.notifyDataSetChanged();
                // the conversation is read while it is shown
                DatabaseReference isNew = appNode.child("users/" + myId + "/conversations/" + recipient.getId() + "/is_new");
                if (snapshot.exists()) {
                    isNew.setValue(false);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ChatManager.getInstance() != null) {
            ChatManager.getInstance().getConversationsHandler().setCurrentOpenConversationId(recipient.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ChatManager.getInstance() != null) {
            ChatManager.getInstance().getConversationsHandler().setCurrentOpenConversationId(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messagesListener != null) {
            messagesNode.removeEventListener(messagesListener);
        }
    }

    /**
     * The message goes into both users' message lists; each side's conversation shows it as the last one,
     * new for the recipient.
     */
    private void sendMessage(String text) {
        if (text.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> message = new HashMap<>();
        message.put("sender", myId);
        message.put("sender_fullname", myName);
        message.put("recipient", recipient.getId());
        message.put("recipient_fullname", recipient.getFullName());
        message.put("text", text);
        message.put("timestamp", now);
        message.put("channel_type", channelType);
        String key = messagesNode.push().getKey();
        messagesNode.child(key).setValue(message);
        appNode.child("users/" + recipient.getId() + "/messages/" + myId + "/" + key).setValue(message);

        Map<String, Object> mine = new HashMap<>();
        mine.put("recipient", recipient.getId());
        mine.put("recipient_fullname", recipient.getFullName());
        mine.put("last_message_text", text);
        mine.put("timestamp", now);
        mine.put("channel_type", channelType);
        mine.put("is_new", false);
        appNode.child("users/" + myId + "/conversations/" + recipient.getId()).setValue(mine);

        Map<String, Object> theirs = new HashMap<>(mine);
        theirs.put("recipient", myId);
        theirs.put("recipient_fullname", myName);
        theirs.put("is_new", true);
        appNode.child("users/" + recipient.getId() + "/conversations/" + myId).setValue(theirs);

        messageEdit.setText("");
    }
}
