package com.dorrolor.sichuan_publish.listener;

/**
 * Click on a contact phone number.
 */
public interface OnContactUsListener {
    /**
     * Receives the number as shown; dialling is up to the implementer.
     */
    void onTelPhoneClick(String telPhone);
}
