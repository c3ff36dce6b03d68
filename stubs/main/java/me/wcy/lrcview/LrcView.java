/*
 * Stand-in for LrcView (me.wcy.lrcview, not served here): a view that reads LRC lyrics
 * ("[mm:ss.xx]line", several time tags on one line allowed, other tags skipped) and shows the
 * line for the time it is given in the middle, in the current-line colour, with the lines before
 * and after it above and below as far as the view's height allows. With no lyrics it shows its
 * label. Called members only.
 */
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private static final class Line {
        final long timeMs;
        final String text;

        Line(long timeMs, String text) {
            this.timeMs = timeMs;
            this.text = text;
        }
    }

    private final List<Line> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private int currentLine;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.LTGRAY);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setFakeBoldText(true);
    }

    /** The text shown while there are no lyrics. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Reads an LRC file (UTF-8); an unreadable file leaves no lyrics. */
    public void loadLrc(File lrcFile) {
        lines.clear();
        currentLine = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), "UTF-8"))) {
            String row;
            while ((row = reader.readLine()) != null) {
                parseRow(row.trim());
            }
        } catch (IOException e) {
            lines.clear();
        }
        Collections.sort(lines, new Comparator<Line>() {
            @Override
            public int compare(Line a, Line b) {
                return Long.compare(a.timeMs, b.timeMs);
            }
        });
        invalidate();
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /** Shows the last line whose time is not after timeMs (the first line before it starts). */
    public void updateTime(long timeMs) {
        int line = 0;
        for (int i = 0; i < lines.size() && lines.get(i).timeMs <= timeMs; i++) {
            line = i;
        }
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    private void parseRow(String row) {
        Matcher m = TIME_TAG.matcher(row);
        List<Long> times = new ArrayList<>();
        int end = 0;
        while (m.find() && m.start() == end) {
            long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
            String fraction = m.group(3);
            if (fraction != null) {
                // ".xx" is hundredths, ".xxx" thousandths, ".x" tenths
                ms += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
            }
            times.add(ms);
            end = m.end();
        }
        String text = row.substring(end).trim();
        for (long time : times) {
            lines.add(new Line(time, text));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float lineHeight = normalPaint.getFontSpacing() * 1.6f;
        float centreY = getHeight() / 2f - (normalPaint.descent() + normalPaint.ascent()) / 2;
        if (lines.isEmpty()) {
            canvas.drawText(label, x, centreY, currentPaint);
            return;
        }
        canvas.drawText(lines.get(currentLine).text, x, centreY, currentPaint);
        for (int offset = 1; centreY - offset * lineHeight + normalPaint.ascent() >= 0; offset++) {
            int before = currentLine - offset;
            int after = currentLine + offset;
            if (before < 0 && after >= lines.size()) {
                break;
            }
            if (before >= 0) {
                canvas.drawText(lines.get(before).text, x, centreY - offset * lineHeight, normalPaint);
            }
            if (after < lines.size()) {
                canvas.drawText(lines.get(after).text, x, centreY + offset * lineHeight, normalPaint);
            }
        }
    }
}
