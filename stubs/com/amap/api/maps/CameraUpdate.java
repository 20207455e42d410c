package com.amap.api.maps;

/** Stand-in for AMap's camera change: applied to the map's camera by AMap.moveCamera. */
public abstract class CameraUpdate {
    abstract void apply(AMap map);
}
