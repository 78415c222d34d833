/*
 * Carries the token and an int score; an unset score is posted as 0.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 提交风险测评：登录token和测评总分
 */
public class ReqFengCeSubmitEntity {

	private String token;
	private int score;

	public void setToken(String token) {
		this.token = token;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
