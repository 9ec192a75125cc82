package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import server.BirthdayServer;

/**
 * Starts the server stand-in on the port that R.string.server_url names (call start() in
 * @BeforeClass and stop() in @AfterClass), or holds that port for a server that is down. Both
 * wait while another test run holds the port.
 */
public class TestServer {
    private static HttpServer server;

    interface Bind<T> {
        T bind() throws IOException;
    }

    static <T> T onPort(Bind<T> bind) throws IOException, InterruptedException {
        for (int tries = 0; ; tries++) {
            try {
                return bind.bind();
            } catch (BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    public static void start() throws IOException, InterruptedException {
        if (server == null) {
            server = onPort(() -> BirthdayServer.start(BirthdayServer.PORT, new File("stubs/server/data")));
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The server is down until the returned socket is closed: every connection is closed unanswered. */
    public static ServerSocket down() throws IOException, InterruptedException {
        stop();
        ServerSocket socket = onPort(() -> new ServerSocket(BirthdayServer.PORT, 50, InetAddress.getByName("127.0.0.1")));
        new Thread(() -> {
            try {
                while (true) {
                    socket.accept().close();
                }
            } catch (IOException closed) {
            }
        }).start();
        return socket;
    }
}
