/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a path into the in-memory tree.
 */
package com.google.firebase.database;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private final Map<String, Object> root;
    private final String[] path;

    DatabaseReference(Map<String, Object> root, String[] path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] child = Arrays.copyOf(path, path.length + 1);
        child[path.length] = pathString;
        return new DatabaseReference(root, child);
    }

    /**
     * Stores the value at this path, making the nodes above it as needed.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (root) {
            Map<String, Object> node = root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(path[path.length - 1], value);
        }
    }
}
