package com.tortemex.awards;

/**
 * Receives the pay info string from an AwardsMenu button, via AwardsDialogFragment.
 */
public interface PayInfoListener {
    void onPayInfo(String payInfo);
}
