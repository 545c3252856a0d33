/*
 * Stand-in for RongCloud IMLib's MessageTag (the SDK is not served here): names a message type
 * and says how it is stored.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link io.rong.imlib.model.MessageContent} class with its object name (e.g. "RC:TxtMsg")
 * and its storage flag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    /** Object name of the message type. */
    String value();

    /** Storage flag: 1 persisted, 2 counted as unread, 3 both. */
    int flag();
}
