package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import server.BirthdayServer;

/** Starts the server stand-in on the port that R.string.server_url names, for one test class. */
public class TestServer {
    private static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = BirthdayServer.start(BirthdayServer.PORT, new File("stubs/server/data"));
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
