// Stand-in for the WeChat SDK's WXWebpageObject: only the field the app sets.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
