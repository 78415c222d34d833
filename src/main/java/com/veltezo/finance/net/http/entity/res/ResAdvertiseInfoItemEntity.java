/*
 * One notice item: int codes for type, id, show, icon and change, a sequence number, plus uid,
 * line date, url, title and content strings.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 
 * 判断是否显示广告条目bean
 * 
 */
public class ResAdvertiseInfoItemEntity {

	/**
	 * Every int code here defaults to 0 when unset, so a 0 cannot be told apart from a missing
	 * value.
	 */
	private int boBaoType;
	private int id;
	private String uid;
	/**
	 * Date kept as text; parse it before comparing.
	 */
	private String lineDate;
	private String url;
	private String title;
	private String content;
	private int showType;
	private int iconType;
	private int changeType;
	/**
	 * Sequence number stored as given; this class does no ordering by it.
	 */
	private int seqNo;

	public int getBoBaoType() {
		return boBaoType;
	}

	public int getChangeType() {
		return changeType;
	}

	public String getContent() {
		return content;
	}

	public int getIconType() {
		return iconType;
	}

	public int getId() {
		return id;
	}

	public String getLineDate() {
		return lineDate;
	}

	public int getSeqNo() {
		return seqNo;
	}

	public int getShowType() {
		return showType;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public void setBoBaoType(int boBaoType) {
		this.boBaoType = boBaoType;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLineDate(String lineDate) {
		this.lineDate = lineDate;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
