package com.veltezo.paysdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the province query: the provinces and the banks offered for withdraw cards.
 */
public class ProvinceListInfo {

    private List<ProvinceInfo> province;
    private ArrayList<BankInfo> bank;

    public List<ProvinceInfo> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceInfo> province) {
        this.province = province;
    }

    public ArrayList<BankInfo> getBank() {
        return bank;
    }

    public void setBank(ArrayList<BankInfo> bank) {
        this.bank = bank;
    }
}
