package com.quavabex.roommap.bean;

import java.util.List;

/**
 * Find-car floor data stored as JSON through LocalDao.setFindCarFloor: the parking space fids.
 */
public class NoLicenseFloorBean {
    private List<String> fidList;

    public List<String> getFidList() {
        return fidList;
    }
}
