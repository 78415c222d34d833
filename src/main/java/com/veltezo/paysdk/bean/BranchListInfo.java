/*
 * Holds the branch list of a branch query; the list is stored and returned as given and may be
 * null.
 */
package com.veltezo.paysdk.bean;

import java.util.List;

/**
 * Answer of the bank-branch query.
 */
public class BranchListInfo {

    private List<BranchInfo> branch;

    public List<BranchInfo> getBranch() {
        return branch;
    }

    public void setBranch(List<BranchInfo> branch) {
        this.branch = branch;
    }
}
