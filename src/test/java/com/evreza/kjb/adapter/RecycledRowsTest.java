/*
 * Checks that list adapters bind a row view reused from a group with accounts so that no accounts
 * of the earlier group remain. In each case, row 0 is made for a group with one account, and its
 * view is passed as convertView for row 1, whose group has none. ShopAdapter, a RecyclerView
 * adapter, gets the same check by rebinding one holder. It is also checked for the position it
 * reports when a cell in its inner grid is tapped.
 */
package com.evreza.kjb.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.entity.TypeEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group rows that a list hands back for a group without accounts (home, type and category lists). */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * Builds a named group; passing null for accounts gives a group without any.
     */
    static TypeEntity type(String name, List<AccountEntity> accounts) {
        TypeEntity t = new TypeEntity();
        t.setName(name);
        t.setSublist(accounts);
        return t;
    }

    @Test
    public void aRecycledRowShowsNoAccountsOfTheGroupBefore() {
        Context ctx = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(ctx);
        AccountEntity a = new AccountEntity();
        a.setAccount_name("探店达人01");

        IndexEntity full = new IndexEntity();
        full.setData(List.of(a));
        IndexListAdapter index = new IndexListAdapter(ctx, List.of(full, new IndexEntity()));
        // Row 0's view is reused for row 1, an IndexEntity with no data, so a null inner adapter
        // shows the old one was dropped.
        View row = index.getView(1, index.getView(0, null, parent), parent);
        assertNull(((ListView) row.findViewById(R.id.lv_sublist)).getAdapter());

        List<TypeEntity> types = List.of(type("探店", List.of(a)), type("家常菜", null));
        ManageAdapter manage = new ManageAdapter(ctx, types);
        // The same reuse for ManageAdapter: row 1 is the group whose sublist is null.
        row = manage.getView(1, manage.getView(0, null, parent), parent);
        assertNull(((ListView) row.findViewById(R.id.gv_manage)).getAdapter());

        // the category grid also reports the tapped account's own position
        ShopAdapter shop = new ShopAdapter(ctx, types);
        // -9 is a value no real position takes, so a listener that never fires fails the check.
        int[] tapped = {-9};
        shop.setOnItemClickListener((entity, position) -> tapped[0] = position);
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        ShopAdapter.ViewHolder holder = shop.onCreateViewHolder(list, 0);
        shop.onBindViewHolder(holder, 0);
        // The inner grid's adapter is kept from binding row 0, so its count can be read again
        // after the holder is rebound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = holder.gv_manage.getAdapter();
        RecyclerView.ViewHolder cell = grid.createViewHolder(holder.gv_manage, 0);
        grid.bindViewHolder(cell, 0);
        // Tapping the first cell must report position 0, the account's own position in its group.
        cell.itemView.findViewById(R.id.ll_parent).performClick();
        assertEquals(0, tapped[0]);
        shop.onBindViewHolder(holder, 1);
        // Rebinding the same holder to row 1, whose group has no accounts, must leave the kept
        // grid adapter with no items.
        assertEquals(0, grid.getItemCount());
    }
}
