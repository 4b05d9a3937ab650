/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in's memory, shared by all four back ends: tables of JSON rows seeded from one data file,
 * the SMS code last sent to each phone, and stored files (seed placeholders and uploads).
 * <p>
 * The seed file holds "templates" (per table, the fields every row has, so no field is ever null),
 * "images" (path -> colour of a placeholder PNG) and one array per table.
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> templates = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    Store(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("templates").entrySet()) {
            templates.put(t.getKey(), t.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> img : root.getAsJsonObject("images").entrySet()) {
            files.put(img.getKey(), png(Integer.parseInt(img.getValue().getAsString().substring(1), 16)));
        }
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                rows.add(withTemplate(t.getKey(), row.getAsJsonObject()));
            }
            tables.put(t.getKey(), rows);
        }
    }

    /** The live rows of a table (an empty table is created on first use). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has this value (compared as text), or null; an empty value finds nothing. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject row : table(table)) {
            JsonElement v = row.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return row;
        }
        return null;
    }

    /** The rows whose fields have these values (field, value, ...), compared as text (a missing field as ""). */
    public synchronized List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!Rows.s(row, fieldValues[i]).equals(fieldValues[i + 1])) match = false;
            }
            if (match) out.add(row);
        }
        return out;
    }

    /** The rows whose field has this value, compared as text; an empty value finds nothing. */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        return value.isEmpty() ? new ArrayList<JsonObject>() : where(table, field, value);
    }

    /** Adds a row under the table's template with the next numeric id; returns the stored row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) {
            if (r.has("id")) max = Math.max(max, r.get("id").getAsInt());
        }
        JsonObject stored = withTemplate(table, row);
        stored.addProperty("id", max + 1);
        table(table).add(stored);
        return stored;
    }

    /** Sends a new six-digit SMS code to the phone: it is kept here, where a test reads it. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Stores uploaded bytes; returns the relative path they are served at under every back end. */
    public synchronized String putFile(String name, byte[] data) {
        int dot = name.lastIndexOf('.');
        String path = "upload/" + (++uploads) + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        files.put(path, data);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private JsonObject withTemplate(String table, JsonObject row) {
        JsonObject template = templates.get(table);
        JsonObject out = template == null ? new JsonObject() : template.deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    /** A 32 x 32 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
