/*
 * Draws water logs as a polyline over a horizontal axis. setGraphParams copies the logs into the
 * view's own list and asks for a redraw. onDraw then scales every day against the larger of 8 and
 * the highest count, places the days evenly from left to right, and labels each point with its
 * count and date.
 */
package com.obneria.hca.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obneria.hca.Models.WaterLog;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Line graph of the water history: one point per day in list order, its height the glasses of
 * that day, with the day ("d MMM") under it and the count above it.
 */
public class GraphLine extends View {

    /**
     * The view's own copy of the logs, replaced wholesale by setGraphParams, so later changes to
     * the caller's list do not reach the graph.
     */
    private final List<WaterLog> waterLogs = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("d MMM");

    public GraphLine(Context context) {
        this(context, null);
    }

    public GraphLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(0xFFBDBDBD);
        axisPaint.setStrokeWidth(Utils.dp2px(context, 1));
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Utils.dp2px(context, 2));
        dotPaint.setColor(0xFF1E88E5);
        textPaint.setColor(0xFF555555);
        textPaint.setTextSize(Utils.sp2px(context, 11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGraphParams(List<WaterLog> waterLogs) {
        this.waterLogs.clear();
        this.waterLogs.addAll(waterLogs);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300 by 220 dp unless the parent's spec forces or caps the size.
        setMeasuredDimension(resolveSize((int) Utils.dp2px(getContext(), 300), widthMeasureSpec),
                resolveSize((int) Utils.dp2px(getContext(), 220), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps a margin of one and a half text heights on every side, so the count above the
        // highest point and the date under the axis stay inside the view.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + textHeight;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (waterLogs.isEmpty())
            return;

        // The scale never goes below 8 glasses. Logs of 3 and 5 put 5 at five eighths of the
        // height, while a log of 12 raises the scale to 12 and reaches the top.
        int max = 8;
        for (WaterLog log : waterLogs)
            max = Math.max(max, Utils.convertToInt(log.getTotalGlass()));

        // A single log gets no step and is centred, which avoids dividing by zero. Four logs
        // across 300 px are 100 px apart.
        float step = waterLogs.size() > 1 ? (right - left) / (waterLogs.size() - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < waterLogs.size(); i++) {
            int glasses = Utils.convertToInt(waterLogs.get(i).getTotalGlass());
            float x = waterLogs.size() > 1 ? left + step * i : (left + right) / 2;
            float y = bottom - (bottom - top) * glasses / max;
            if (i == 0)
                path.moveTo(x, y);
            else
                path.lineTo(x, y);
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, dotPaint);
            canvas.drawText(String.valueOf(glasses), x, y - textPaint.getTextSize() / 2, textPaint);
            // log_date is epoch seconds
            Date day = new Date(Utils.convertToLong(waterLogs.get(i).getLogDate()) * 1000L);
            canvas.drawText(dayFormat.format(day), x, bottom + textPaint.getTextSize() * 1.2f, textPaint);
        }
        // The path is stroked after the loop, so the line is drawn over the dots and labels.
        canvas.drawPath(path, linePaint);
    }
}
