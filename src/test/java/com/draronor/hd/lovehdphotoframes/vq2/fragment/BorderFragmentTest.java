/*
 * Serves a tiny PNG from a local HTTP server, shows a BorderFragment with one border that has a
 * URL but no path, and clicks its list item. The test expects the fragment to download the image
 * into the app's files directory, set the border's path, store it in BorderRepository, and pass
 * the callback its id, the apply flag and the path. The download completes off the main thread, so
 * the test keeps draining the main looper until the callback fires.
 */
package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.BorderRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** picking a border downloads and stores it, then calls back with a file that decodes. */
@RunWith(RobolectricTestRunner.class)
public class BorderFragmentTest {

    @Test
    public void pickStoresTheBorderAndCallsBackWithItsFile() throws Exception {
        // A 3x3 RGB image encoded as PNG; the last assertion decodes the saved file with ImageIO,
        // so this must be real image data.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which getAddress() reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG, and the content length is set from png.size() before the
        // body is written.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            ArrayList<BorderResponse.Border> borders = new ArrayList<>();
            // The null path marks the border as not yet downloaded.
            borders.add(new BorderResponse.Border(7, "Border 7",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/7.png", null));
            // A one-element array, so the lambda can store the callback's text.
            String[] got = new String[1];
            BorderFragment fragment = new BorderFragment((id, path, apply) -> got[0] = id + " " + apply + " " + path,
                    borders, true);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Runs pending main-thread work so the RecyclerView has laid out its child before the
            // click.
            shadowOf(Looper.getMainLooper()).idle();

            ((RecyclerView) fragment.getView().findViewById(R.id.itemRecyclerView)).getChildAt(0).performClick();
            // Polls up to 500 times, 10 ms apart (about 5 seconds), running main-looper tasks each
            // round so a posted callback can run.
            for (int i = 0; i < 500 && got[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // The path is read from this same Border object, which the fragment is expected to
            // update in place.
            String path = borders.get(0).getPath();
            assertEquals("7 true " + path, got[0]);
            assertTrue(path.startsWith(host.getFilesDir().getPath()));
            assertNotNull(ImageIO.read(new File(path)));
            BorderResponse.Border stored = new BorderRepository().getItems(host).get(0);
            assertEquals(7, stored.getId());
            assertEquals(path, stored.getPath());
        } finally {
            // Stops at once in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
