/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): the answer to a detail search,
 * which tells whether the place is known.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(boolean found) {
        error = found ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
    }
}
