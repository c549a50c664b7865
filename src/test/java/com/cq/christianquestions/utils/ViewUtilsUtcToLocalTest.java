package com.cq.christianquestions.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * The live popup's air time: a server UTC date as text in the device's time zone, with that zone's
 * offset on that date (half-hour offsets, summer time, the day rolling over).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsUtcToLocalTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void utcAirDateAsLocalText() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("Monday, Dec 21, 2026 at 12:30 AM", ViewUtils.getUTCTOLOCAL("2026-12-20T19:00:00.000"));

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals("Sunday, Jul 5, 2026 at 3:00 PM", ViewUtils.getUTCTOLOCAL("2026-07-05T19:00:00.000"));
        assertEquals("Sunday, Dec 20, 2026 at 2:00 PM", ViewUtils.getUTCTOLOCAL("2026-12-20T19:00:00.000"));

        // Text that is not a server date is shown as given.
        assertEquals("tonight", ViewUtils.getUTCTOLOCAL("tonight"));
    }
}
