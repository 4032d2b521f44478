// The chat's server functions run locally: private rooms with 7-character passwords, their AES keys, membership and mute flags; replies are JSON strings.
package com.google.firebase.functions;

import android.util.Base64;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.gson.Gson;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LocalFunctions {
    static final int MAX_NUM_USERS = 50;
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();
    /** Server-side only: room id -> {aes_key, iv}; room id -> muted user ids. */
    private static final Map<String, Map<String, String>> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> MUTED = new ConcurrentHashMap<>();

    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static DataSnapshot read(DatabaseReference ref) {
        // Reads the result at once without waiting; the Tasks API throws IllegalStateException
        // from getResult() on a task that is not yet complete, so this needs a database whose
        // get() has already finished.
        return ref.get().getResult();
    }

    private static String random(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return b.toString();
    }

    private static String bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private static Map<String, Object> reply(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /**
     * The class lock runs calls one at a time, so the scan in findRoom and the read-then-update of
     * numActiveMembers in join and leave never interleave with another call in this process.
     */
    static synchronized String call(String name, Map<String, Object> args) throws Exception {
        String userId = (String) args.get("userId");
        String roomId = (String) args.get("roomId");
        switch (name) {
            case "createPrivateRoomChatV2":
                return GSON.toJson(createRoom(userId));
            case "getEncryptionKeys":
                if (!KEYS.containsKey(roomId)) throw new IllegalStateException("NOT_FOUND");
                return GSON.toJson(KEYS.get(roomId));
            case "validateRoomPassword":
                return GSON.toJson(validate(userId, (String) args.get("roomPassword")));
            case "joinPrivateRoom":
                join(userId == null ? currentUid() : userId, roomId);
                return GSON.toJson(reply("result", true));
            case "leavePrivateRoom":
                leave(userId, roomId);
                return GSON.toJson(reply("result", true));
            case "muteRoomNotifications":
                // Mute flags live only in the in-memory MUTED map and are never written to the
                // database; both cases create the set on first use, so unmuting a room never seen
                // just leaves an empty set.
                MUTED.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet()).add(userId);
                return GSON.toJson(reply("result", true));
            case "unmuteRoomNotifications":
                MUTED.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet()).remove(userId);
                return GSON.toJson(reply("result", true));
            default:
                throw new IllegalArgumentException("NOT_FOUND: " + name);
        }
    }

    private static String currentUid() {
        com.google.firebase.auth.FirebaseUser user = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    private static Map<String, Object> createRoom(String userId) throws Exception {
        if (userId == null) throw new IllegalArgumentException("UNAUTHENTICATED");
        DatabaseReference rooms = db().child("PrivateRooms");
        String roomId = rooms.push().getKey();
        String password;
        do {
            password = random(7);
        } while (findRoom(password) != null);
        long now = System.currentTimeMillis();
        Map<String, Object> info = reply("name", "Room " + roomId.substring(roomId.length() - 4), "timestamp", now);
        Map<String, Object> room = reply("info", info, "password", password, "members", reply(userId, true),
                "numActiveMembers", 1L, "usersLastSeenTimestamp", reply(userId, now));
        Map<String, Object> update = new HashMap<>();
        update.put("/PrivateRooms/" + roomId, room);
        update.put("/Users/" + userId + "/groups/" + roomId, true);
        db().updateChildren(update);
        Map<String, String> keys = new HashMap<>();
        keys.put("aes_key", bytes(32));
        keys.put("iv", bytes(16));
        KEYS.put(roomId, keys);
        Map<String, Object> roomReply = new HashMap<>(room);
        roomReply.put("id", roomId);
        return reply("room", roomReply, "aes_key", keys.get("aes_key"), "iv", keys.get("iv"));
    }

    private static String findRoom(String password) throws Exception {
        for (DataSnapshot room : read(db().child("PrivateRooms")).getChildren()) {
            if (password.equals(room.child("password").getValue())) return room.getKey();
        }
        return null;
    }

    private static Map<String, Object> validate(String userId, String password) throws Exception {
        if (password == null || !password.matches("[A-Za-z0-9]{7}")) return reply("error", "NOT_ALPHANUMERIC_PASSWORD", "message", "Not alphanumeric");
        String roomId = findRoom(password);
        if (roomId == null) return reply("error", "INVALID_PASSWORD", "message", "Invalid password");
        DataSnapshot room = read(db().child("PrivateRooms").child(roomId));
        if (Boolean.TRUE.equals(room.child("members").child(userId).getValue())) return reply("error", "USER_ALREADY_EXISTS", "message", "Already a member");
        Long active = room.child("numActiveMembers").getValue(Long.class);
        if (active != null && active >= MAX_NUM_USERS) return reply("error", "MAX_NUM_USERS", "message", "Room full");
        join(userId, roomId);
        return reply("result", roomId);
    }

    private static void join(String userId, String roomId) throws Exception {
        DataSnapshot room = read(db().child("PrivateRooms").child(roomId));
        if (!room.exists() || userId == null) throw new IllegalArgumentException("NOT_FOUND");
        if (Boolean.TRUE.equals(room.child("members").child(userId).getValue())) return;
        Long active = room.child("numActiveMembers").getValue(Long.class);
        Map<String, Object> update = new HashMap<>();
        update.put("/PrivateRooms/" + roomId + "/members/" + userId, true);
        update.put("/PrivateRooms/" + roomId + "/numActiveMembers", (active == null ? 0 : active) + 1);
        update.put("/PrivateRooms/" + roomId + "/usersLastSeenTimestamp/" + userId, ServerValue.TIMESTAMP);
        update.put("/Users/" + userId + "/groups/" + roomId, true);
        db().updateChildren(update);
    }

    private static void leave(String userId, String roomId) throws Exception {
        DataSnapshot room = read(db().child("PrivateRooms").child(roomId));
        if (!Boolean.TRUE.equals(room.child("members").child(userId).getValue())) return;
        Long active = room.child("numActiveMembers").getValue(Long.class);
        Map<String, Object> update = new HashMap<>();
        update.put("/PrivateRooms/" + roomId + "/members/" + userId, false);
        update.put("/PrivateRooms/" + roomId + "/numActiveMembers", Math.max(0, (active == null ? 1 : active) - 1));
        update.put("/Users/" + userId + "/groups/" + roomId, null);
        db().updateChildren(update);
    }
}
