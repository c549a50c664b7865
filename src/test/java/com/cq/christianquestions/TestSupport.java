package com.cq.christianquestions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cq.christianquestions.views.activities.MainActivity;
import com.cq.stubserver.StubServer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, started once and left running, with its clock fixed
 * by the stub.now setting, and a wait that runs the main looper until the app has handled the
 * answers.
 */
public final class TestSupport {

    /** A Thursday: no live slot, the newest aired episode is 167 and 168 is coming up. */
    public static final String THURSDAY = "2026-12-17T12:00:00Z";

    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the server unless it runs already (also when another sandbox started it), with its
     * clock fixed at now, or the real clock when now is null.
     */
    public static void startServer(String now) {
        if (now == null) {
            System.clearProperty("stub.now");
        } else {
            System.setProperty("stub.now", now);
        }
        answerRetrofitOnMainThread();
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (BindException e) {
                // Started by a test class that runs in another Robolectric sandbox.
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Retrofit 2 chooses its platform by the VM's name: on a device ("Dalvik") it answers on the
     * main thread. Robolectric's VM has another name, so the platform is chosen here as on a device.
     */
    private static void answerRetrofitOnMainThread() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /**
     * Taps the view and lets the main looper run, as a user's tap does. ButterKnife's click
     * handlers ignore taps until the looper has run after the previous one.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the device's part for a YouTube player view: the connectivity broadcast the player
     * waits for (given straight to the receivers other than MainActivity's, which would replace
     * the screen), then the player page's ready calls through its bridge, as the page's script
     * makes them in a device's WebView. Returns the player's WebView; the caller runs the looper
     * to let the app answer.
     */
    public static WebView youTubePageReady(View playerView) {
        Application app = RuntimeEnvironment.getApplication();
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(connectivity)) {
            if (!(receiver instanceof MainActivity.NetworkChangeReceiver)) {
                receiver.onReceive(app, connectivity);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(playerView);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        return page;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
