// Stand-in for firebase-database's FirebaseDatabase: one in-memory JSON tree for the whole process, listeners called on the main thread.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /**
     * The host names the database; this process has only one, so only the URL's path is used.
     */
    public DatabaseReference getReferenceFromUrl(String url) {
        String path = Uri.parse(url).getPath();
        return getReference().child(path == null ? "" : path);
    }

    // ---- tree ----

    synchronized Object read(String[] path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String[] path, Object value) {
        Object converted = convert(value);
        if (path.length == 0) {
            root = converted instanceof Map ? (Map<String, Object>) converted : new HashMap<String, Object>();
        } else {
            Map<String, Object> parent = root;
            List<Map<String, Object>> parents = new ArrayList<>();
            for (int i = 0; i < path.length - 1; i++) {
                parents.add(parent);
                Object next = parent.get(path[i]);
                if (!(next instanceof Map)) {
                    if (converted == null) {
                        parents = null;
                        break;
                    }
                    next = new HashMap<String, Object>();
                    parent.put(path[i], next);
                }
                parent = (Map<String, Object>) next;
            }
            if (parents != null) {
                if (converted == null) {
                    parent.remove(path[path.length - 1]);
                    // empty nodes do not exist
                    for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                        parents.get(i).remove(path[i]);
                        parent = parents.get(i);
                    }
                } else {
                    parent.put(path[path.length - 1], converted);
                }
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (overlaps(registration.path, path)) {
                fire(registration);
            }
        }
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = 0;
        }
        // Keys here are a dash, 13 zero-padded time digits and a 5-digit counter;
        // firebase-database instead builds 20-character keys from the time and random characters,
        // though both sort by creation time.
        return String.format("-%013d%05d", now, pushCounter);
    }

    synchronized void addListener(String[] path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        if (!once) {
            registrations.add(registration);
        }
        fire(registration);
    }

    synchronized void removeListener(ValueEventListener listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().listener == listener) {
                iterator.remove();
            }
        }
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void fire(final Registration registration) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!registration.once && !registrations.contains(registration)) {
                    return;
                }
                DatabaseReference ref = new DatabaseReference(FirebaseDatabase.this, registration.path);
                // onCancelled is never called by this stub; firebase-database calls it when a read
                // is refused, such as by security rules.
                registration.listener.onDataChange(new DataSnapshot(ref, read(registration.path)));
            }
        });
    }

    private static boolean overlaps(String[] a, String[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps become trees, whole numbers Long, other numbers Double; strings and booleans stay.
     */
    private static Object convert(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = convert(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Lists and other objects are refused here; firebase-database stores lists and maps other
        // objects through their getters and public fields.
        throw new DatabaseException("Cannot store a value of type " + value.getClass().getName());
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        return node;
    }

    private static class Registration {
        final String[] path;
        final ValueEventListener listener;
        final boolean once;

        Registration(String[] path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
