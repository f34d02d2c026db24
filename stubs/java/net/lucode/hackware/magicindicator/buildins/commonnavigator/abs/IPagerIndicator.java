// Replacement for MagicIndicator's IPagerIndicator written for this app: a View drawn behind the
// titles, told which title is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onSelected(View title);
}
