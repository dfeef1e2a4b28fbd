package com.norlarex.hunting_app.association;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Plain HTTP calls to the backend stand-in, for seeding and checking what the app sent. */
final class Backend {
    private Backend() {
    }

    static JSONObject call(String method, String path, String accessCode, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
            c.setRequestMethod(method);
            if (accessCode != null) c.setRequestProperty("Access-Code", accessCode);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                // The reply must be a JSON object; an array or an empty body fails with
                // JSONException, which is rethrown unchecked.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates an association as another user would; returns its id. */
    static long createAssociation(String name, String memberCode, String guestCode) throws JSONException {
        JSONObject created = call("POST", "association", memberCode, new JSONObject().put("name", name).put("state", "CZE")
                .put("memberCode", memberCode).put("guestCode", guestCode).toString());
        // The member code also goes out as the access code; the new id is read from the reply's
        // huntingAssociation object.
        return created.getJSONObject("huntingAssociation").getLong("associationId");
    }
}
