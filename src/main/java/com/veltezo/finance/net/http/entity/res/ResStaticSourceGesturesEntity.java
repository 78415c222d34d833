/*
 * Mutable holder for display settings: three Strings, an int switch and three lists of Strings,
 * each read and written through a plain getter and setter. Lists are stored and returned by
 * reference without copying, and any field may be null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResStaticSourceGesturesEntity {
	private String background; // 手势密码背景图片
	private String lineColor; // 手势密码线条颜色
	private String darkLineColor; // 手势密码线条颜色--错误状态
	/**
	 * A plain int with no range check, so values other than 0 or 1 are stored as given; an unset
	 * field reads as 0.
	 */
	private int enable; // 手势密码是否开启：0/1
	private List<String> defaultPoints; // 手势密码单个点的显示图标 -- 默认/开始状态
	private List<String> lightPoints; // 手势密码单个点的显示图标 -- 选中状态
	private List<String> darkPoints; // 手势密码单个点的显示图标 -- 错误状态
	
	public String getBackground() {
		return background;
	}
	public String getDarkLineColor() {
		return darkLineColor;
	}

	public List<String> getDarkPoints() {
		return darkPoints;
	}

	public List<String> getDefaultPoints() {
		return defaultPoints;
	}


	public int getEnable() {
		return enable;
	}


	public List<String> getLightPoints() {
		return lightPoints;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setBackground(String background) {
		this.background = background;
	}
	public void setDarkLineColor(String darkLineColor) {
		this.darkLineColor = darkLineColor;
	}

	public void setDarkPoints(List<String> darkPoints) {
		this.darkPoints = darkPoints;
	}

	public void setDefaultPoints(List<String> pointsDefault) {
		this.defaultPoints = pointsDefault;
	}


	public void setEnable(int enable) {
		this.enable = enable;
	}


	public void setLightPoints(List<String> pointsLight) {
		this.lightPoints = pointsLight;
	}
	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

}
