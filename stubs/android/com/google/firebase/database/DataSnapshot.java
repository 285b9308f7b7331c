// Stand-in for firebase-database's DataSnapshot: a copy of the value at a reference when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    /**
     * Children in key order (push keys sort by time).
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Keys sort as plain strings here, so "10" comes before "9"; firebase-database puts
            // integer-like keys first, in numeric order.
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(String.valueOf(entry.getKey())), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
