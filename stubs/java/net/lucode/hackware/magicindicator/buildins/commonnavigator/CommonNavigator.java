// Replacement for MagicIndicator's CommonNavigator written for this app: only the members the app
// calls. A HorizontalScrollView over a row of the adapter's titles, with its indicator drawn
// behind the selected title; the selected title is scrolled to scrollPivotX of the width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout content;
    private final LinearLayout titles;
    private IPagerIndicator indicator;
    private float scrollPivotX = 0.5f;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titles = new LinearLayout(context);
        content.addView(titles, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titles.removeAllViews();
        content.removeAllViews();
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        content.addView(titles);
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Marks the title at position selected, the others not, and scrolls to it. */
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.getChildCount()) {
            return;
        }
        for (int i = 0; i < titles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        final View selected = titles.getChildAt(position);
        if (indicator != null) {
            indicator.onSelected(selected);
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(selected.getLeft() + selected.getWidth() / 2 - (int) (getWidth() * scrollPivotX), 0);
            }
        });
    }
}
