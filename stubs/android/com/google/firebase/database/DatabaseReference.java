// Stand-in for firebase-database's DatabaseReference: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The path may hold several segments ("a/b/c"); empty segments are skipped.
     */
    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new DatabaseReference(database, segments.toArray(new String[0]));
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.write(path, value);
        database.post(new Runnable() {
            @Override
            public void run() {
                // The error is always null here; firebase-database passes an error when the write
                // is refused, such as by security rules.
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public void removeValue() {
        database.write(path, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    @Override
    public String toString() {
        // The host is fixed in this stub; firebase-database shows its own database URL.
        return "https://local-database/" + String.join("/", path);
    }
}
