/*
 * Stand-in for the MPAndroidChart library's LineChart, written for this project: only the members
 * the app calls. A View that draws its LineData: each data set as a line (straight or smooth) in
 * its colour, with optional fill, point circles and values (left out when points are closer than
 * 12dp); the x-axis limit lines with their labels; x labels through the x axis's ValueFormatter
 * (on multiples of the granularity when it is enabled, thinned so they do not overlap); y labels
 * on both sides over one automatic scale taken from all the data; and a legend underneath.
 * With setVisibleXRangeMaximum(r) and more data than that, it shows [x, x + r] where x is the
 * value last given to moveViewToX (kept inside the data); a horizontal drag scrolls it. A tap picks
 * the nearest visible point, marks it and calls onValueSelected; entries must be in ascending x.
 * There is no zoom, so setScaleYEnabled changes nothing, and no description is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private static final ValueFormatter NUMBERS = new ValueFormatter();

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private LineData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private float visibleRange, viewLeft = Float.NEGATIVE_INFINITY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp, sp;
    private final int touchSlop;
    // Geometry from the size and data, which drawing and touches are read against.
    private final RectF content = new RectF();
    private float lo, hi, yLo, yHi, axisTextHeight;
    private double yStep;
    private int yTicks;
    private float downX, downY, lastX;
    private boolean dragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRange = range;
        invalidate();
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /** Puts x at the left edge of the visible range. */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    /** The largest x of the data, 0 without data. */
    public float getXChartMax() {
        // Only the data is read here; MPAndroidChart returns the x axis's maximum, which a maximum
        // set on that axis changes.
        float[] b = bounds();
        return b == null ? 0f : b[1];
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** xMin, xMax, yMin, yMax over all entries, or null when there are none. */
    private float[] bounds() {
        if (data == null) return null;
        float[] b = null;
        for (ILineDataSet set : data.getDataSets())
            for (Entry e : set.getEntries()) {
                if (b == null) b = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        return b;
    }

    private static double niceStep(double raw) {
        if (!(raw > 0)) return 1;
        double p = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / p;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * p;
    }

    /** Sets the visible x range [lo, hi] from viewLeft, kept inside the data. */
    private void window(float[] b) {
        if (visibleRange > 0 && b[1] - b[0] > visibleRange) {
            lo = Math.max(b[0], Math.min(b[1] - visibleRange, viewLeft));
            hi = lo + visibleRange;
        } else {
            lo = b[0];
            hi = b[1];
        }
        if (hi <= lo) {
            lo -= 0.5f;
            hi += 0.5f;
        }
    }

    private float px(float x) {
        float pad = 8 * dp;
        return content.left + pad + (x - lo) / (hi - lo) * (content.width() - 2 * pad);
    }

    private float py(float y) {
        return content.bottom - (y - yLo) / (yHi - yLo) * content.height();
    }

    /** Works out the visible x range, the y scale and the content rectangle from the size and data. */
    private void layout(float[] b, List<ILineDataSet> sets) {
        // Visible x range and y scale.
        window(b);
        double span = b[3] - b[2], pad = span > 0 ? span * 0.1 : 1;
        yStep = niceStep((span + 2 * pad) / 5);
        yLo = (float) (Math.floor((b[2] - pad) / yStep) * yStep);
        yHi = (float) (Math.ceil((b[3] + pad) / yStep) * yStep);
        yTicks = (int) Math.round((yHi - yLo) / yStep);

        // Layout: y labels at both sides, x labels and legend below.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * sp);
        float yLabelWidth = 0;
        for (int k = 0; k <= yTicks; k++)
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(NUMBERS.getAxisLabel((float) (yLo + k * yStep), axisLeft)));
        yLabelWidth += 8 * dp;
        axisTextHeight = paint.descent() - paint.ascent();
        float legendHeight = drawLegend(null, sets, 0);
        content.set(getPaddingLeft() + yLabelWidth, getPaddingTop() + 12 * dp,
                getWidth() - getPaddingRight() - yLabelWidth,
                getHeight() - getPaddingBottom() - legendHeight - axisTextHeight - 6 * dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] b = bounds();
        if (b == null) return;
        List<ILineDataSet> sets = data.getDataSets();
        layout(b, sets);
        if (content.width() <= 16 * dp || content.height() <= 0) return;

        // Y grid and labels.
        paint.setStrokeWidth(1);
        for (int k = 0; k <= yTicks; k++) {
            float v = (float) (yLo + k * yStep), y = py(v);
            paint.setColor(0xFFE0E0E0);
            canvas.drawLine(content.left, y, content.right, y, paint);
            String label = NUMBERS.getAxisLabel(v, axisLeft);
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(label, content.left - 4 * dp, baseline, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(axisRight.getTextColor());
            canvas.drawText(NUMBERS.getAxisLabel(v, axisRight), content.right + 4 * dp, baseline, paint);
        }
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);

        // X labels, on a step wide enough for the widest of a few sample labels.
        ValueFormatter formatter = xAxis.getValueFormatter();
        double g = xAxis.isGranularityEnabled() && xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 0;
        float labelWidth = 24 * dp;
        for (int k = 0; k <= 2; k++) {
            double v = lo + (hi - lo) * k / 2.0;
            if (g > 0) v = Math.round(v / g) * g;
            labelWidth = Math.max(labelWidth, paint.measureText(formatter.getAxisLabel((float) v, xAxis)) + 8 * dp);
        }
        double raw = (hi - lo) / Math.max(1, Math.floor((content.width() - 16 * dp) / labelWidth));
        double xStep = g > 0 ? g * Math.max(1, Math.ceil(raw / g - 1e-6)) : niceStep(raw);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        for (double k = Math.ceil(lo / xStep - 1e-6); k * xStep <= hi + xStep * 1e-6; k++)
            canvas.drawText(formatter.getAxisLabel((float) (k * xStep), xAxis), px((float) (k * xStep)), content.bottom + 4 * dp - paint.ascent(), paint);

        canvas.save();
        canvas.clipRect(content.left, getPaddingTop(), content.right, content.bottom);

        // Limit lines, each label written upwards along its line (on its left near the right edge).
        for (LimitLine line : xAxis.getLimitLines()) {
            if (line.getLimit() < lo || line.getLimit() > hi) continue;
            float x = px(line.getLimit());
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * dp);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (line.getLabel() == null || line.getLabel().isEmpty()) continue;
            paint.setTextSize(line.getTextSize() * sp);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(line.getTextColor());
            float gap = line.getLineWidth() * dp / 2 + 2 * dp;
            float offset = x + gap + paint.descent() - paint.ascent() > content.right ? -gap - paint.descent() : gap - paint.ascent();
            canvas.save();
            canvas.rotate(-90, x, content.top);
            canvas.drawText(line.getLabel(), x - 4 * dp, content.top + offset, paint);
            canvas.restore();
        }

        // Data sets: the points in view plus one either side, so lines run to the edges.
        for (ILineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            int first = -1, last = -1, visible = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = entries.get(i).getX();
                if (x >= lo && first < 0) first = Math.max(0, i - 1);
                if (x <= hi) last = Math.min(entries.size() - 1, i + 1);
                if (x >= lo && x <= hi) visible++;
            }
            if (first < 0 || last < first) continue;
            path.reset();
            float prevX = 0, prevY = 0;
            for (int i = first; i <= last; i++) {
                float x = px(entries.get(i).getX()), y = py(entries.get(i).getY());
                if (i == first) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER)
                    path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(px(entries.get(first).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (visible * 12 * dp > content.width()) continue;
            paint.setTextSize(set.getValueTextSize() * sp);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = first; i <= last; i++) {
                Entry e = entries.get(i);
                if (e.getX() < lo || e.getX() > hi) continue;
                float x = px(e.getX()), y = py(e.getY());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 3.5f * dp, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, 1.75f * dp, paint);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(NUMBERS.getAxisLabel(e.getY(), null), x, y - 6 * dp, paint);
            }
        }

        // The selected point's cross-hairs.
        if (highlight != null && highlight.getDataSetIndex() < sets.size() && highlight.getX() >= lo && highlight.getX() <= hi) {
            ILineDataSet set = sets.get(highlight.getDataSetIndex());
            float x = px(highlight.getX()), y = py(highlight.getY());
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth() * dp);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        canvas.restore();

        drawLegend(canvas, sets, content.bottom + 6 * dp + axisTextHeight);
    }

    /** Draws the legend from top (when canvas is not null) and returns its height. */
    private float drawLegend(Canvas canvas, List<ILineDataSet> sets, float top) {
        paint.setTextSize(11 * sp);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float rowHeight = paint.descent() - paint.ascent() + 4 * dp, box = 10 * dp;
        float left = getPaddingLeft() + 8 * dp, right = getWidth() - getPaddingRight() - 8 * dp;
        float x = left, y = top;
        for (ILineDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float width = box + 4 * dp + paint.measureText(label);
            if (x > left && x + width > right) {
                x = left;
                y += rowHeight;
            }
            if (canvas != null) {
                float mid = y + rowHeight / 2;
                paint.setColor(set.getColor());
                canvas.drawRect(x, mid - box / 2, x + box, mid + box / 2, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x + box + 4 * dp, mid - (paint.ascent() + paint.descent()) / 2, paint);
            }
            x += width + 12 * dp;
        }
        return sets.isEmpty() ? 0 : y - top + rowHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] b = bounds();
        if (b != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) layout(b, data.getDataSets());
        if (b == null || content.isEmpty()) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    viewLeft = lo - (x - lastX) * (hi - lo) / (content.width() - 16 * dp);
                    window(b);
                    lastX = x;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    performClick();
                    select(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Selects the visible entry nearest to the tapped pixel. */
    private void select(float tapX, float tapY) {
        // Here a tap at any distance selects the nearest visible point, and a second tap on it
        // keeps it selected. MPAndroidChart ignores taps beyond its maximum highlight distance and
        // clears the selection when the selected point is tapped again.
        Entry best = null;
        int bestSet = -1;
        double bestDistance = Double.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++)
            for (Entry e : sets.get(s).getEntries()) {
                if (e.getX() < lo || e.getX() > hi) continue;
                double d = Math.hypot(px(e.getX()) - tapX, py(e.getY()) - tapY);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (listener == null) return;
        if (best != null) listener.onValueSelected(best, highlight);
        else listener.onNothingSelected();
    }
}
