/*
 * Callback that receives a combination key type and answers with a boolean.
 */
package com.sydalix.meeting.rksdk;

public interface CombinationKeyEventListener {

    boolean onExecuteCombinationKeyType(int keyType);
}
