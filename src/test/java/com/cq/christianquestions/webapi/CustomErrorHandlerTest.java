package com.cq.christianquestions.webapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.presenters.archive.ArchivePresenterImplt;
import com.cq.christianquestions.presenters.archive.ArchiveView;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * A failed web call reaches the screen as CustomErrorHandler's text, for each kind of
 * failure. Every call is a real Retrofit call through RestClient.get(), with the app's server
 * address setting (base_url) pointed where that failure arises.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomErrorHandlerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    @Test
    public void archiveCallWithTheServerUnreachableGivesTheNetworkText() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(app.getString(R.string.error_network),
                errorText("http://localhost:" + closedPort + "/app/webservices/", 0));
    }

    @Test
    public void eachFailureKindGivesItsText() throws IOException {
        HttpServer errors = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        errors.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"Unknown episode\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errors.start();
        try {
            assertEquals("error body", "Unknown episode",
                    errorText("http://localhost:" + errors.getAddress().getPort() + "/", 0));
        } finally {
            errors.stop(0);
        }
        // The stand-in server answers 404 with an empty body outside its web-services folder.
        String elsewhere = app.getString(R.string.base_url).replace("/app/webservices/", "/elsewhere/");
        assertEquals("HTTP status", app.getString(R.string.error_network_http_error, 404), errorText(elsewhere, 0));
        // An address without its scheme fails before any request is sent.
        assertEquals("no response", app.getString(R.string.error_no_response),
                errorText(app.getString(R.string.base_url).replace("http://", ""), 0));
        // The HTTP status text can't be had (a translation without it): the unknown text.
        assertEquals("unknown", app.getString(R.string.error_unknown),
                errorText(elsewhere, R.string.error_network_http_error));
    }

    /**
     * The text the archive screen's presenter hands its view for a failed first page, with the
     * server address baseUrl and, unless 0, the string missing left out of the app's resources.
     */
    private String errorText(String baseUrl, int missing) {
        Resources real = app.getResources();
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                if (id == missing) {
                    throw new Resources.NotFoundException("String resource ID #0x" + Integer.toHexString(id));
                }
                return id == R.string.base_url ? baseUrl : real.getString(id);
            }
        };
        new RestClient(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        String[] text = new String[1];
        new ArchivePresenterImplt(new ArchiveView() {
            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void onSuccess(ArchiveResponse archiveResponse) {
                text[0] = "no failure";
            }

            public void onError(String message) {
                text[0] = message;
            }
        }).archive("50", "1");
        TestSupport.waitFor("the call's answer", () -> text[0] != null);
        return text[0];
    }
}
