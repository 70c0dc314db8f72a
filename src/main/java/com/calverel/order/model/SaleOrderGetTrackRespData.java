/*
 * Wraps a list of OrderTrack entries in a serializable holder; the list is null until setTracks is
 * called.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/*
     物流轨迹
     */
public class SaleOrderGetTrackRespData implements Serializable {

    private List<OrderTrack> Tracks;

    public List<OrderTrack> getTracks() {
        return Tracks;
    }

    public void setTracks(List<OrderTrack> tracks) {
        Tracks = tracks;
    }
}
