/*
 * Runs a small HTTP file server for one folder and lets callers restart or stop it. startServer
 * stops any running server, then keeps the new one only once it has started, so server is null
 * whenever nothing runs. Both methods are synchronized on the manager. Each request is checked for
 * its method, resolved to a file inside the root, and answered whole or as the one byte range it
 * asks for.
 */
package com.vallanex.sniffings.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves one folder's files over HTTP on a port of all interfaces (so a TV on the network can play them), with byte ranges.
 */
public class WebServerManager {

    /**
     * The server started last, or null when none runs or the last start failed.
     */
    private FileServer server;

    /** Starts serving root on port, replacing a server this manager started before. */
    public synchronized void startServer(int port, String root) {
        stopServer();
        FileServer fileServer = new FileServer(port, new File(root));
        try {
            // The second argument makes the server's threads daemons, so they do not keep the
            // process alive.
            fileServer.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            server = fileServer;
        } catch (IOException e) {
            Log.e("WebServerManager", "server not started on port " + port, e);
        }
    }

    public synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static class FileServer extends NanoHTTPD {
        private final File root;

        FileServer(int port, File root) {
            super(null, port);
            this.root = root;
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (session.getMethod() != Method.GET && session.getMethod() != Method.HEAD) {
                return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "Method not allowed");
            }
            File file = resolve(session.getUri());
            if (file == null || !file.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
            try {
                return fileResponse(file, session.getHeaders().get("range"));
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Read error");
            }
        }

        /** The file for a request path, or null when it would lie outside the root folder. */
        private File resolve(String uri) {
            try {
                String base = root.getCanonicalPath();
                File file = new File(root, uri == null ? "" : uri).getCanonicalFile();
                String path = file.getPath();
                // Canonical paths fold "..", so "/../x" lands outside base and gives null. The
                // root itself resolves, but it is a folder, which serve answers with 404.
                return path.equals(base) || path.startsWith(base + File.separator) ? file : null;
            } catch (IOException e) {
                return null;
            }
        }

        private Response fileResponse(File file, String range) throws IOException {
            String mime = getMimeTypeForFile(file.getName());
            long length = file.length();
            long start = 0;
            long end = length - 1;
            boolean partial = false;
            // Only a single "bytes=" range is honored; a list with commas, or a header that fails
            // to parse, gets the whole file with 200.
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] parts = range.substring(6).trim().split("-", 2);
                try {
                    if (parts[0].isEmpty()) {
                        // A suffix range counts from the end: "bytes=-500" on a 1000-byte file
                        // gives start 500 and end 999. Asking for more than the length starts at
                        // 0.
                        start = Math.max(0, length - Long.parseLong(parts[1].trim()));
                    } else {
                        start = Long.parseLong(parts[0].trim());
                        if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                            // The end is capped at the last byte, so "bytes=0-5000" on a 1000-byte
                            // file sends bytes 0 to 999.
                            end = Math.min(end, Long.parseLong(parts[1].trim()));
                        }
                    }
                    partial = true;
                } catch (NumberFormatException e) {
                    partial = false;
                }
            }
            // A range that cannot be met gets 416 with the total length, for example "bytes=1000-"
            // on a 1000-byte file, or any range on an empty file.
            if (partial && (start >= length || start > end)) {
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
            InputStream in = new FileInputStream(file);
            long skipped = 0;
            // skip may move fewer bytes than asked, so it repeats until start is reached or a call
            // makes no progress.
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            Response response;
            if (partial) {
                // Both ends are inclusive: start 500 and end 999 send 500 bytes.
                response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            } else {
                response = newFixedLengthResponse(Response.Status.OK, mime, in, length);
            }
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
    }
}
