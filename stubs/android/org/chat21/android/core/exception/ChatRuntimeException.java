// Stand-in for chat21's ChatRuntimeException.
package org.chat21.android.core.exception;

public class ChatRuntimeException extends RuntimeException {

    public ChatRuntimeException(String message) {
        super(message);
    }
}
