/*
 * Wraps the carousel item list. The setter stores the given list itself, and the getter returns
 * that same list, which is null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 
 * 轮播图列表数据结构
 * 
 */
public class ResCarouselListEntity {
	private List<ResCarouselListContentDataEntity> carousel;
	public List<ResCarouselListContentDataEntity> getCarousel() {
		return carousel;
	}
	public void setCarousel(List<ResCarouselListContentDataEntity> carousel) {
		this.carousel = carousel;
	}
}
