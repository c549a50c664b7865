package com.cq.christianquestions.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: the collapsible description, toasts and the server's UTC dates,
 * which come as "yyyy-MM-dd'T'HH:mm:ss.SSS".
 */
public class ViewUtils {

    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * With viewMore, cuts the text after maxLines lines and ends it with a clickable expandText
     * that shows the whole text; without it, shows the whole text followed by a "Read Less" link
     * that collapses it again.
     */
    public static void makeTextViewResizable(final TextView textView, final int maxLines, final String expandText, final boolean viewMore) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        final CharSequence fullText = (CharSequence) textView.getTag();
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (textView.getLayout() == null) {
                    return;
                }
                SpannableStringBuilder text;
                if (viewMore) {
                    if (textView.getLineCount() <= maxLines) {
                        return;
                    }
                    int lineEnd = textView.getLayout().getLineEnd(maxLines - 1);
                    int cut = Math.max(0, lineEnd - expandText.length() - 4);
                    text = new SpannableStringBuilder(fullText.subSequence(0, cut)).append("... ");
                    appendLink(text, textView, expandText, maxLines, "Read Less", false);
                } else {
                    text = new SpannableStringBuilder(fullText).append(" ");
                    appendLink(text, textView, expandText, maxLines, expandText, true);
                }
                textView.setText(text, TextView.BufferType.SPANNABLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        textView.setText(fullText);
    }

    private static void appendLink(SpannableStringBuilder text, final TextView textView, String linkText, final int maxLines, final String nextLinkText, final boolean nextViewMore) {
        int start = text.length();
        text.append(linkText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                makeTextViewResizable(textView, maxLines, nextLinkText, nextViewMore);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }
        }, start, text.length(), 0);
    }

    /**
     * The current time, sent with each search so that no cached answer is reused.
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses a server date given in UTC; null when it is missing or can't be read.
     */
    public static Date getServerUtcDate(String utcDate) {
        if (utcDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utcDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True once the given date has passed.
     */
    public static boolean isValidDateChecker(Date date) {
        return date != null && !date.after(new Date());
    }

    /**
     * A UTC air date as text in the device's time zone, e.g. "Sunday, Dec 20, 2026 at 7:00 PM";
     * the text as given when it can't be read.
     */
    public static String getUTCTOLOCAL(String utcDate) {
        Date date = getServerUtcDate(utcDate);
        if (date == null) {
            return utcDate;
        }
        SimpleDateFormat local = new SimpleDateFormat("EEEE, MMM d, yyyy 'at' h:mm a", Locale.US);
        local.setTimeZone(TimeZone.getDefault());
        return local.format(date);
    }
}
