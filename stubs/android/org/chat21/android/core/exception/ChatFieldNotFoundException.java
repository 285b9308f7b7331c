// Stand-in for chat21's ChatFieldNotFoundException.
package org.chat21.android.core.exception;

public class ChatFieldNotFoundException extends Exception {

    public ChatFieldNotFoundException(String message) {
        super(message);
    }
}
