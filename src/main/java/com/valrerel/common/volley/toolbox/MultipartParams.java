package com.valrerel.common.volley.toolbox;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 上传的文件：key 同时作为表单项名和文件名，按放入顺序发送。
 */
public class MultipartParams extends LinkedHashMap<String, File> {
}
