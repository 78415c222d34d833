/*
 * Builds a scrollable finance home page from a list of server-described floors, and fills product
 * floors with product data that is queried separately. setLayoutData turns each floor into one
 * layoutOrder entry plus a parameter Vector in modelData stored under the same index. addModels
 * then inflates a view group for each index into container and records its type and child views in
 * maps keyed by that index. Product results go through setProductsData into productData, and
 * updateProductModelView slices them onto the stored views. onCreateView first draws a cached copy
 * of the layout and then sends the network request; pull-to-refresh sends that request again.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.app.utils.StringUtil;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseFragment;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.adapter.ToolGridAdapter;
import com.veltezo.finance.net.NetConfig;
import com.veltezo.finance.net.http.request.QueryProductsRequest;
import com.veltezo.finance.net.http.request.WalletLayoutRequest;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.req.ReqQueryProductsEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentFloorsObjectEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResProductsContentModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResQueryProductsDetailEntity;
import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;
import com.veltezo.finance.view.CustomerGridView;
import com.veltezo.finance.view.LicaiProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LiCaiFragmentNew extends BaseFragment implements OnRefreshListener<ScrollView>{
	
	/**
	 * Uses the runtime class name, so a subclass logs under its own name.
	 */
	final String TAG = getClass().getName();
	
	//用于布局的
	private LinearLayout container;
	private LayoutInflater inflater;
	PullToRefreshScrollView2 pullRefreshView;
	private MyScrollView scrollView;
	int scrollPosition = 0;
	
	Gson gson = new Gson();
	HomeActivity homeActivity;
	private NetConfig requestManager;
	private boolean firstLoad = true;
	
	String pageTag;
	
	int screenWidth;
	//用于布局的
	Map<Integer,LayoutType> layoutTypes = new HashMap<Integer,LayoutType>();
	/**
	 * For each product floor index, a flat list of child views: seven per fixed-term or transfer
	 * row (logo, name, rate, term, amount, earnings, progress bar) or four per fund row. Update
	 * methods slice the list by that stride.
	 */
	Map<Integer,List<View>> modelViews = new HashMap<Integer,List<View>>();
	/**
	 * For each index, the parameter Vector built while parsing. Product floors hold the floor
	 * entity and product count, titles hold four strings, the tool bar holds five parallel lists
	 * and dividers hold an empty Vector.
	 */
	private Map<Integer,Vector> modelData = new HashMap<Integer,Vector>();
	
	//等待处理的models
	List<Integer> pendingIndexes = new ArrayList<Integer>();
	//加载标记
	Map<Integer,Boolean> loadingFlags = new HashMap<Integer,Boolean>();
	//index and position
	Map<Integer,Integer> positions = new HashMap<Integer,Integer>();
	//productData
	Map<Integer,Vector> productData = new HashMap<Integer,Vector>();
	//存放modelviews
	Map<Integer,List<View>> productViews = new HashMap<Integer,List<View>>(); 
	
	/**
	 * One entry per drawable floor, in parse order. An entry's position is the index key used by
	 * every per-index map, so each handle method appends here first and then stores its data at
	 * size minus one.
	 */
	private ArrayList<LayoutType> layoutOrder = new ArrayList<LayoutType>();
	
	JumpFlag jumpFlag;
	
	/**
	 * Takes the current scroll offset and requests product data for pending floors that have come
	 * within reach. It shares the fragment's monitor with setLayoutData and addModels, so it
	 * cannot run while they clear and rebuild the maps.
	 */
	synchronized void processPendingModels(int position){
		// When nothing is flagged for loading, the scan is skipped.
		if(loadingFlags.size()<=0){
			return;
		}
		
		for (int i = 0; i < pendingIndexes.size(); i++) {
			int index = pendingIndexes.get(i);
			// A pending floor loads once its recorded position is within the scroll offset plus
			// the preload offset (a screen height) plus 50 px. Its flag is removed first, so later
			// scroll events do not request it again, even though it stays in pendingIndexes.
			if(loadingFlags.containsKey(index) && loadingFlags.containsKey(index) && positions.get(index)<position+50+IApplication.getInstance().getPreloadOffset()){
				//需要加载的index
				loadingFlags.remove(index);
				getModelData(index);
			}
		}
	}
	
	/**
	 * 更新理财产品的UI
	 * @param index
	 * @param type
	 */
	private void updateProductModelView(int index,LayoutType type) {
		
		// Does nothing until both query results (productData) and inflated views (modelViews)
		// exist for the index, so callers may invoke it before either is ready.
		LogUtils.d(TAG, "updateProductModelView =  type"+type);
		Vector datas = productData.get(index);
		List<View> views = modelViews.get(index);
		if (datas != null && datas.size() > 0 && views != null && views.size()>0 ) {  //已经加载完成
			switch (type) {
			//正常产品model
			case Dingqi_layout:
			case ZhuanRang_laylout:
				if(datas.size()<4){
					LogUtils.e(TAG, "Dingqi_layout   datas.size is wrong");
					return;
				}
				// For these layouts setProductsData stores display texts at 0, click links at 1,
				// progress ids at 2 and product types at 3. Going by content, the call below
				// passes links, texts, ids and types in the order updateType7ModelUI reads them.
				List<String> oneLogoParams = (List<String>) datas.elementAt(0);
				List<String> twoTextViewParams = (List<String>) datas.elementAt(1);
				List<String> threeOnClickParams = (List<String>) datas.elementAt(2);
				List<String> fourProgressParams = (List<String>) datas.elementAt(3);
				
				if(twoTextViewParams==null || oneLogoParams==null){
					LogUtils.e(TAG, "Dingqi_layout   param is null");
					return;
				}
				
				// The last argument becomes setViewOnClick's onclick flag. It is true for
				// fixed-term floors, which then need one product id per link, and false for
				// transfer floors.
				if(type==LayoutType.Dingqi_layout){
					updateType7ModelUI(views, twoTextViewParams, oneLogoParams, threeOnClickParams, fourProgressParams, index, true);
				}else{
					updateType7ModelUI(views, twoTextViewParams, oneLogoParams, threeOnClickParams, fourProgressParams, index, false);
				}
				
				break;
				
			case Jijing_layout:
				if(datas.size()<3){
					LogUtils.e(TAG, "Jijing_layout   datas.size is wrong");
					return;
				}
				// For funds, element 0 holds four display texts per product, element 1 the links
				// and element 2 the product types.
				oneLogoParams = (List<String>) datas.elementAt(0);
				twoTextViewParams = (List<String>) datas.elementAt(1);
				threeOnClickParams = (List<String>) datas.elementAt(2);
				
				if(twoTextViewParams==null || oneLogoParams==null){
					LogUtils.e(TAG, "Jijing_layout   param is null");
					return;
				}
				
				updateJijinModelUI(views, oneLogoParams, twoTextViewParams, threeOnClickParams, index);
				
				break;
			}
		}
	}
	
	/**
	 * 解析产品楼层的内容
	 */
	private void handleProductModel(int floorNum,String title,ResFirstPageContentFloorsObjectEntity floorContext){
		
		// The product count sets how many rows addDingQiModel or addJiJinModel inflate. It is the
		// requested number when the server picks products automatically, and otherwise the number
		// of listed items.
		int prodNum = 0;
		if(floorContext.isAutoProd()){
			//产品为自动获取
			prodNum = floorContext.getProdNum();
		}else{
			if(floorContext.getCompContext()!=null && floorContext.getCompContext().size()>0){  //有数据
				prodNum = floorContext.getCompContext().size();
			}
		}
		//真的没数据
		if(prodNum == 0){
			// A floor with no products adds no layoutOrder entry, so the following floors keep
			// consecutive indexes.
			LogUtils.e(TAG, " handleProductModel 没有数据");
			return;
		}
		
		//有数据
		Vector vector = new Vector();
		// getModelData reads element 0 back as the floor entity, and the add methods read element
		// 1 as the row count.
		vector.addElement(floorContext);   //0 楼层内容
		vector.addElement(prodNum);        //1 产品个数
		
		switch (floorNum) {
		// Floor 4 becomes a single description card. Its first listed item supplies the texts,
		// link and icon stored at element 2, and without that item the floor is dropped.
		case 4:
			
			if(floorContext.getCompContext()!=null && floorContext.getCompContext().size()>0 && floorContext.getCompContext().get(0)!=null){
				ResFirstPageContentModelItemEntity threeItem = floorContext.getCompContext().get(0);
				
				List<String> threeParams = new ArrayList<String>();
				threeParams.add(threeItem.getTypeDesc());  //0 类型描述
				threeParams.add(threeItem.getTagContent());  //1 标签内容
				threeParams.add(threeItem.getProdUrl());    //2 跳转链接 
				threeParams.add(threeItem.getLogoUrl());	//3 图标
				
				vector.addElement(threeParams);
				layoutOrder.add(LayoutType.Tuniubao_layout);
				break;
			}else{
				return;
			}
			
		case 7:
			layoutOrder.add(LayoutType.Dingqi_layout);
			break;
			
		case 10:
			layoutOrder.add(LayoutType.Jijing_layout);
			break;
			
		case 13:
			layoutOrder.add(LayoutType.ZhuanRang_laylout);
			break;
		}
		
		// Reached only after an entry was appended, so the vector lands on that entry's index.
		modelData.put(layoutOrder.size()-1, vector);
		
	}
	
	/**
	 * 对部分点击事件设置
	 * @param index
	 * @param namelist 点击的名称
	 * @param clickViewList
	 * @param clickList
	 */
	private void setViewOnClick(int index,List<String> namelist,List<View> clickViewList,List<String> clickList,boolean onclick,List<String> productIdList,List<String> typeList) {
		
		// Attaches a ProductClickListener to each whole row view that has a matching link; rows
		// beyond the number of links get no listener. Each listener receives the full name, type,
		// link and id lists plus its own position i.
		if (clickViewList == null || clickList == null) {
			LogUtils.e(TAG, "setViewOnclick PARAM is null");
			return;
		}
		// With onclick set, product ids must pair one-to-one with links. For example, three links
		// and two ids abort before any listener is set.
		if(onclick && (productIdList == null || productIdList.size()!=clickList.size())){
			LogUtils.e(TAG, "setViewOnclick flag is wrong");
			return;
		}
		
		// This only logs; surplus links are ignored by the loop bound below.
		if(clickList.size()>clickViewList.size()){
			LogUtils.e(TAG, "setViewOnclick urls size is bigger");
		}
		
		String typeTitle = "";
		Vector vector = modelData.get(index);
		if(vector!=null && vector.size()>=4){
			if(vector.elementAt(3) instanceof String){
				typeTitle = (String) vector.elementAt(3);
			}
		}
		
		for (int i = 0; i < clickViewList.size(); i++) {
			if(i<clickList.size()){
				View view = clickViewList.get(i);
				view.setOnClickListener(new ProductClickListener(this,namelist,i,typeList,clickList,onclick,productIdList));
			}
		}
	}
	
	
	/**
	 * Dividers need no data. Only the type is recorded, so the index still has a layoutTypes
	 * entry.
	 */
	private void addDividingModel(LayoutInflater inflater,int index){
		
		LayoutType type = LayoutType.Dividing_Model;
		// Inflated with no root, so the XML root's layout parameters are not applied; container
		// gives the view default parameters when it is added.
		View modelView = inflater.inflate(R.layout.ll_dividing, null, false);
		layoutTypes.put(index, type);
		container.addView(modelView);
		
	}
	
	/**
	 * 添加定期和债券转让model
	 * @param inflater
	 * @param layoutType 0 定期  1 债券转让
	 * @param index
	 */
	private void addDingQiModel(LayoutInflater inflater,int layoutType,int index,boolean isRefresh,boolean isSrcroll) {
		// Inflates one item_type7 row per product and registers the row roots and child views
		// under index. Depending on the flags it then fills the rows from stored results, sends a
		// query, or leaves the work to a posted runnable.
		Vector modelParams = modelData.get(index);
		if(modelParams==null || modelParams.size()<2){
			LogUtils.e(TAG, "addDingQiModel DATA WRONG");
			return;
		}
		//个数
		int counts = (Integer) modelParams.elementAt(1);
		
		LogUtils.d(TAG, "addDingQiModel counts ="+counts+" index ="+index);
		
		LayoutType type = null;
		
		
		if(layoutType == 0){
			type =LayoutType.Dingqi_layout;
		}else{
			type =LayoutType.ZhuanRang_laylout;
		}

		List<View> views = new ArrayList<View>();
		List<View> wholeViews = new ArrayList<View>();
		
		View modelView = null;
		View firstLogoView = null;
		
		
		for (int i = 0; i < counts; i++) {
			
			
			modelView = inflater.inflate(R.layout.item_type7, null, false);
			
			ImageView  logoImageView = (ImageView) modelView.findViewById(R.id.iv_product_logo);
			TextView productName = (TextView) modelView.findViewById(R.id.typeDesc);
			TextView yearRateView = (TextView) modelView.findViewById(R.id.tag);
			TextView timeLimitView = (TextView) modelView.findViewById(R.id.tag_content);
			TextView quotaView = (TextView) modelView.findViewById(R.id.expected_return);
			TextView earnView = (TextView) modelView.findViewById(R.id.tv_earn_money);
			LicaiProgressBar calendarMoneyView = (LicaiProgressBar) modelView.findViewById(R.id.my_calendar_money);
			
			views.add(logoImageView);
			views.add(productName);
			views.add(yearRateView);
			views.add(timeLimitView);
			views.add(quotaView);
			views.add(earnView);
			views.add(calendarMoneyView);
			
			// Progress bars start hidden; setProgressBar shows them only for transfer floors or
			// for sub type "1".
			calendarMoneyView.setVisibility(View.GONE);
			
			wholeViews.add(modelView);
			container.addView(modelView);
			
			// Keeps the first row, on which the refresh path posts its runnable.
			firstLogoView = i==0? modelView:firstLogoView;
		}
		
		productViews.put(index, wholeViews);
		

		modelViews.put(index, views);
		layoutTypes.put(index, type);
		
		// isRefresh false is the cached-layout path. The floor is taken off the pending list and,
		// if it has no results, a query is sent only when isSrcroll is false. When called from
		// setLayoutData, productData has just been cleared, so the update branch does not run
		// there.
		if(!isRefresh){
			//移除
			pendingIndexes.remove(Integer.valueOf(index));
			loadingFlags.remove(index);
			//不是刷新的时候才会走这一步
			//对产品进行赋值
			if(productData.containsKey(index)){  //有值
				updateProductModelView(index,type);
			}else{
				//没有数据  开始加载
				if(!isSrcroll){
					getModelData(index);
				}
				
			}
		}
		
		// On the network path nothing is queried here. The runnable waits in the first row's
		// message queue and runs after this rebuild returns, when the row is already attached to
		// container.
		if(isRefresh && firstLogoView!=null){
			firstLogoView.post(new DingQiModelRunnable(this, firstLogoView, index));
		}
	}
	
	
	
	/**
	 *     添加单独的产品描述model
	 */
	private void addVelteZoBaoLayout(LayoutInflater inflater,int index,boolean isRefresh,boolean isScroll){
		
		// Draws floor 4's single card from the four strings handleProductModel stored at element
		// 2: tag, title, link and icon.
		Vector modelDatas = modelData.get(index);
		if(modelDatas==null || modelDatas.size()<3){
			LogUtils.e(TAG, "addVelteZoBaoLayout DATA WRONG");
			return;
		}
		
		List<String> list = (List<String>) modelDatas.elementAt(2);
		
		if(list==null || list.size()<3){
			LogUtils.e(TAG, "addVelteZoBaoLayout param is null");
			return ;
		}
		
		// By position, the item's type description is shown as the tag and its tag content as the
		// title.
		String tag = list.get(0);
		String title = list.get(1);
		String url = list.get(2);
		
		LogUtils.d(TAG, "addVelteZoBaoLayout  index ="+index);
		
		LayoutType type = LayoutType.Tuniubao_layout;
		
		View modelView = inflater.inflate(R.layout.item_product_description, null, false);
		TextView titleView = (TextView) modelView.findViewById(R.id.item_product_first_title);
		TextView tagView = (TextView) modelView.findViewById(R.id.item_product_second_title);
		TextView dataView = (TextView) modelView.findViewById(R.id.item_product_click_title);
		
		titleView.setText(title);
		// The tag view is made visible only when there is text; otherwise it keeps the state set
		// in the layout.
		if (!TextUtils.isEmpty(tag)) {
			tagView.setVisibility(View.VISIBLE);
			tagView.setText(tag);
		}
		
		// Without a link the card gets no click listener.
		if (!TextUtils.isEmpty(url)) {
			modelView.setOnClickListener(new VelteZoBaoClickListener(this, url));
		}
		
		// The fourth entry is the icon URL; when it is empty, the layout's image stays as it is.
		if(list.size()>=4){
			ImageView logoView = (ImageView) modelView.findViewById(R.id.iv_item_product_description);
			String imageUrl = list.get(3);
			if(!TextUtils.isEmpty(imageUrl)){
				CommonUtils.loadImage(logoView, imageUrl, 0, 0);
			}
		}
		
		container.addView(modelView);
		layoutTypes.put(index, type);
		// Unlike product rows, the card sends its query right away on refresh. On the cached path
		// it queries only when isScroll is false, and setLayoutData passes true there.
		if(isRefresh){
			getVeltezoBaoData(dataView);
		}else{
			
			pendingIndexes.remove(Integer.valueOf(index));
			loadingFlags.remove(index);
			
			if(productData.containsKey(index)){
				//存在赋值
				updateProductModelView(index,type);
			}else{
				//要请求数据
				if(!isScroll){
					getVeltezoBaoData(dataView);
				}
			}
		}
	}
	/**
	 * Requests one automatically chosen product of type 1. The callback receives the card's
	 * TextView to show the result.
	 */
	private void getVeltezoBaoData(TextView view) {
		if(view==null){
			LogUtils.d(TAG, "getVeltezoBaoData textView is null");
			return;
		}
		
		LogUtils.d(TAG, "getVeltezoBaoData");
		
		ReqQueryProductsEntity reqQueryProductsEntity = new ReqQueryProductsEntity();
		reqQueryProductsEntity.setAutoProd(true);
		reqQueryProductsEntity.setAutoProdType(1);	//自动获取产品的产品类型，固定为1
		QueryProductsRequest request = new QueryProductsRequest(new VeltezoBaoDataCallback(this, view));
		request.sendRequest(reqQueryProductsEntity);
	}
	
	/**
	 * 调用队列请求产品信息
	 */
	private void queryProductsData(ResFirstPageContentFloorsObjectEntity context,int index,LayoutType type) {
		
		// Builds a product query from the floor's settings and copies each listed item, field by
		// field, into the request's item type. The callback is given index and type so the
		// response can be matched to this floor.
		LogUtils.d(TAG, "queryProductsData");
		
		ReqQueryProductsEntity reqQueryProductsEntity = new ReqQueryProductsEntity();
		List<ResProductsContentModelItemEntity> content = null;
		// When the floor has no listed items, the request carries a null item list.
		if(context.getCompContext()!=null){
			content = new ArrayList<ResProductsContentModelItemEntity>();
			ResProductsContentModelItemEntity contentItem = null;
			for(ResFirstPageContentModelItemEntity item : context.getCompContext()){
				contentItem = new ResProductsContentModelItemEntity();
				contentItem.setTagContent(item.getTagContent());
				contentItem.setNeedTag(item.isNeedTag());
				contentItem.setProdId(item.getProdId());
				contentItem.setProdType(item.getProdType());
				contentItem.setProdUrl(item.getProdUrl());
				contentItem.setTypeDesc(item.getTypeDesc());
				
				content.add(contentItem);
			}			
		}
		
		reqQueryProductsEntity.setAutoProd(context.isAutoProd());
		reqQueryProductsEntity.setAutoProdType(context.getAutoProdType());
		reqQueryProductsEntity.setCompContext(content);
		reqQueryProductsEntity.setCompTitle(context.getCompTitle());
		reqQueryProductsEntity.setModelType(context.getModelType());
		reqQueryProductsEntity.setNeedTag(context.isNeedTag());
		reqQueryProductsEntity.setProdNum(context.getProdNum());
		reqQueryProductsEntity.setTagContent(context.getTagContent());
		reqQueryProductsEntity.setAutoTypeDesc(context.getAutoTypeDesc());
		
		QueryProductsRequest productsRequest  = new QueryProductsRequest(new ProductsDataCallback(this, index, type));
		productsRequest.sendRequest(reqQueryProductsEntity);
	}
	
	/**
	 * Turns the sold share into a percent for the bar. For example, remain "0.5" gives 50, and
	 * "0.999" gives 99 because the value is truncated, not rounded.
	 */
	private void setProgressBar(LicaiProgressBar bar,String flag,String remain,int index) {
		if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(remain) || bar==null) {
			LogUtils.e(TAG, "setProgressBar null");
			bar.setVisibility(View.GONE);
			return;
		}
		
		// The type recorded by addDingQiModel for this index. A transfer floor shows its bar
		// whatever the flag is.
		LayoutType layout_type = layoutTypes.get(index);
		if(layout_type==null){
			LogUtils.e(TAG, "setProgressBar layout_type is null");
		}
		
		double progress = 0;
		try {
			progress = Double.parseDouble(remain.trim());
		} catch (NumberFormatException e) {
			bar.setVisibility(View.GONE);
			return ;
		}
		
		progress = (int) (progress*100);
		bar.setVisibility(View.VISIBLE);
		
		// The bar stays visible for a transfer floor or when the flag (the product sub type) is
		// "1"; otherwise it is hidden again.
		if(layout_type==LayoutType.ZhuanRang_laylout || ( !TextUtils.isEmpty(flag) && "1".equals(flag))){
			bar.setVisibility(View.VISIBLE);
			bar.setProgress((int)progress);
			
		}else{
			bar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Floor 3 gives a plain title, and floors 6, 9 and 12 give a clickable one. Any other number
	 * is logged and adds no entry.
	 */
	private void handleTitleModel(String floor_title,int floorNum,List<ResFirstPageContentModelItemEntity> title_params){
		if(title_params==null || title_params.size() == 0){
			LogUtils.e(TAG, "handleTitletModel return data is null!!");
			return ;
		}
		switch (floorNum) {
		case 3:
			layoutOrder.add(LayoutType.Title_Model);
			break;
		case 6:
		case 9:
		case 12:
			layoutOrder.add(LayoutType.Title_Model_Click);  
			break;

		default:
			LogUtils.e(TAG, "TitlteModel floorNum = "+floorNum);
			return;
		}
		
		// Stores first title, second title, second-title link and floor title at positions 0 to 3.
		// Only the first item of the list is used.
		Vector titleData = new Vector();               //在这里将数据一次赋值给容器
		titleData.addElement(title_params.get(0).getFirstTitle());
		titleData.addElement(title_params.get(0).getSecondTitle());
		titleData.addElement(title_params.get(0).getSecondUrl());
		titleData.addElement(floor_title);
		
		modelData.put(layoutOrder.size()-1, titleData);
	}
	
	/**
	 * 标题布局 此时只处理标题
	 * @param inflater
	 * @param index
	 */
	private void addTitleModel(LayoutInflater inflater, int index) {
		// Sets both titles from elements 0 and 1. With fewer than two elements, the inflated views
		// keep the text from the layout.
		LayoutType type = LayoutType.Title_Model;
		View modelView = inflater.inflate(R.layout.item_title, null, false);
		TextView firstTitle = (TextView) modelView
				.findViewById(R.id.item_title_first_title);
		TextView secondTitle = (TextView) modelView
				.findViewById(R.id.item_title_second_title);

		layoutTypes.put(index, type);
		
		Vector title_params = modelData.get(index);
		if(title_params!=null && title_params.size()>=2){
			String firstString = (String) title_params.elementAt(0);
			String secondString = (String) title_params.elementAt(1);

			firstTitle.setText(firstString);
			secondTitle.setText(secondString);
		}

		container.addView(modelView);
	}
	
	/**
	 * 计算预期收益金额
	 * @param earnRate
	 * @param dayStr
	 * @param earnView
	 */
	private void setEarnMoney(String earnRate,String dayStr,TextView earnView) {
		// An empty rate or term hides the earnings line.
		if (TextUtils.isEmpty(earnRate) || TextUtils.isEmpty(dayStr) || earnView==null) {
			LogUtils.e(TAG, "setEranMoney null");
			earnView.setVisibility(View.GONE);
			return;
		}
		
		try {
			earnView.setVisibility(View.VISIBLE);
			// With rate "5" (percent) and term "90": 5*100*90/365 ≈ 123.2877, rounded up at two decimals
			// to 123.29 and shown as "123.29(元)", which is the return on a principal of 10000. Any parse
			// failure, such as a term that is not a whole number, ends in the catch with the view
			// already visible and its text unchanged.
			BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(earnRate)).multiply(BigDecimal.valueOf(100 * Integer.parseInt(dayStr)));
			bigDecimal = bigDecimal.divide(BigDecimal.valueOf(365), 2, BigDecimal.ROUND_UP);
			earnView.setText(bigDecimal.floatValue()+"(元)");
		} catch (Exception e) {
			return;
		}
		
	}
	
	/**
	 * 处理图标model
	 * @param blocks
	 */
	private void handleFunctionModel(List<ResFirstPageContentModelItemEntity> blocks) {
		
		// Splits the menu items into five parallel lists of equal length, adding one entry per
		// item even when a field is null, so addHomeToolGridLayout can pair the lists by position.
		if(blocks == null || blocks.size() == 0){
			LogUtils.e(TAG, "handleFuctionModel return data is null!!");
			return ;
		}
		
		List<String> blockNames = new ArrayList<String>();  //1个
		List<String> photoUrls = new ArrayList<String>();   //2个
		List<String> directUrls = new ArrayList<String>();  //3个
		List<String> bizList = new ArrayList<String>();    // 4个
		List<String> descList = new ArrayList<String>();    //5个
		
		ResFirstPageContentModelItemEntity temp = null;
		String blockName = null;
		String photoUrl = null;
		String directUrl = null;
		String bizType = null;
		String blockDesc = null;
	
		for (int i = 0; i < blocks.size(); i++) {
			temp = blocks.get(i);
			blockName = temp.getBlockName();
			photoUrl = temp.getPhotoUrl();
			directUrl = temp.getDirectUrl();
			bizType = temp.getBizType();
			blockDesc = temp.getBlockDesc();
			
			bizList.add(bizType);
			blockNames.add(blockName);
			photoUrls.add(photoUrl);
			directUrls.add(directUrl);
			descList.add(blockDesc);
		}
		
		Vector vector = new Vector();
		vector.addElement(blockNames);
		vector.addElement(photoUrls);
		vector.addElement(directUrls);
		vector.addElement(bizList);
		vector.addElement(descList);
		
		// Each menu floor adds exactly one tool bar entry.
		layoutOrder.add(LayoutType.Home_ToolBar);
		modelData.put(layoutOrder.size()-1, vector);
	}
	
	/**
	 * 对返回的数据进行处理
	 * @param products
	 * @param index
	 * @param layout_type
	 */
	void setProductsData(List<ResQueryProductsDetailEntity> products,int index,LayoutType layout_type) {
		// Turns a query response into the list Vector kept in productData for this floor, then
		// redraws the floor. Empty entries are skipped, so list positions count only non-empty
		// products.
		Vector datas = new Vector();
		List<String> oneLogoParams = new ArrayList<String>();
		List<String> twoTextViewParams = new ArrayList<String>();
		List<String> threeOnClickParams = new ArrayList<String>();
		List<String> fourProgressParams = new ArrayList<String>();

		String type = "";
		String productType = "";
		String id = "";
		
		switch (layout_type) {
		case Dingqi_layout:
		case ZhuanRang_laylout:
			// The response is dropped when the index has no floor data.
			Vector modelParams = modelData.get(index);
			if(modelParams==null || modelParams.size()<2){
				LogUtils.e(TAG, "setProductsData DATA WRONG");
				return;
			}
			for (ResQueryProductsDetailEntity productEntity : products) {
				if(productEntity.isEmpty()){
					continue;
				}
				
				type = productEntity.getProdType();
				threeOnClickParams.add(productEntity.getButtonHref());
				
				id = productEntity.getProductId();
				// Only type "3" products with an id get a progress id, "T" followed by the id.
				// Other products get an empty string, so this list stays aligned with the links.
				if(type!=null && type.equals("3")&&!TextUtils.isEmpty(id)){
					fourProgressParams.add("T"+id);
				}else{
					fourProgressParams.add("");
				}
				productType = type;
				oneLogoParams.add(productType);
				if(StringUtil.isNullOrEmpty(productType)){
					LogUtils.e(TAG, "setProductsData  Item_Type5_Model prodType IS null");
					continue;
				}
				
				// Each product of type "3" or "6" adds exactly seven texts, the stride
				// updateType7ModelUI reads: sub type, name, yearly rate, term, amount, sub type
				// again and sold share. Type "6" puts an empty string first, which hides the logo.
				if(productType.equals("3")){
					
					twoTextViewParams.add(productEntity.getProdSubType()+"");   //0
					twoTextViewParams.add(productEntity.getProductName());      //1
					twoTextViewParams.add(productEntity.getPredictYearRate());  //2
					twoTextViewParams.add(productEntity.getTimeLimit()+"");     //3     期限
					twoTextViewParams.add(productEntity.getPurchaseAmount()+"");//4
					twoTextViewParams.add(productEntity.getProdSubType()+"");   //5
					twoTextViewParams.add(productEntity.getSellPer()+"");		//6
				}else if(productType.equals("6")){
					
					twoTextViewParams.add("");
					twoTextViewParams.add(productEntity.getProductName());
					twoTextViewParams.add(productEntity.getPredictYearRate());
					twoTextViewParams.add(productEntity.getTimeLimit()+"");
					twoTextViewParams.add(productEntity.getPurchaseAmount()+"");
					twoTextViewParams.add(productEntity.getProdSubType()+"");
					twoTextViewParams.add(productEntity.getSellPer()+"");
				}
				else {
					LogUtils.e(TAG, "Item_Type5_Model 非法的type proType = "+productType);
				}
			}
			
			// This order fixes how updateProductModelView reads the Vector: texts, links, progress
			// ids, types.
			datas.addElement(twoTextViewParams);
			datas.addElement(threeOnClickParams);
			datas.addElement(fourProgressParams);
			datas.addElement(oneLogoParams);
			
			break;
			
		case Jijing_layout:
			for (ResQueryProductsDetailEntity productEntity : products) {
				if(productEntity.isEmpty()){
					continue;
				}
				
				oneLogoParams.add(productEntity.getProdType());
				threeOnClickParams.add(productEntity.getButtonHref());
				
				// Adds four texts per fund in the order updateJijinModelUI reads them: last-year
				// change, name, fund type and unit value.
				twoTextViewParams.add(productEntity.getLastYearIncrease());
				twoTextViewParams.add(productEntity.getProductName());
				twoTextViewParams.add(productEntity.getFundTypeDesc());
				twoTextViewParams.add(productEntity.getNewUnit());
			}
			
			datas.addElement(twoTextViewParams);
			datas.addElement(threeOnClickParams);
			datas.addElement(oneLogoParams);
			
			break;

		default:
			LogUtils.e(TAG, "setProductsData LAYOUT_TYPE is wrong!!");
			return ;
		}
		
		// Replaces any earlier result for this index before redrawing.
		productData.put(index, datas);
		updateProductModelView(index, layout_type);
		
	}
	
	/**
	 * 更新基金
	 * @param models
	 * @param params 文字相关信息
	 * @param nameParams 点击跳转链接
	 * @param targerUrlParams 产品类型
	 * @param index
	 */
	private void updateJijinModelUI(List<View> models,List<String> params,List<String> nameParams,List<String> targerUrlParams,int index) {
		
		// The link count must equal the number of four-text groups, or nothing is drawn. Surplus
		// rows are hidden, then as many groups are filled as both texts and views allow. For
		// example, 3 rows (12 views) and 2 funds (8 texts) hide row 3 and fill rows 1 and 2.
		int directNumber = nameParams.size();
		
		LogUtils.d(TAG, "directList.size ="+directNumber);
		LogUtils.d(TAG, "views/4 ="+models.size()/4+"  type ="+"updataJijinModelUI");
		
		if(models.size()%4!=0){
			LogUtils.e(TAG, "updataJijinModelUI size is wrong");
			return;
		}
		
		if(directNumber!= params.size()/4){
			LogUtils.e(TAG, "updataJijinModelUI size  2 is wrong");
			return;
		}
		
		if(params.size()>models.size()){
			LogUtils.e(TAG, "updataJijinModelUI twoModelParams is big");
		}
		
		List<View> modelView = productViews.get(index);
		
		// Rows are hidden from the end down to the product count.
		if(directNumber<modelView.size()){
			//隐藏不用的
			for (int i = modelView.size(); i > directNumber; i--) {
				modelView.get(i-1).setVisibility(View.GONE);
			}
		}
		
		List<String> nameList = new ArrayList<String>();
		
		
		int count = 0;
		// The number of groups filled is the smaller of the text and view counts, divided by four.
		if(params.size()<=models.size()){
			count = params.size()/4;
		}else {
			count = models.size()/4;
		}

		int i = 0;
		for (int j = 0; j < count; j++) {
			i = j*4;
			
			//每4个一个view
			nameList.add(params.get(i+1));
			
			// A change that starts with "+" is shown in red; any other or empty value uses color
			// c5.
			String earnStr = params.get(i+0);
			if(TextUtils.isEmpty(earnStr) || !earnStr.startsWith("+")){  //不是以“+”开头 设置默认颜色
				((TextView) models.get(i+0)).setTextColor(homeActivity.getResources().getColor(R.color.c5));
			}else{
				((TextView) models.get(i+0)).setTextColor(Color.RED);
			}
			
			((TextView) models.get(i+0)).setText(earnStr);
			((TextView) models.get(i+1)).setText(params.get(i+1));
			
			String quotaString = params.get(i+2);
			if(TextUtils.isEmpty(quotaString)){
				models.get(i+2).setVisibility(View.GONE);
			}else{
				models.get(i+2).setVisibility(View.VISIBLE);
				((TextView) models.get(i+2)).setText(quotaString);
			}
			
			((TextView) models.get(i+3)).setText(params.get(i+3));
		}

		// onclick is false here, so no id list is needed.
		setViewOnClick(index,nameList, modelView, nameParams,false,null,targerUrlParams);
		
	}
	
	/**
	 * 更新定期model的view
	 * @param models  加载之后的view
	 * @param onelogList   点击跳转链接
	 * @param twoModelPrams  文字相关信息 
	 * @param nameParams 产品id
	 * @param fourModelParams 产品类型
	 */
	private void updateType7ModelUI(List<View> models,List<String> onelogList, 
			List<String> twoModelPrams, List<String> nameParams,
			List<String> fourModelParams,int index,boolean isRefresh) {
		
		// The number of links is the product count, and it must equal the text count divided by
		// seven. For example, 2 links with 14 texts pass, while 2 links with 13 texts return
		// without drawing.
		int directNumber = onelogList.size();
		
		LogUtils.d(TAG, "directList.size ="+directNumber);
		LogUtils.d(TAG, "views/7 ="+models.size()/7+"  type ="+"Item_Type7_Model");
		
		if(models.size()%7!=0){
			LogUtils.e(TAG, "updataType7ModelUI size is wrong");
			return;
		}
		
		if(directNumber!= twoModelPrams.size()/7){
			LogUtils.e(TAG, "updataType7ModelUI size  2 is wrong");
			return;
		}
		
		if(twoModelPrams.size()>models.size()){
			LogUtils.e(TAG, "updataType7ModelUI twoModelParams is big");
		}
		
		List<View> modelView = productViews.get(index);
		
		// Rows inflated for prodNum but left without a product are hidden, last first.
		if(directNumber<modelView.size()){
			//隐藏不用的
			for (int i = modelView.size(); i > directNumber; i--) {
				modelView.get(i-1).setVisibility(View.GONE);
			}
		}
		
		List<String> nameList = new ArrayList<String>();
		
		int count = 0;
		if(twoModelPrams.size()<=models.size()){
			count = twoModelPrams.size()/7;
		}else {
			count = models.size()/7;
		}

		int i = 0;
		for (int j = 0; j < count; j++) {
			i = j*7;
			// The first text is the sub type. If it is empty (type "6") or "1", the logo is
			// hidden; any other value shows the safe label drawable.
			if(TextUtils.isEmpty(twoModelPrams.get(i+0)) || "1".equals(twoModelPrams.get(i+0))){  //为空或是"1"时图片不显示
				models.get(i+0).setVisibility(View.GONE);
				
			}else{
				models.get(i+0).setVisibility(View.VISIBLE);
				((ImageView)models.get(i+0)).setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.label_safe));
			}
			
			
			//每7个一个view
			String productName = twoModelPrams.get(i+1);
			nameList.add(productName);
			System.out.println(" productName  ="+productName);
			((TextView) models.get(i+1)).setText(twoModelPrams.get(i+1));
			((TextView) models.get(i+2)).setText(twoModelPrams.get(i+2));
			((TextView) models.get(i+3)).setText(twoModelPrams.get(i+3));
			((TextView) models.get(i+4)).setText(twoModelPrams.get(i+4));
			
			// Earnings use the rate and term texts. The progress bar uses the sub type as its flag
			// and the sold share as its value.
			setEarnMoney(twoModelPrams.get(i+2),twoModelPrams.get(i+3),(TextView) models.get(i+5));   //计算预期收益
			setProgressBar((LicaiProgressBar) models.get(i+6), twoModelPrams.get(i+5), twoModelPrams.get(i+6),index);
		}

		// isRefresh here carries the onclick choice made in updateProductModelView, which is true
		// for fixed-term floors.
		setViewOnClick(index,nameList, modelView, onelogList,isRefresh,nameParams,fourModelParams);
		
	}
	
	
	
	/**
	 * Rebuilds the whole page from a layout list: clears every per-index map, parses each floor
	 * into layoutOrder and modelData, then draws. Floors without floor context and unknown floor
	 * numbers are skipped.
	 */
	synchronized void setLayoutData(List<ResFirstPageContentDataEntity> layoutList,boolean islocal){
		//在这里清空所有的数据
		layoutOrder.clear();
		layoutTypes.clear();
		productData.clear();
		modelData.clear();
		modelViews.clear();
		productViews.clear();
		
		pendingIndexes.clear();
		loadingFlags.clear();
		positions.clear();
		
		for(ResFirstPageContentDataEntity layoutData:layoutList){
			
			ResFirstPageContentFloorsObjectEntity floorContext = layoutData.getFloorContext();
			
			String title = TextUtils.isEmpty(layoutData.getFloorTitle()) ? "" : layoutData.getFloorTitle();
			
			if(floorContext != null){
				List<ResFirstPageContentModelItemEntity> items = floorContext.getCompContext();
				
				switch(layoutData.getFloorNum()){
				case 1:  //菜单
					handleFunctionModel(items);
					break;
				case 2:
				case 5:
				case 8:
				case 11:
					// Divider floors store an empty Vector, so modelData has an entry for every
					// index.
					layoutOrder.add(LayoutType.Dividing_Model);
					modelData.put(layoutOrder.size()-1, new Vector());
					break;
				case 3:
				case 6:
				case 9:
				case 12:
					handleTitleModel(title,layoutData.getFloorNum(),items);
					break;
				case 4:
				case 7:
				case 10:
				case 13:
					handleProductModel(layoutData.getFloorNum(),title,floorContext);
					break;
				}
			}
		}
		// For a cached layout, isRefresh is false and shouldSave is true, which draws rows without
		// querying products. For a network layout, isRefresh is true, which lets the refresh
		// runnables and the card query run.
		if(islocal){
			addModels(false, true);
		}else {
			addModels(true, false);
		}
		
	}
	
	
	/**
	 * Empties container and adds one view group per layoutOrder entry, in order, so the on-screen
	 * order follows floor order. The two flags are passed to the product, card and fund adders.
	 */
	private synchronized void addModels(boolean isRefresh,boolean shouldSave){
		
		LogUtils.d(TAG, "addModels isRefresh ="+isRefresh);
		
		container.removeAllViews();
		
		LayoutType type;
		for (int index = 0; index < layoutOrder.size(); index++) {
			type = layoutOrder.get(index);
			switch(type){
			case Dividing_Model:
				addDividingModel(inflater,index);
				break;
			case Title_Model:
				addTitleModel(inflater,index);
				break;
			case Title_Model_Click:
				addTitleClickModel(inflater,index);
				break;
			case Dingqi_layout:
			case ZhuanRang_laylout:
				// Maps fixed term to 0 and transfer to 1, the values addDingQiModel switches on.
				int layoutType = type == LayoutType.Dingqi_layout?0:(type == LayoutType.ZhuanRang_laylout?1:0);
				addDingQiModel(inflater, layoutType, index,isRefresh,shouldSave);
				break;
			case Tuniubao_layout:
				addVelteZoBaoLayout(inflater, index,isRefresh,shouldSave);
				break;
			case Jijing_layout:
				addJiJinModel(inflater, index,isRefresh,shouldSave);
				break;
			case Home_ToolBar:
				addHomeToolGridLayout(inflater, index);
				break;
			}
			
		}
	}
	
	/**
	 * Requests the page layout, with a HomePageDataCallback that holds this fragment for the
	 * response.
	 */
	void requestHomePageContent(){
		LogUtils.d(TAG, "getHomePageContent");
		ReqFirstPageContentEntity pageContentEntity = new ReqFirstPageContentEntity();
		pageContentEntity.setLayoutId("430"); 
		WalletLayoutRequest request = new WalletLayoutRequest(new HomePageDataCallback(this));
		request.sendRequest(pageContentEntity);
	}
	
	/**
	 * Queries products for a drawn product floor. It needs a recorded type and, at element 0 of
	 * modelData, the floor entity that handleProductModel stored; without a type it returns
	 * quietly.
	 */
	void getModelData(int index){
		
		LayoutType curLayoutType = layoutTypes.get(index);
		
		LogUtils.d(TAG, "getModelData =" + index+"    curLayoutType ="+curLayoutType);
		if (curLayoutType == null) {
			LogUtils.e(TAG, "getModelData curLayoutType IS  null");
			return;
		}
		
		Vector vector = modelData.get(index);
		if(vector != null && vector.size()>=1){
			ResFirstPageContentFloorsObjectEntity floors = (ResFirstPageContentFloorsObjectEntity) vector.elementAt(0);
			if(floors!=null){
				queryProductsData(floors,index,curLayoutType);
			}
		}
		
	}
	
	/**
	 * Draws the last cached layout JSON if there is one. With nothing cached, the activity's
	 * loading indicator is shown while the network request runs.
	 */
	private void loadLocalLayout() {
		
		String content = ActivityCacheStore.getString(homeActivity.getPackageName(), getCacheKey());
		if (!TextUtils.isEmpty(content)) {
			LogUtils.d(TAG, "load homepage from local cache!!");
			// A Gson parse error propagates to onCreateView, which then empties this cache entry.
			ResFirstPageContentEntity model = gson.fromJson(content, 	ResFirstPageContentEntity.class);
			if (model != null) {
				List<ResFirstPageContentDataEntity> layoutList = model.getLayoutList();
				if (layoutList != null && layoutList.size() > 0) {
					setLayoutData(layoutList,true);
				}
			} 
		} else {
			homeActivity.showLoading();
		}
	}
	
	//可点击的标题模块
	private void addTitleClickModel(LayoutInflater inflater, int index) {
		// Records Title_Model for this index. The second title opens the link at element 2 through
		// TitleClickListener, but only when the second title is non-null and the link is
		// non-empty.
		LayoutType type = LayoutType.Title_Model;
		View modelView =  inflater.inflate(R.layout.item_title_click, null, false);
		TextView titleView = (TextView) modelView.findViewById(R.id.item_title_click_title);
		TextView secondTitleView = (TextView) modelView.findViewById(R.id.item_title_click_second_title);

		layoutTypes.put(index, type);
		
		Vector vector = modelData.get(index);
		if(vector != null && vector.size()>=2){
			String title = (String) vector.elementAt(0);
			String secondTitleString = (String) vector.elementAt(1);
			if(title != null){
				titleView.setText(title);
			}
			
			if (secondTitleString != null) {
				secondTitleView.setText(secondTitleString);
				
				if(vector.size()>=4){
					String url = (String) vector.elementAt(2);
					String floorTitle = (String) vector.elementAt(3);
					
					if (!TextUtils.isEmpty(url)) {
						secondTitleView.setOnClickListener(new TitleClickListener(this, title, url));
					}
				}
			}
		}
		container.addView(modelView);
	}
	
	/**
	 * Returns the same key whatever the version code. loadLocalLayout reads with it and
	 * onCreateView empties with it.
	 */
	final String getCacheKey(){
		if(IApplication.getInstance().getVersionCode() < 12){
		}
		return "B&licai_page_content_pre";
	}
	
	/**
	 * Builds one grid item per menu entry, taking the five parallel lists at the same position.
	 * For example, three entries give three WalletViewPageItem objects, each with name, logo,
	 * link, biz id and description.
	 */
	private void addHomeToolGridLayout(LayoutInflater inflater,int index){

		List<String> blockNames = null;  //1个
		List<String> photoUrls = null;   //2个
		List<String> directUrls = null;  //3个
		List<String> bizList = null;    // 4个
		List<String> descList = null;    //5个
		
		Vector vector = modelData.get(index);
		if(vector != null && vector.size()>=5){
			blockNames = (List<String>) vector.elementAt(0);
			photoUrls = (List<String>) vector.elementAt(1);
			directUrls = (List<String>) vector.elementAt(2);
			bizList  = (List<String>) vector.elementAt(3);
			descList = (List<String>) vector.elementAt(4);
		}
		
		// Only names and photos are compared in size; handleFunctionModel fills them in the same
		// loop as the other three lists.
		if(blockNames!=null && photoUrls!=null && blockNames.size() == photoUrls.size()){
			
			View view = inflater.inflate(R.layout.licai_toll_grid, null, false);
			
			CustomerGridView gridView = (CustomerGridView) view.findViewById(R.id.gv_items);
			List<WalletViewPageItem> viewList = new ArrayList<WalletViewPageItem>();
			WalletViewPageItem gridModelItem;
			
			for (int i = 0; i < blockNames.size(); i++) {
				gridModelItem = new WalletViewPageItem();
				gridModelItem.setName(blockNames.get(i));
				gridModelItem.setLogoUrl(photoUrls.get(i));
				gridModelItem.setClickUrl(directUrls.get(i));
				gridModelItem.setBizID(bizList.get(i));
				gridModelItem.setTag(descList.get(i));
				viewList.add(gridModelItem);
			}
			
			ToolGridAdapter adapter = new ToolGridAdapter(homeActivity, viewList);
			gridView.setAdapter(adapter);
			// The listener gets the same item list as the adapter, so a clicked position maps to
			// its item.
			gridView.setOnItemClickListener(new ToolGridItemClickListener(this, viewList));   //点击事件处理
			container.addView(view);
			
		}else{
			LogUtils.e(TAG, "addHomeToolGridLayout data is error");
		}
		
	}
	
	/**
	 * 增加基金类型 item
	 * @param inflater
	 * @param index
	 */
	private void addJiJinModel(LayoutInflater inflater,int index,boolean isRefresh,boolean shouldSave) {
		// Follows the same flow as addDingQiModel, with item_type2 rows of four views (change,
		// name, type, unit) and JiJinModelRunnable posted on refresh.
		Vector modelParams = modelData.get(index);
		if(modelParams==null || modelParams.size()<2){
			LogUtils.e(TAG, "addJiJinModel DATA WRONG");
			return;
		}
		//个数
		int counts = (Integer) modelParams.elementAt(1);
		
		LogUtils.d(TAG, "addJiJinModel counts ="+counts+" index ="+index);
		
		LayoutType type = LayoutType.Jijing_layout;
		
		List<View> views = new ArrayList<View>();
		List<View> wholeViews = new ArrayList<View>();
		
		View modelView = null;
		View firstLogoView = null;
		for (int i = 0; i < counts; i++) {
			
			modelView = inflater.inflate(R.layout.item_type2, null, false);
			
			TextView earnView = (TextView) modelView.findViewById(R.id.plus_interest);
			TextView productName = (TextView) modelView.findViewById(R.id.typeDesc);
			TextView quotaView = (TextView) modelView.findViewById(R.id.quota);
			TextView descView = (TextView) modelView.findViewById(R.id.tv_text);
			
			views.add(earnView);
			views.add(productName);
			views.add(quotaView);
			views.add(descView);
			wholeViews.add(modelView);
			container.addView(modelView);
			
			firstLogoView = (i==0 ? modelView:firstLogoView);
		}
		
		productViews.put(index, wholeViews);

		modelViews.put(index, views);
		layoutTypes.put(index, type);
		
		if(!isRefresh){
			//移除
			pendingIndexes.remove(Integer.valueOf(index));
			loadingFlags.remove(index);
			//不是刷新的时候才会走这一步
			//对产品进行赋值
			if(productData.containsKey(index)){  //有值
				updateProductModelView(index,type);
			}else{
				//没有数据  开始加载
				if(!shouldSave){
					getModelData(index);
				}
			}
		}
		
		if(isRefresh && firstLogoView!=null){
			firstLogoView.post(new JiJinModelRunnable(this, firstLogoView, index));
		}
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for addModels, which inflates every floor with it; it must be set before
		// loadLocalLayout below.
		this.inflater = inflater;
		View rootView = super.inflateRootView(R.layout.dynamic_first_page,container);
		pullRefreshView = (PullToRefreshScrollView2) rootView.findViewById(R.id.pullRefreshView);
		pullRefreshView.setOnRefreshListener(this);
		scrollView = (MyScrollView) pullRefreshView.getRefreshableView();// 获取scrollerview 监听滑动过程
		// Scroll events go to a MyScrollListener that holds this fragment.
		scrollView.setOnScrollListener(new MyScrollListener(this));
			
		// container must be assigned before loadLocalLayout, because drawing a cached layout adds
		// views to it.
		this.container = (LinearLayout) rootView.findViewById(R.id.innerPullScrollView);
		
		// A broken cache entry is replaced with an empty string, so the next start shows the
		// loading indicator instead of failing again. The network request below runs in both
		// cases.
		try {
			loadLocalLayout();
		} catch (Exception e) {
			if(e!=null){
				LogUtils.e(TAG, "addLocalLayout exception ="+e.getMessage());
			}
			ActivityCacheStore.putString(homeActivity.getPackageName(), getCacheKey(), "");	
		} 
		
		
		StatisticsManager.getInstance().onEvent(homeActivity, "pv_tnjr_app_licai", null);
		// Fresh layout is always requested, even after the cache has been drawn.
		requestHomePageContent();
		
		return rootView;
	}


	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		// Pull-to-refresh sends the same layout request as onCreateView.
		StatisticsManager.getInstance().onEvent(homeActivity, "o_tnjr_app_homepage_refresh", null);
		requestHomePageContent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set here, before onCreateView runs in the fragment lifecycle; the cast needs the host to
		// be a HomeActivity.
		homeActivity = (HomeActivity) getActivity();
		requestManager = NetConfig.getInstance();
		firstLoad = true;
		
		screenWidth = IApplication.getInstance().getScreenWidth();
		jumpFlag = new JumpFlag(1);
	}

	@Override
	public void onDestroy() {
		// Cancels requests queued under these two tags before the fragment is torn down.
		NetConfig.getInstance().cancelRequest("GetFirstPageContentRequestTag");
		NetConfig.getInstance().cancelRequest("QueryProductsRequestTag");
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK is handled, and request code 1021 posts ActivityResultRunnable to the
		// container's queue. The superclass call is also made only for RESULT_OK.
		if(resultCode == Activity.RESULT_OK) {
			if (requestCode == 1021){
				container.post(new ActivityResultRunnable(this));
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
