// Replacement for MagicIndicator's ViewPagerHelper written for this app: only the members the app
// calls. The indicator follows the pager's selected page from the moment it is bound.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
