/*
 * Holds an id, a String and a list of ResTiKuListAnserItemEntity entries. The list is stored and
 * returned by reference, so changes made through getAnswerList() change this object, and it is
 * null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResTiKuListItemEntity {
	private List<ResTiKuListAnserItemEntity> answerList;
	private int id;
	private String themeContent;

	public List<ResTiKuListAnserItemEntity> getAnswerList() {
		return answerList;
	}

	public int getId() {
		return id;
	}

	public String getThemeContent() {
		return themeContent;
	}

	public void setAnswerList(List<ResTiKuListAnserItemEntity> answerList) {
		this.answerList = answerList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}

}
