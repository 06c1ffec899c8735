// Stand-in for the Umeng share SDK: the share settings; the platforms offered are not recorded.
package com.umeng.socialize.bean;

public class SocializeConfig {
    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
