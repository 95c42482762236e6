/*
 * Stand-in for the game's server (data list and archive, promotion time, web log): a static file
 * server on loopback over a folder that a test or the start builds. Jetty's ResourceHandler does
 * the serving, Range requests included; this class only records each request's path and query.
 * res/raw/data points the game at PORT. See README.md, "Stand-ins".
 */
package com.solsatra.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.resource.ResourceFactory;

public final class GameServer implements AutoCloseable {
    public static final int PORT = 18765;

    /** Path and query of every request, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Server server = new Server();

    public GameServer(File folder) throws Exception {
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("localhost");
        connector.setPort(PORT);
        server.addConnector(connector);
        ResourceHandler files = new ResourceHandler();
        files.setBaseResource(ResourceFactory.of(server).newResource(folder.toPath()));
        files.setDirAllowed(false);
        server.setHandler(new Handler.Wrapper(files) {
            @Override
            public boolean handle(Request request, Response response, Callback callback) throws Exception {
                requests.add(request.getHttpURI().getPathQuery());
                return super.handle(request, response, callback);
            }
        });
        server.start();
    }

    /**
     * Writes the game data into folder: data.zip holding the given files, and data.txt listing
     * its version, size and MD5. Returns the archive's bytes.
     */
    public static byte[] publishGameData(File folder, String version, Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        byte[] archive = bytes.toByteArray();
        folder.mkdirs();
        Files.write(new File(folder, "data.zip").toPath(), archive);
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(archive));
        String list = "VERSION=" + version + "\nSIZE=" + archive.length + "\nMD5=" + md5 + "\n";
        Files.write(new File(folder, "data.txt").toPath(), list.getBytes(StandardCharsets.UTF_8));
        return archive;
    }

    @Override
    public void close() throws Exception {
        server.stop();
    }
}
