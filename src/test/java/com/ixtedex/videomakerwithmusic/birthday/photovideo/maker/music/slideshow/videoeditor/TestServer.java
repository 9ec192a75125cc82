package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;

import server.BirthdayServer;

/**
 * Starts the server stand-in on the port that R.string.server_url names (call start() in
 * @BeforeClass and stop() in @AfterClass). Waits while another test run holds the port.
 */
public class TestServer {
    private static HttpServer server;

    public static void start() throws IOException, InterruptedException {
        for (int tries = 0; server == null; tries++) {
            try {
                server = BirthdayServer.start(BirthdayServer.PORT, new File("stubs/server/data"));
            } catch (BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
