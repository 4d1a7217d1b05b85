// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
// in-memory JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * No name check here, unlike Firebase, which throws on names containing '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object, converted to JSON, at this node; null removes the node. */
    public void setValue(Object value) {
        // Writes at once and returns nothing, unlike Firebase, whose setValue returns a Task
        // completing asynchronously.
        String[] names = names();
        synchronized (database) {
            JsonObject parent = database.root;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement next = parent.get(names[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(names[i], next);
                }
                parent = next.getAsJsonObject();
            }
            if (value == null) {
                parent.remove(names[names.length - 1]);
            } else {
                parent.add(names[names.length - 1], new Gson().toJsonTree(value));
            }
        }
    }

    /** Delivers one snapshot of this node to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String name : names()) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(name);
            }
            return node == null ? null : node.deepCopy();
        }
    }

    private String[] names() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
