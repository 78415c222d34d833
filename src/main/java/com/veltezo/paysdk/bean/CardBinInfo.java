package com.veltezo.paysdk.bean;

/**
 * Card-bin lookup result kept by SDKDataManager; no field of it is read in this SDK.
 */
public class CardBinInfo {
}
