/*
 * Supplies a pager with one RecordFragment page per OrderTypeEntity in tlist, and takes each tab's
 * title from that entity's getTitle().
 */
package com.evreza.kjb.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evreza.kjb.entity.OrderTypeEntity;
import com.evreza.kjb.ui.fragment.RecordFragment;

import java.util.List;

public class TradeTypeAdapter extends FragmentStatePagerAdapter {
    private List<OrderTypeEntity> tlist;

    public TradeTypeAdapter(FragmentManager fm,List<OrderTypeEntity> tlist) {
        super(fm);
        this.tlist=tlist;
    }


    @Override
    public Fragment getItem(int position) {
        Bundle bundle=new Bundle();
        Fragment fragment=new RecordFragment();
        // The whole entity, not an id, is stored under the key "threeclass_id", so RecordFragment
        // must read it back as a Serializable under that exact key.
        bundle.putSerializable("threeclass_id",tlist.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so tlist must not be null.
        return tlist.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tlist.get(position).getTitle();
    }



}
