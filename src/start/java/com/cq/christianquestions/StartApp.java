package com.cq.christianquestions;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cq.christianquestions.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: the stand-in server from stubs/ on the real clock, then
 * MainActivity created through Robolectric as the launcher would create it. Once Home has loaded
 * its data, the screen is drawn into a PNG whose path is printed. Run by `mvn -Pstart test` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView podcastNo = activity.findViewById(R.id.podcast_no);
        View liveLayout = activity.findViewById(R.id.live_layout);
        // Home has loaded when the latest podcast (or, during a live show, the live layout) shows.
        TestSupport.waitFor("Home's data", () -> podcastNo.getText().length() > 0 || liveLayout.getVisibility() == View.VISIBLE);
        // Lets the images arrive too.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the Home screen: " + png);
    }
}
