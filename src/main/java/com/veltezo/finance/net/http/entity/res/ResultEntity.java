package com.veltezo.finance.net.http.entity.res;

/**
 * fap-web 响应实体的基类
 */
public class ResultEntity {
}
