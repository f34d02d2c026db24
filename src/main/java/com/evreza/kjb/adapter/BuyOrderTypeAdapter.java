/*
 * Backs a tabbed ViewPager of order categories: each OrderTypeEntity gives one page, titled with
 * its title and filled by a new BuyOrderFragment. As a FragmentStatePagerAdapter it may destroy
 * off-screen fragments and call getItem again, so each page rebuilds its state from its arguments
 * alone.
 */
package com.evreza.kjb.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evreza.kjb.entity.OrderTypeEntity;
import com.evreza.kjb.ui.fragment.BuyOrderFragment;

import java.util.List;

public class BuyOrderTypeAdapter extends FragmentStatePagerAdapter {
    private List<OrderTypeEntity> tlist;

    public BuyOrderTypeAdapter(FragmentManager fm, List<OrderTypeEntity> tlist) {
        super(fm);
        this.tlist = tlist;
    }

    /**
     * 与ViewPager一同使用，当用户看到某个页面时会有对应title
     * 若不重写此方，则PagerAdapter提供默认title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tlist.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new BuyOrderFragment();
        Bundle args = new Bundle();
        // Passes the whole entity, not just an id, under the key threeclass_id.
        args.putSerializable("threeclass_id", tlist.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tlist.size();
    }

}
