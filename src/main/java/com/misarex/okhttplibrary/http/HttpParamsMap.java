package com.misarex.okhttplibrary.http;

import java.util.HashMap;

/** 参数对-传递参数时使用 */

public class HttpParamsMap<K,V> extends HashMap<String,Object> {}
