// Stand-in for the AMap search SDK (com.amap.api:search): a reverse-geocode result (only its type
// is used, as a listener parameter).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
