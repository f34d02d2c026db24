// Replacement for ConvenientBanner written for this app: only the members the app calls.
// A ViewPager of pages made by a holder creator over a list, a row of page indicator dots at the
// bottom, and turning to the next page (back to the first after the last) with a Handler.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<>();
    private int[] indicatorIds;
    private long turningTime;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                // After the last page this jumps back to page 0, so the pager scrolls back across
                // every page; the library's banner, which loops by default, keeps moving forward
                // instead.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % datas.size());
            }
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** Pages for the list: creator.createHolder() must return a Holder of the list's type. */
    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, List<T> list) {
        datas = list == null ? new ArrayList<T>() : list;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** ids: the drawable of an unselected page's dot, then of the selected page's. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        showIndicator(pager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.requestLayout();
        return this;
    }

    /** Turns to the next page every turningTime ms. */
    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        // Turning goes on while the banner is touched; the library's banner stops turning on touch
        // down and restarts it on release.
        handler.removeCallbacks(turning);
        handler.postDelayed(turning, turningTime);
        return this;
    }

    public void stopTurning() {
        handler.removeCallbacks(turning);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }
}
