package com.dorrolor.sichuan_publish.listener;

/**
 * The two option buttons of the public-benefit channel: donate and public welfare.
 */
public interface OnBenefitOpetionListener {
    /**
     * Both buttons take no argument because they belong to the channel, not to an item.
     */
    void onDonateClick();

    void onPublicWelfarecClick();
}
