// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served by any registry here):
// the factory of page holders.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new {@link Holder} for each page the banner shows.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
