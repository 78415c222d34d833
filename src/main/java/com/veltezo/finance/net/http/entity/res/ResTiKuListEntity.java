/*
 * Holds a count, a title and a list of ResTiKuListItemEntity rows. The count is a separate int
 * that nothing here keeps equal to rows.size(), and rows stays null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResTiKuListEntity {
	private int count;
	private String questionTitle;
	private List<ResTiKuListItemEntity> rows;

	public int getCount() {
		return count;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public List<ResTiKuListItemEntity> getRows() {
		return rows;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setRows(List<ResTiKuListItemEntity> rows) {
		this.rows = rows;
	}

}
