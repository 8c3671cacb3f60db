package com.dorrolor.sichuan_publish.adapter;

/**
 * Has no members.
 */
public class WelfareAadapter{
}
