// Replacement for ConvenientBanner's CBViewHolderCreator written for this app: only the members
// the app calls. createHolder() must return a Holder; it is called once per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
