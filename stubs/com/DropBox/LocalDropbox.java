/*
 * Stand-in for Dropbox's servers, which can't be reached here. It is a transport for the real
 * Dropbox SDK (its HttpRequestor seam) that answers the routes the app calls, files/upload,
 * files/download, files/list_folder, files/get_metadata and files/delete_v2, from a local folder,
 * with the JSON the SDK parses. Set it as mainDropBox.requestor.
 */
package com.DropBox;

import com.dropbox.core.http.HttpRequestor;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class LocalDropbox extends HttpRequestor {
    private static final JsonFactory JSON = new JsonFactory();
    private final File folder;

    public LocalDropbox(File folder) {
        this.folder = folder;
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        throw new IOException("GET " + url + " is not served");
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
        return startPost(url, headers);
    }

    @Override
    public Uploader startPost(final String url, final Iterable<Header> headers) {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        return new Uploader() {
            public OutputStream getBody() { return body; }
            public void close() { }
            public void abort() { }
            public Response finish() throws IOException {
                String arg = "{}";
                for (Header h : headers)
                    if (h.getKey().equalsIgnoreCase("Dropbox-API-Arg"))
                        arg = h.getValue();
                String route = url.substring(url.indexOf("/2/") + 3);
                return answer(route, route.equals("files/upload") || route.equals("files/download") ? arg : body.toString("UTF-8"), body.toByteArray());
            }
        };
    }

    private Response answer(String route, String arg, byte[] data) throws IOException {
        Map<String, String> args = read(arg);
        String path = args.get("path");
        File file = new File(folder, path);
        boolean exists = file.exists() && !path.equals("/");
        switch (route) {
            case "files/upload":
                // An existing file gives a conflict for any mode except overwrite, and autorename
                // is never read. Dropbox instead accepts mode update when the rev matches the
                // current file, and renames the upload when autorename is true.
                if (file.exists() && !"overwrite".equals(args.get("mode")))
                    return error("path/conflict/", "{\".tag\":\"path\",\"reason\":{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"file\"}},\"upload_session_id\":\"none\"}");
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), data);
                return ok(metadata(file, path), null);
            case "files/download":
                if (!file.isFile())
                    return error("path/not_found/", "{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}");
                return ok(Files.readAllBytes(file.toPath()), metadata(file, path));
            // The recursive argument is ignored, so only direct children are listed, unlike
            // Dropbox, which lists the whole subtree when recursive is true. The returned cursor
            // is a timestamp that no route here accepts, since list_folder/continue falls to the
            // 404 default.
            case "files/list_folder":
                if (!file.isDirectory())
                    return error("path/not_found/", "{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}");
                StringBuilder entries = new StringBuilder();
                String[] names = file.list();
                Arrays.sort(names);
                for (String name : names)
                    entries.append(entries.length() == 0 ? "" : ",").append(metadata(new File(file, name), path.replaceAll("/$", "") + "/" + name));
                return ok("{\"entries\":[" + entries + "],\"cursor\":\"" + System.nanoTime() + "\",\"has_more\":false}", null);
            case "files/get_metadata":
                if (!exists)
                    return error("path/not_found/", "{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}");
                return ok(metadata(file, path), null);
            case "files/delete_v2":
                if (!exists)
                    return error("path_lookup/not_found/", "{\".tag\":\"path_lookup\",\"path_lookup\":{\".tag\":\"not_found\"}}");
                String deleted = metadata(file, path);
                delete(file);
                return ok("{\"metadata\":" + deleted + "}", null);
            default:
                return new Response(404, new ByteArrayInputStream(new byte[0]), Collections.<String, List<String>>emptyMap());
        }
    }

    /**
     * The top-level fields of a JSON object, a union such as {".tag":"overwrite"} by its tag.
     */
    private static Map<String, String> read(String json) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        JsonParser p = JSON.createParser(json);
        p.nextToken();
        while (p.nextToken() == JsonToken.FIELD_NAME) {
            String name = p.getCurrentName();
            if (p.nextToken() == JsonToken.START_OBJECT) {
                while (p.nextToken() == JsonToken.FIELD_NAME) {
                    String inner = p.getCurrentName();
                    p.nextToken();
                    if (inner.equals(".tag"))
                        fields.put(name, p.getText());
                    p.skipChildren();
                }
            } else {
                fields.put(name, p.getText());
                p.skipChildren();
            }
        }
        return fields;
    }

    private static String metadata(File file, String path) throws IOException {
        StringWriter out = new StringWriter();
        JsonGenerator g = JSON.createGenerator(out);
        g.writeStartObject();
        g.writeStringField(".tag", file.isDirectory() ? "folder" : "file");
        g.writeStringField("name", file.getName());
        g.writeStringField("id", "id:" + Integer.toHexString(path.toLowerCase().hashCode()));
        g.writeStringField("path_lower", path.toLowerCase());
        g.writeStringField("path_display", path);
        if (file.isFile()) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Both timestamps come from the local file's modification time, so a client_modified
            // sent with an upload is ignored, unlike Dropbox, which stores it and returns it.
            String modified = iso.format(new Date(file.lastModified()));
            g.writeStringField("client_modified", modified);
            g.writeStringField("server_modified", modified);
            g.writeStringField("rev", String.format("%016x", file.lastModified()));
            g.writeNumberField("size", file.length());
        }
        g.writeEndObject();
        g.close();
        return out.toString();
    }

    private static Response ok(Object body, String result) throws IOException {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        if (result != null)
            headers.put("dropbox-api-result", Collections.singletonList(result));
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes("UTF-8");
        return new Response(200, new ByteArrayInputStream(bytes), headers);
    }

    private static Response error(String summary, String error) throws IOException {
        String body = "{\"error_summary\":\"" + summary + "\",\"error\":" + error + "}";
        return new Response(409, new ByteArrayInputStream(body.getBytes("UTF-8")), Collections.singletonMap("Content-Type", Collections.singletonList("application/json")));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
