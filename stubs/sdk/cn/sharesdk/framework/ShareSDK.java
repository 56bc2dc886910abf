/*
 * Stand-in for the sharing SDK, which no registry serves: OnekeyShare needs no set-up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
