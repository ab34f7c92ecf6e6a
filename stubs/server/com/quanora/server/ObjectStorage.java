// Stand-in for the app's backend (which can't be had): the object storage the app uploads to
// through Alibaba OSS SDK 2.9.5 (OssUploader), speaking the OSS REST calls that SDK makes:
// PutObject, and for resumable uploads InitiateMultipartUpload, UploadPart, ListParts,
// CompleteMultipartUpload, AbortMultipartUpload. Writes need the temporary credentials handed out by
// file/v1/token; stored files are served back with GET.
//
// With a custom (non-aliyuncs) endpoint the SDK puts the object key right after the host
// ("http://host:port/<key>"); for an IP endpoint it sends "//<key>". Both land here.
package com.quanora.server;

import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ObjectStorage {

    static final class Reply {
        int status;
        String contentType = "application/xml";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<String, String>();
    }

    /** OSS refuses parts (other than the last) smaller than this. */
    static final int MIN_PART = 100 * 1024;
    static final String BUCKET = "stand-in";

    private final Store s;
    String base = "http://127.0.0.1/";

    ObjectStorage(Store store) {
        this.s = store;
    }

    Reply handle(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
        String key = path;
        while (key.startsWith("/")) key = key.substring(1);
        // GET and HEAD of a stored file skip authorize, so any object here can be read without
        // credentials, whereas OSS applies the bucket ACL and checks the signature of a request
        // for a private object.
        if (method.equals("GET") || method.equals("HEAD")) {
            if (query.containsKey("uploadId")) {
                Reply denied = authorize(headers);
                return denied != null ? denied : listParts(key, query);
            }
            return read(key, method.equals("HEAD"));
        }
        if (key.isEmpty()) return error(400, "InvalidObjectName", "The object name is empty.");
        Reply denied = authorize(headers);
        if (denied != null) return denied;
        switch (method) {
            case "PUT":
                if (query.containsKey("uploadId")) return uploadPart(key, query, headers, body);
                return putObject(key, headers, body);
            case "POST":
                if (query.containsKey("uploads")) return initiate(key, headers);
                if (query.containsKey("uploadId")) return complete(key, query.get("uploadId"), body);
                return error(400, "InvalidArgument", "This POST request is not supported.");
            case "DELETE":
                if (query.containsKey("uploadId")) return abort(query.get("uploadId"));
                s.objects.remove(key);
                return empty(204);
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** Writes need the STS credentials file/v1/token handed out: "Authorization: OSS id:signature". */
    private Reply authorize(Headers headers) {
        // Only the access key id and the x-oss-security-token header are checked; the signature
        // after the colon is never verified against the secret, whereas OSS recomputes it and
        // rejects a mismatch with SignatureDoesNotMatch.
        String auth = headers.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return error(403, "AccessDenied", "You have no right to access this object because of bucket acl.");
        }
        String id = auth.substring(4, auth.lastIndexOf(':')).trim();
        Store.Credential c = s.credentials.get(id);
        if (c == null) return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        if (c.expiresAt < System.currentTimeMillis()) return error(403, "SecurityTokenExpired", "The security token you provided has expired.");
        if (!c.securityToken.equals(headers.getFirst("x-oss-security-token"))) {
            return error(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        return null;
    }

    private static String etag(byte[] data) {
        return Store.hex(Store.digest("MD5", data)).toUpperCase(Locale.ROOT);
    }

    /** A Content-MD5 the client sent must match the bytes that arrived. */
    private Reply checkDigest(Headers headers, byte[] body) {
        String md5 = headers.getFirst("Content-MD5");
        if (md5 == null || md5.isEmpty()) return null;
        String actual = Base64.getEncoder().encodeToString(Store.digest("MD5", body));
        return actual.equals(md5.trim()) ? null : error(400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
    }

    /**
     * Only the body, its digest and the Content-Type are kept; x-oss-meta-* headers and other
     * object headers are dropped, whereas OSS stores user metadata and returns it on GET and HEAD.
     */
    private Reply putObject(String key, Headers headers, byte[] body) {
        Reply bad = checkDigest(headers, body);
        if (bad != null) return bad;
        Store.StoredObject o = new Store.StoredObject();
        o.data = body;
        o.contentType = contentType(headers, key);
        o.etag = etag(body);
        o.lastModified = System.currentTimeMillis();
        s.objects.put(key, o);
        Reply r = empty(200);
        r.headers.put("ETag", "\"" + o.etag + "\"");
        return r;
    }

    private Reply initiate(String key, Headers headers) {
        Store.Upload u = new Store.Upload();
        u.id = Store.hex(Store.digest("MD5", (key + System.nanoTime() + s.random.nextLong()).getBytes(StandardCharsets.UTF_8)))
                .toUpperCase(Locale.ROOT);
        u.key = key;
        u.contentType = contentType(headers, key);
        u.initiated = System.currentTimeMillis();
        s.uploads.put(u.id, u);
        return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key)
                + "</Key><UploadId>" + u.id + "</UploadId></InitiateMultipartUploadResult>");
    }

    private Store.Upload upload(String id, String key) {
        Store.Upload u = s.uploads.get(id);
        return u != null && u.key.equals(key) ? u : null;
    }

    private Reply uploadPart(String key, Map<String, String> query, Headers headers, byte[] body) {
        Store.Upload u = upload(query.get("uploadId"), key);
        if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
        int number;
        try {
            number = Integer.parseInt(query.get("partNumber"));
        } catch (RuntimeException e) {
            return error(400, "InvalidArgument", "Part number must be an integer between 1 and 10000, inclusive.");
        }
        if (number < 1 || number > 10000) {
            return error(400, "InvalidArgument", "Part number must be an integer between 1 and 10000, inclusive.");
        }
        Reply bad = checkDigest(headers, body);
        if (bad != null) return bad;
        Store.Part p = new Store.Part();
        p.data = body;
        p.etag = etag(body);
        p.lastModified = System.currentTimeMillis();
        u.parts.put(number, p);
        Reply r = empty(200);
        r.headers.put("ETag", "\"" + p.etag + "\"");
        return r;
    }

    private Reply listParts(String key, Map<String, String> query) {
        Store.Upload u = upload(query.get("uploadId"), key);
        if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
        int marker = parse(query.get("part-number-marker"), 0);
        int max = Math.max(1, Math.min(1000, parse(query.get("max-parts"), 1000)));
        StringBuilder parts = new StringBuilder();
        int count = 0;
        int next = marker;
        boolean truncated = false;
        for (Map.Entry<Integer, Store.Part> e : u.parts.tailMap(marker, false).entrySet()) {
            if (count == max) {
                truncated = true;
                break;
            }
            Store.Part p = e.getValue();
            parts.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>")
                    .append(iso(p.lastModified)).append("</LastModified><ETag>\"").append(p.etag)
                    .append("\"</ETag><Size>").append(p.data.length).append("</Size></Part>");
            next = e.getKey();
            count++;
        }
        return xml(200, "<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key) + "</Key><UploadId>" + u.id
                + "</UploadId><PartNumberMarker>" + marker + "</PartNumberMarker><NextPartNumberMarker>" + next
                + "</NextPartNumberMarker><MaxParts>" + max + "</MaxParts><IsTruncated>" + truncated
                + "</IsTruncated>" + parts + "</ListPartsResult>");
    }

    private static final Pattern PART = Pattern.compile("<Part>(.*?)</Part>", Pattern.DOTALL);
    private static final Pattern NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");
    private static final Pattern ETAG = Pattern.compile("<ETag>(.*?)</ETag>", Pattern.DOTALL);

    private Reply complete(String key, String uploadId, byte[] body) {
        Store.Upload u = upload(uploadId, key);
        if (u == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
        List<Store.Part> chosen = new ArrayList<Store.Part>();
        int last = 0;
        Matcher m = PART.matcher(new String(body, StandardCharsets.UTF_8));
        while (m.find()) {
            Matcher n = NUMBER.matcher(m.group(1));
            Matcher t = ETAG.matcher(m.group(1));
            if (!n.find() || !t.find()) return error(400, "MalformedXML", "The XML you provided was not well-formed.");
            int number = Integer.parseInt(n.group(1));
            if (number <= last) return error(400, "InvalidPartOrder", "The list of parts was not in ascending order.");
            last = number;
            Store.Part p = u.parts.get(number);
            String tag = t.group(1).replace("&quot;", "").replace("\"", "").trim();
            if (p == null || !p.etag.equalsIgnoreCase(tag)) {
                return error(400, "InvalidPart", "One or more of the specified parts could not be found or the specified entity tag might not have matched the part's entity tag.");
            }
            chosen.add(p);
        }
        if (chosen.isEmpty()) return error(400, "MalformedXML", "The XML you provided was not well-formed.");
        for (int i = 0; i < chosen.size() - 1; i++) {
            if (chosen.get(i).data.length < MIN_PART) {
                return error(400, "EntityTooSmall", "Your proposed upload is smaller than the minimum allowed size.");
            }
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        for (Store.Part p : chosen) {
            data.write(p.data, 0, p.data.length);
            byte[] d = Store.digest("MD5", p.data);
            digests.write(d, 0, d.length);
        }
        Store.StoredObject o = new Store.StoredObject();
        o.data = data.toByteArray();
        o.contentType = u.contentType;
        o.etag = etag(digests.toByteArray()) + "-" + chosen.size();
        o.lastModified = System.currentTimeMillis();
        s.objects.put(key, o);
        s.uploads.remove(u.id);
        return xml(200, "<CompleteMultipartUploadResult><Location>" + esc(base + key) + "</Location><Bucket>" + BUCKET
                + "</Bucket><Key>" + esc(key) + "</Key><ETag>\"" + o.etag + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private Reply abort(String uploadId) {
        if (s.uploads.remove(uploadId) == null) return error(404, "NoSuchUpload", "The specified upload does not exist.");
        return empty(204);
    }

    /** A stored file; a key may also arrive with the bucket in front (path-style URLs). */
    private Reply read(String key, boolean head) {
        Store.StoredObject o = s.objects.get(key);
        if (o == null && key.indexOf('/') > 0) o = s.objects.get(key.substring(key.indexOf('/') + 1));
        if (o == null) return error(404, "NoSuchKey", "The specified key does not exist.");
        Reply r = new Reply();
        r.status = 200;
        r.contentType = o.contentType;
        r.body = head ? new byte[0] : o.data;
        r.headers.put("ETag", "\"" + o.etag + "\"");
        r.headers.put("Last-Modified", http(o.lastModified));
        return r;
    }

    private static String contentType(Headers headers, String key) {
        String t = headers.getFirst("Content-Type");
        if (t != null && !t.trim().isEmpty()) return t.trim();
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static String http(long t) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(t));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Reply empty(int status) {
        Reply r = new Reply();
        r.status = status;
        return r;
    }

    private Reply xml(int status, String body) {
        Reply r = new Reply();
        r.status = status;
        r.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private Reply error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><RequestId>"
                + s.randomText(24, "0123456789ABCDEF") + "</RequestId><HostId>" + esc(base) + "</HostId></Error>");
    }
}
