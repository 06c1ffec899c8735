// Stand-in for the Umeng update SDK: an update check's answer (the stand-in never has a new version).
package com.umeng.update;

public class UpdateResponse {
}
