// Stand-in for the AMap navigation SDK (com.amap.api:navi-3dmap): a position during navigation
// (only its type is used, as a callback parameter).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
