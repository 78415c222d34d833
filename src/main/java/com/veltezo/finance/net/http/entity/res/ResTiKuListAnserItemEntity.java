/*
 * Mutable holder of four values, three ints and one String, each exposed by a plain getter and
 * setter; the ints read as 0 until set.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResTiKuListAnserItemEntity {
	private int id;
	private String answerContent;
	private int themeId;
	private int score;
	public String getAnswerContent() {
		return answerContent;
	}
	public int getId() {
		return id;
	}
	public int getScore() {
		return score;
	}
	public int getThemeId() {
		return themeId;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}
}
