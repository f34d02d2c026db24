// Replacement for MagicIndicator's CommonNavigatorAdapter written for this app: only the members
// the app calls. Gives the navigator its titles and its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** A View implementing IPagerTitleView. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View implementing IPagerIndicator, drawn behind the titles. */
    public abstract IPagerIndicator getIndicator(Context context);
}
