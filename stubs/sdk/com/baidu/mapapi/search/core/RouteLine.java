// Stand-in for the Baidu map SDK (not served by any registry): one route, with its duration in seconds.
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final int duration;

    public RouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() { return duration; }
}
