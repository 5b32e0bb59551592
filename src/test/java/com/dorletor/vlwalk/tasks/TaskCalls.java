package com.dorletor.vlwalk.tasks;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import app.common.Prefs;
import app.server.BackendServer;

/** The server's own calls the task tests make outside the app: a device registering, a reviewer's verdict. */
final class TaskCalls {

    private TaskCalls() {
    }

    /** Registers a device as the app's start does and keeps its guid and guest token as the app keeps them. */
    static String register(BackendServer server, Context context) throws Exception {
        JsonObject data = post(server, "api/client/register", "", "data", Base64.getEncoder().encodeToString("{}".getBytes(StandardCharsets.UTF_8)));
        Prefs.saveGuid(context, data.get("guid").getAsString());
        Prefs.saveToken(context, data.get("token").getAsString(), true, false);
        return data.get("token").getAsString();
    }

    /** The user hands in the proof of a task, as the detail screen's upload does. */
    static void apply(BackendServer server, String token, int taskId) throws Exception {
        post(server, "api/task/apply", token, "id", "" + taskId, "image", "proof.jpg");
    }

    /** The user's coins on the server. */
    static int coins(BackendServer server, String token) {
        return (Integer) server.store.taskUser(token).get("coin");
    }

    /** The server's state of the user's task. */
    static String state(BackendServer server, String token, int taskId) {
        Object state = ((Map<?, ?>) server.store.taskUser(token).get("states")).get(taskId);
        return state == null ? "TODO" : (String) state;
    }

    /** The reviewer passes ("1") or refuses a task the user handed in. */
    static void review(BackendServer server, String token, int taskId, boolean pass, String reason) throws Exception {
        Object user = server.store.taskUser(token).get("id");
        post(server, "api/task/review", "", "user", "" + user, "id", "" + taskId, "pass", pass ? "1" : "0", "reason", reason);
    }

    static JsonObject post(BackendServer server, String path, String token, String... params) throws Exception {
        Map<String, String> map = new TreeMap<>();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
            body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("token", token);
        call.setRequestProperty("sign", BackendServer.sign(map));
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream(); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject answer = JsonParser.parseString(text.next()).getAsJsonObject();
            if (answer.get("code").getAsInt() != BackendServer.OK) {
                throw new IllegalStateException(path + ": " + answer);
            }
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }
}
