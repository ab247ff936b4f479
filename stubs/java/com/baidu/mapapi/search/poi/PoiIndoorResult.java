/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): indoor places, which this
 * stand-in never finds.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
