// Stand-in for the Baidu map SDK (not served by any registry): a walking search's result (never searched here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Has no route getters, unlike the SDK.
 */
public class WalkingRouteResult extends SearchResult {
}
