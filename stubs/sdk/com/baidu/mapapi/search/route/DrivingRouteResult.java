// Stand-in for the Baidu map SDK (not served by any registry): the routes a driving search found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<RouteLine> routeLines;

    DrivingRouteResult(List<RouteLine> routeLines) {
        this.routeLines = routeLines;
        error = routeLines.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<RouteLine> getRouteLines() {
        return routeLines;
    }
}
