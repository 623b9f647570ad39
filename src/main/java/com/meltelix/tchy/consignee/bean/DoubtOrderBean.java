/*
 * Bmob cloud record for one doubted order. It holds an id, two time strings, a status string and a
 * looked-at flag, all through plain getters and setters.
 */
package com.meltelix.tchy.consignee.bean;

import cn.bmob.v3.BmobObject;

public class DoubtOrderBean extends BmobObject {

    /**
     * A fixed serialVersionUID keeps serialized forms compatible while the fields change.
     */
    private static final long serialVersionUID = 1L;

    private String doubt_id;
    private String doubt_bestTime;
    private String doubt_decTime;
    private String doubt_status;
    /**
     * Starts at 0 for a new record; this class sets no other value and gives the values no
     * meaning.
     */
    private int doubt_isLook = 0;

    public String getDoubt_bestTime() {
        return doubt_bestTime;
    }

    public String getDoubt_decTime() {
        return doubt_decTime;
    }

    public String getDoubt_id() {
        return doubt_id;
    }

    public int getDoubt_isLook() {
        return doubt_isLook;
    }

    public String getDoubt_status() {
        return doubt_status;
    }

    public void setDoubt_bestTime(String doubt_bestTime) {
        this.doubt_bestTime = doubt_bestTime;
    }

    public void setDoubt_decTime(String doubt_decTime) {
        this.doubt_decTime = doubt_decTime;
    }

    public void setDoubt_id(String doubt_id) {
        this.doubt_id = doubt_id;
    }

    public void setDoubt_isLook(int doubt_isLook) {
        this.doubt_isLook = doubt_isLook;
    }

    public void setDoubt_status(String doubt_status) {
        this.doubt_status = doubt_status;
    }

    /**
     * Lists every field for logging, reading the fields directly rather than through the getters.
     */
    @Override
    public String toString() {
        return "DoubtOrderBean [doubt_id=" + doubt_id + ", doubt_bestTime=" + doubt_bestTime + ", doubt_decTime="
                + doubt_decTime + ", doubt_status=" + doubt_status + ", doubt_isLook=" + doubt_isLook + "]";
    }

}
