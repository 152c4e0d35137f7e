/*
 * Stand-in for the map engine's native kernel library (libFMKernel), which cannot be had.
 * FMMapSDK loads it in a static block; the routing it would hold is done in Java by the
 * stand-in com.norbetor.android.analysis.navi.JniNavi, so the library itself is empty.
 */
