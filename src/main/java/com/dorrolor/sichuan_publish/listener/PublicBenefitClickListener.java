package com.dorrolor.sichuan_publish.listener;

/**
 * Clicks on a public-benefit (donation) item: the donate button and the item itself, by id.
 */
public interface PublicBenefitClickListener {
    /**
     * Both calls pass only the item id, not the bean.
     */
    void onDonateClick(String id);

    void onDonateItemClick(String id);
}
