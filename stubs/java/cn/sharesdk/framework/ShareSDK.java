// Stand-in for ShareSDK (the share service is not rebuilt here): only the members the app calls.
package cn.sharesdk.framework;

public class ShareSDK {

    /** A platform whose share always reports that no share app is installed. */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
