package com.my.adpoymer.edimob.model;

import java.util.List;

/**
 * The cached whitelist of package names whose install state the ad request reports.
 */
public class MobWhitePackage {
    private List<String> pks;

    public List<String> getPks() {
        return pks;
    }
}
