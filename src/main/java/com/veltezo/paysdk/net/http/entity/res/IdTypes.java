/*
 * Pairs a certificate type code with its name; implements Serializable.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;

/**
 * 证件类型。
 */
public class IdTypes implements Serializable {

    public String idType;

    public String certName;
}
