// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): the content of one
// node when it was read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node converted to the class asked for, or null when the node does not exist. */
    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : new Gson().fromJson(node, valueType);
    }
}
