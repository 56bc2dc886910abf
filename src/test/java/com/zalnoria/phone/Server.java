package com.zalnoria.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnoria.phone.storage.database.DatabaseHelper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The tests' side of stubs/server/ApiServer, as a rule: around each test, starts it in-process
 * and points the JVM's proxy at it.
 */
public final class Server extends ExternalResource {

    private static ServerSocket server;

    /** A fresh server, and a fresh database for Robolectric's fresh application. */
    @Override
    protected void before() throws Exception {
        server = (ServerSocket) Class.forName("ApiServer").getMethod("start", int.class).invoke(null, 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.getLocalPort());
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Override
    protected void after() {
        stop();
    }

    /** Stops the server before the test ends, for an unreachable server. */
    public static void stop() {
        try {
            server.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A GET on the server, as the phone network or another client would make it; null on an error status. */
    public static String get(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://api.example" + pathAndQuery).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done holds: the app's requests answer from a thread of their own. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
