package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (the result of a command sent to the push service), which no
 * registry serves: the type the command callback takes.
 */
public class GTCmdMessage {
}
