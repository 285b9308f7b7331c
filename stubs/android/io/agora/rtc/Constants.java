// Stand-in for Agora's io.agora.rtc.Constants.
package io.agora.rtc;

public class Constants {

    public static final int USER_OFFLINE_QUIT = 0;
}
