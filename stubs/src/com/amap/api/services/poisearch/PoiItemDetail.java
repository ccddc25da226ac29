// Stand-in for the AMap search SDK (no registry serves this API): no detail search is made.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
