package com.dorrolor.sichuan_publish.utils;

/**
 * The app's controller handed to MobSDK with the user's privacy-policy grant
 * (MobSDK.submitPolicyGrantResult). It makes no choices of its own, so MobSDK's defaults for
 * what device data it may collect apply.
 */
public class MyMobCustomController {
}
