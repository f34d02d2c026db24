package com.evreza.kjb.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank row for a floor type the list does not know.
 */
public class DefaultHolder extends RecyclerView.ViewHolder {

    public DefaultHolder(View itemView) {
        super(itemView);
    }
}
