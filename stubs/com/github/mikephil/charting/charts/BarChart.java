// Stand-in for the chart library's BarChart, a renderer that no registry serves: it draws the
// data it is given as plain bars with their labels, no more.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This stub ignores the duration and only redraws, unlike the chart library, where animateY
     * animates the bars rising along the Y axis over that time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.labels.isEmpty()) {
            return;
        }
        float max = 0;
        for (int i = 0; i < data.dataSet.entries.size(); i++) {
            max = Math.max(max, data.value(i));
        }
        float slot = getWidth() / (float) data.labels.size();
        float base = getHeight() - 30;
        for (int i = 0; i < data.dataSet.entries.size(); i++) {
            int x = data.index(i);
            paint.setColor(data.dataSet.colors[i % data.dataSet.colors.length]);
            canvas.drawRect(x * slot + slot / 4, base - base * data.value(i) / max, x * slot + slot * 3 / 4, base, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(data.labels.get(x), x * slot + 4, getHeight() - 6, paint);
        }
    }
}
