// Replacement for MagicIndicator's WrapPagerIndicator written for this app: only the members the
// app calls. Fills a rounded box around the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View title;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) {
            return;
        }
        float h = Math.min(title.getHeight(), 30 * getResources().getDisplayMetrics().density);
        float top = title.getTop() + (title.getHeight() - h) / 2;
        canvas.drawRoundRect(new RectF(title.getLeft(), top, title.getRight(), top + h), h / 2, h / 2, paint);
    }
}
