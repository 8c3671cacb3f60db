/*
 * An empty class with no fields or methods that extends nothing.
 */
package com.dorrolor.sichuan_publish.viewbinder;

public class ChatSelfBubbleViewBinder {
}
