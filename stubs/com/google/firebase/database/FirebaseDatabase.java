/*
 * Stand-in for Firebase Realtime Database, which no registry reachable here serves: the members
 * the app calls, over an in-memory tree in this process. Nothing is sent anywhere.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * The whole database: each node maps its children's keys to a value or to a node.
     */
    public final Map<String, Object> tree = new LinkedHashMap<String, Object>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new String[0]);
    }
}
