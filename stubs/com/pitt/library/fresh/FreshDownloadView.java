// Stand-in for the FreshDownloadView library, which no registry serves: a circle filled in
// proportion to the progress it is given, full at 100.
package com.pitt.library.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FreshDownloadView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void upDateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100) / 100f, true, paint);
    }
}
