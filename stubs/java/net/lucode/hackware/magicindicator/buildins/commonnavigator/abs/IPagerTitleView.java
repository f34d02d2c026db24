// Replacement for MagicIndicator's IPagerTitleView written for this app: a tab title (a View)
// told when its page is selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
