/*
 * Builds and submits an order for the commodities passed in the launching Intent, then starts
 * payment from the server's reply. onCreate reads the buy and pay types and the commodity list,
 * restores the saved address from preferences, and for shipped goods requests express companies;
 * handleExpressResult fills expressTypes and postageInfo, then showExpressOptions adds one radio
 * row per company. Each choice (buy type, express, coupon, income balance) ends in refreshTotal,
 * which recomputes the total and maxDeduction from zero. submitOrder posts the order, and
 * handleWeixinOrderResult and handleAlipayOrderResult each parse an order reply and start their
 * payment only when money is owed. Address, coupon and balance screens report back through
 * onActivityResult under request codes 111, 112 and 113.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayTools;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.common.DiKouQuanInfo;
import com.zaltatia.qizhuang.common.ExpressTypeInfo;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.shangcheng.MyDiKouQuanActivity;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//购买订单生成界面
public class ShangPinOrderActivity extends BaseActivity implements View.OnClickListener {

	//返回
	private ImageView backButton;
	
	//地址信息
	private LinearLayout addressLayout;
	private TextView consigneeText;
	private TextView phoneText;
	private TextView addressText;
	private View addressDivider;
	
	//商品列表
	private ListView commodityList;
	
	//快运信息
	private LinearLayout expressLayout;
	private TextView postageHint;
	private LinearLayout expressOptionsLayout;
	
	//支付选项
	private TextView pointsOption;
	private TextView vipOption;
	private TextView alipayOption;
	private TextView weixinOption;
	
	//抵扣券
	private TextView maxCouponHint;
	private TextView couponText;
	
	private TextView incomeText;
	
	//留言
	private EditText remarksEdit;
	
	//合计
	private TextView totalText;
	//提交
	private TextView submitButton;
	

	//商品列表控制器
	private ShangPinOrderAdapter commodityAdapter;
	//包邮信息
	ExpressTypeInfo postageInfo;
	//商品列表
	private ArrayList commodities = new ArrayList();
	List expressTypes = new ArrayList();
	
	//收货地址
	private AddressInfo address = new AddressInfo(); 
	
	//快运选择控制
	private List<TextView> expressViews = new ArrayList<TextView>();
	/**
	 * Index into both expressTypes and expressViews; option views carry id 65536 plus this index
	 * so onClick can map a tap back to it.
	 */
	private int selectedExpress = 0;
	
	/**
	 * "2" prices each item at price plus deductionPoints, "1" at vipPrice; onCreate replaces this
	 * with the Intent extra.
	 */
	private String buyType = "2";
	/**
	 * "1" sends weixinPay=1 with the order; any other value leaves the Alipay radio checked.
	 */
	String payType = "1";
	
	private float totalPrice = 0;
	private float totalPoints = 0;
	/**
	 * Sum of maxCouponMoney times quantity, rebuilt by refreshTotal and passed to the coupon
	 * picker as maxMoney.
	 */
	private int maxDeduction;
		
	//抵扣券
	private DiKouQuanInfo coupon = null;
	
	/**
	 * Whole amount taken from the balance screen; 0 means no balance is applied.
	 */
	private int incomeDeduction = 0;

	//页面跳转
	Intent navIntent;
	
	/**
	 * Cleared when the first commodity has cdyType 1; submitOrder then sends empty exprId and
	 * addrId.
	 */
	private boolean needsShipping = true;
	
	PayReq payReq;
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    
    //支付处理
    Handler payHandler = new PayResultHandler(this);
    
    /**
     * Created by submitOrder and dismissed in onDestroy if still showing.
     */
    ProgressDialog progressDialog;
    
    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//全透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.shangpin_order_view);
        
        backButton = (ImageView)findViewById(R.id.back_img);
        
        addressLayout = (LinearLayout)findViewById(R.id.shangpin_order_address_layout);
        consigneeText = (TextView)findViewById(R.id.shangpin_order_name_text);
        phoneText = (TextView)findViewById(R.id.shangpin_order_phone_text);
        addressText = (TextView)findViewById(R.id.shangpin_order_address_text);
        addressDivider = findViewById(R.id.shangpin_order_divider);
        commodityList = (ListView)findViewById(R.id.shangpin_order_commodity_list);
        
        expressLayout = (LinearLayout)findViewById(R.id.shangpin_order_express_layout);
        postageHint = (TextView)findViewById(R.id.shangpin_order_postage_hint);
        postageHint.setVisibility(View.GONE);
        expressOptionsLayout = (LinearLayout)findViewById(R.id.shangpin_order_express_options);
        pointsOption = (TextView)findViewById(R.id.shangpin_order_points_text);
        vipOption = (TextView)findViewById(R.id.shangpin_order_vip_text);
        alipayOption = (TextView)findViewById(R.id.shangpin_order_alipsy_text);
        weixinOption = (TextView)findViewById(R.id.shangpin_order_weixin_text);
        
        incomeText = (TextView)findViewById(R.id.shangpin_order_tixian_text);
        
        maxCouponHint = (TextView)findViewById(R.id.shangpin_order_max_deduction_hint);
        couponText = (TextView)findViewById(R.id.shangpin_order_deduction_text);
        remarksEdit = (EditText)findViewById(R.id.shangpin_order_remark_edit);
        totalText = (TextView)findViewById(R.id.shangpin_order_total_text);
        submitButton = (TextView)findViewById(R.id.shangpin_order_submit_text);

        // Because && binds tighter than ||, defaults are restored when either extra is null or
        // when both are empty; one empty value alone is kept as is.
        payType = getIntent().getStringExtra("payType");
        buyType = getIntent().getStringExtra("buyType");
		Logger.log("payType:" + payType + "  buyType:" + buyType);
        if(payType == null || buyType == null || payType.length() <= 0 && buyType.length() <= 0){
        	payType = "1";
        	buyType = "2";
        }
        // For any payType other than "1" the Alipay radio is shown checked instead of WeChat.
        if(!"1".equals(payType)){
        	alipayOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
        	weixinOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
        }
        
        // For any buyType other than "2" the VIP option is shown checked instead of points.
        if(!"2".equals(buyType)){
        	pointsOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
        	vipOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
        }
        
        
        commodities.addAll((ArrayList)getIntent().getSerializableExtra("info"));
        commodityAdapter = new ShangPinOrderAdapter(this, commodities);
        commodityList.setAdapter(commodityAdapter);
        
        // Height is fixed at 171dp per commodity, so every row is laid out; e.g. 3 items at
        // density 2 gives 1026 px.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
        		android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
        		(int)(DisplayUtil.getDensity(this) * 171 * commodities.size()));
        commodityList.setLayoutParams(lp);
        
        // Empty-string defaults let updateAddressView test lengths directly when nothing has been
        // saved.
        address.id = DisplayUtil.getPrefs(this).getString("addressId", "");
        address.name = DisplayUtil.getPrefs(this).getString("addName", "");
        address.phone = DisplayUtil.getPrefs(this).getString("addPhone", "");
        address.address = DisplayUtil.getPrefs(this).getString("address", "");
        updateAddressView();
        
		Logger.log("cdyType:" + ((ShangChengInfo)commodities.get(0)).cdyType);
        // Whether the order needs shipping is decided by the first commodity alone.
        if(commodities.size() > 0 && ((ShangChengInfo)commodities.get(0)).cdyType == 1){
        	addressLayout.setVisibility(View.GONE);
        	addressDivider.setVisibility(View.GONE);
        	expressLayout.setVisibility(View.GONE);
        	needsShipping = false;
        }else{
            addressLayout.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.VISIBLE);
            // The reply goes to ShangPinOrderDataHandler; until express types arrive, the submit
            // branch refuses shipped orders.
            HttpUtil.get(String.format(ApiUrls.userInfoUrl, MyApp.currentUser.getId()),
        			new ShangPinOrderDataHandler(this));
        }


        backButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        pointsOption.setOnClickListener(this);
        vipOption.setOnClickListener(this);
        alipayOption.setOnClickListener(this);
        weixinOption.setOnClickListener(this);
        couponText.setOnClickListener(this);
        incomeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs before express data arrive, so the first total carries no postage.
        refreshTotal();
    }
	
	/**
	 * Shows the address only when both name and phone are non-empty; otherwise it shows the prompt
	 * and blanks the other two fields.
	 */
	private void updateAddressView(){
		if(address.name.length() > 0 && address.phone.length() > 0){
			consigneeText.setText("收件人：" + address.name);
			phoneText.setText("" + address.phone);
			addressText.setText("" + address.address);
		}else{
			consigneeText.setText("请选择收货地址");
			phoneText.setText("");
			addressText.setText("");
		}
		
	}
	
	/**
	 * Must run after postageInfo is set, since the hint reads postageInfo.value. The first row
	 * starts checked to match selectedExpress 0; e.g. the third row gets id 65538, which onClick
	 * turns back into index 2.
	 */
	final void showExpressOptions(){
		postageHint.setVisibility(View.VISIBLE);
		postageHint.setText("（满" + postageInfo.value + "包邮）");
		int padding = (int)(4 * DisplayUtil.getDensity(this));
		for(int i = 0, size = expressTypes.size(); i < size; ++ i){
			ExpressTypeInfo expressInfo = (ExpressTypeInfo)expressTypes.get(i);
			TextView expressOption = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			expressOption.setLayoutParams(lp);
			expressOption.setId(i + 65536);
			expressOption.setOnClickListener(this);
			expressOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			expressOption.setTextColor(Color.GRAY);
			if(i == 0){
				expressOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
			}else{
				expressOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
			}
			expressOption.setText(expressInfo.desc + expressInfo.value + "元");
			expressOption.setPadding(padding, padding, padding, padding);
			expressViews.add(expressOption);
			expressOptionsLayout.addView(expressOption);
		}
		// Recomputes now that postage and express fees are known.
		refreshTotal();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:{
			this.onBackPressed();
			break;
		}
		case R.id.shangpin_order_address_layout:{
			navIntent = new Intent(this, AddressChooseActivity.class);
			startActivityForResult(navIntent, 111);
			DialogUtil.applyForwardTransition(this);
			break;
		}
		case R.id.shangpin_order_points_text:{
			Logger.log("points...");
			buyType = "2";
			pointsOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
			vipOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
			refreshTotal();
			break;
		}
		case R.id.shangpin_order_vip_text:{
			Logger.log("VipType...");
			buyType = "1";
			pointsOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
			vipOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
			refreshTotal();
			break;
		}
		case R.id.shangpin_order_alipsy_text:{
			payType = "0";
			alipayOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
			weixinOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
			break;
		}
		case R.id.shangpin_order_weixin_text:{
			payType = "1";
			alipayOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
			weixinOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
			break;
		}
		case R.id.shangpin_order_deduction_text:{
			//选择抵扣券
			//1.若已经选择则清空
			if(coupon != null){
				coupon = null;
				couponText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
				couponText.setText("选择抵扣券");
				refreshTotal();
			}else{
				//2.若未选择则进入选择，并传入需要抵扣的金额
				navIntent = new Intent(this, MyDiKouQuanActivity.class);
				navIntent.putExtra("isChoose", true);
				navIntent.putExtra("maxMoney", maxDeduction);
				startActivityForResult(navIntent, 112);
				DialogUtil.applyForwardTransition(this);
			}
			break;
		}
		case R.id.shangpin_order_tixian_text:{
			// Same toggle as the coupon: a set balance is cleared, otherwise the balance screen is
			// opened for request 113.
			if(incomeDeduction > 0){
				incomeDeduction = 0;
				incomeText.setText("选择提成余额");
				incomeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
				refreshTotal();
			}else{
				startActivityForResult(new Intent(this, TiXianActivity.class), 113);
				DialogUtil.applyForwardTransition(this);
			}
			break;
		}
		case R.id.shangpin_order_submit_text:{
			//提交订单
			if(((ShangChengInfo)commodities.get(0)).cdyType == 1){
				submitOrder();
			}else if(address.name.length() <= 0){
				ToastUtil.show("请选择收货地址");
			}else if(needsShipping && expressTypes.size() <= 0){
				ToastUtil.show("请稍等，正在获取快递公司");
			}else {
				submitOrder();
			}
			break;
		}
		default:{
			// Any id not matched above is taken as an express option; subtracting 65536 recovers
			// its index, and every row's radio is redrawn.
			selectedExpress = v.getId() - 65536;
			for(int i = 0, size = expressViews.size(); i < size; ++ i){
				TextView opView = expressViews.get(i);
				if(selectedExpress == i){
					opView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
				}else{
					opView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
				}
			}
			refreshTotal();
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen leaves the previous address, coupon and balance untouched.
		if(resultCode != Activity.RESULT_OK){
			return;
		}else{
			switch(requestCode){
			case 111:{
				// The chosen address replaces the one restored from preferences for this screen
				// only; nothing is written back here.
				address = (AddressInfo)data.getSerializableExtra("info");
				updateAddressView();
			}break;
			case 112:{
				coupon = (DiKouQuanInfo)data.getSerializableExtra("DiKouQuanInfo");
				couponText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
				couponText.setText(coupon.couponValue + "元抵扣券");
				refreshTotal();
			}break;
			case 113:{
				// Defaults to 0 if the extra is absent, which refreshTotal treats as no balance.
				incomeDeduction = data.getIntExtra("tiXianYuE", 0);
				incomeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_checked, 0, 0, 0);
				incomeText.setText(incomeDeduction + "元提现余额");
				refreshTotal();
			}
			break;
			default:break;
			}
		}
	}
	
	/**
	 * Rebuilds every figure from zero on each call. E.g. two items with price "10.5",
	 * deductionPoints "5" and num 2 under buyType "2" give totalPrice 21 and totalPoints 10.
	 */
	final void refreshTotal(){
		Logger.log("payType:" + buyType);
		totalPoints = 0;
		totalPrice = 0;
		int size = commodities.size();
		maxDeduction = 0;
        for(int i = 0; i < size; ++ i){
            ShangChengInfo info = (ShangChengInfo)commodities.get(i);
            if(buyType.equals("1")){
            	totalPrice = totalPrice + Float.parseFloat(info.vipPrice) * info.num;
            }else{
            	totalPrice = totalPrice + Float.parseFloat(info.price) * info.num;
            	totalPoints = totalPoints + Float.parseFloat(info.deductionPoints) * info.num;
            }
			//更新最大抵扣券
			maxDeduction += info.maxCouponMoney * info.num;
        }
        
        //未达包邮金额时加上所选快递费用
        if(expressTypes != null && expressTypes.size() > 0){
            // Express fee is added only below the free-postage threshold: with postage value "99"
            // and a total of 21, a selected fee of "8" raises it to 29.
            if(totalPrice < Float.parseFloat(postageInfo.value)){
                totalPrice = totalPrice + Float.parseFloat(((ExpressTypeInfo)expressTypes.get(selectedExpress)).value);
            }
        }
        //减去抵扣券
        if(coupon != null){
        	// A coupon larger than the current maxDeduction is dropped and its radio reset, e.g. a
        	// coupon of 10 against a maxDeduction of 5; otherwise its value is subtracted.
        	if(coupon != null && maxDeduction < coupon.couponValue){
        		coupon = null;
				couponText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_radio_normal, 0, 0, 0);
				couponText.setText("选择抵扣券");
        	}else{
        		totalPrice -= coupon.couponValue;
        	}
        }
        //减去提现余额
        if(incomeDeduction > 0){
        	// The balance is subtracted as is, after the coupon.
        	totalPrice -= incomeDeduction;
        }
        if(totalPoints > 0){
        	// Points appear only when buyType "2" produced a positive points sum.
        	totalText.setText("合计：" + totalPoints + "积分，" + totalPrice + "元");
        }else{
        	totalText.setText("合计：" + totalPrice + "元");
        }
        // Hint is refreshed on each call so it tracks quantity and buy-type changes.
        maxCouponHint.setText("(最多使用" + maxDeduction + "元抵扣券)");
	}
	
	//提交订单
	private void submitOrder(){
		Logger.log("payType:" + payType);
		// Shown before the request; onDestroy dismisses it if it is still up.
		progressDialog = DialogUtil.showProgressDialog(this, "");
		int size = commodities.size();
		String url = ApiUrls.submitOrderUrl;
		String userId = MyApp.currentUser.getId();
		String remark = remarksEdit.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("remarks", remark);
		params.put("userId", userId);
		//微信支付
		if("1".equals(payType)){
			params.put("weixinPay", "1");
		}
		// Reads expressTypes at selectedExpress, so it depends on the onClick guard for shipped
		// orders.
		if(needsShipping){
			ExpressTypeInfo express = (ExpressTypeInfo)expressTypes.get(selectedExpress);
			params.put("exprId", express.id);
			params.put("addrId", address.id);
		}else{
			//虚拟产品不带地址
			params.put("exprId", "");
			params.put("addrId", "");
		}
		
		params.put("buyType", "" + buyType);
		// Order type is taken from the first commodity, as in onCreate.
		params.put("cdyType", "" + ((ShangChengInfo)commodities.get(0)).cdyType);
		if(coupon != null){
			params.put("myCouponId", coupon.id);
		}
		if(incomeDeduction > 0){
			params.put("incomePay", "1");
			params.put("income", "" + incomeDeduction);
		}
		StringBuffer infoBuffer = new StringBuffer();
		infoBuffer.append("[");
		//商品信息
		for(int i = 0; i < size; ++ i){
			ShangChengInfo info = (ShangChengInfo)commodities.get(i);
			if(i > 0){
				infoBuffer.append(",");
			}
			// Each entry becomes one object in a bracketed list; e.g. user "7", commodity "c1",
			// num 2 gives {userInfo:{id:'7'},commodity:{id:'c1'},num:2}.
			infoBuffer.append(String.format("{userInfo:{id:'%s'},commodity:{id:'%s'},num:%s}", userId, info.id, info.num));
		}
		params.put("infos", infoBuffer.append("]").toString());
		
		// The reply goes to ShangPinOrderSubmitHandler.
		HttpUtil.post(url, params, new ShangPinOrderSubmitHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from being left attached to a finished activity.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
	
	//解析快递公司及包邮信息
	static void handleExpressResult(ShangPinOrderActivity activity, String result){
		try{
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if(returnFlag != 0){
				JSONArray expressArray = object.getJSONObject("express").getJSONArray("returnList");
				for(int i = 0, length = expressArray.length(); i < length; ++ i){
					JSONObject expressObject = expressArray.getJSONObject(i);
					ExpressTypeInfo info = new ExpressTypeInfo();
					info.id = expressObject.getString("id");
					info.keyword = expressObject.getString("keyword");
					info.value = expressObject.getString("value");
					info.desc = expressObject.getString("desc");
					info.type = expressObject.getString("type");
					activity.expressTypes.add(info);
				}
				JSONObject postageObject = object.getJSONObject("postage");
				activity.postageInfo = new ExpressTypeInfo();
				activity.postageInfo.id = postageObject.getString("id");
				activity.postageInfo.keyword = postageObject.getString("keyword");
				activity.postageInfo.value = postageObject.getString("value");
				activity.postageInfo.desc = postageObject.getString("desc");
				activity.postageInfo.type = postageObject.getString("type");
				activity.showExpressOptions();
			}else{
				ToastUtil.show(returnMsg);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	//解析订单结果并发起微信支付
	static void handleWeixinOrderResult(ShangPinOrderActivity activity, String result){
		try{
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if(returnFlag == 1){
				String needMoney = object.getString("needMoney");
				JSONObject weixinPay = object.getJSONObject("weixinPay");
				//需支付金额大于0才发起支付
				if((int)(Float.parseFloat(needMoney) * 100.0F) > 0){
					activity.payReq = net.sourceforge.simcpux.b.a(weixinPay);
					// The app is registered with the API before the request is sent.
					activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
					activity.wxApi.sendReq(activity.payReq);
				}
			}else{
				ToastUtil.show(returnMsg);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	//解析订单结果并发起支付宝支付
	static void handleAlipayOrderResult(ShangPinOrderActivity activity, String result){
		try{
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if(returnFlag == 1){
				String orderNo = object.getString("orderNo");
				String needMoney = object.getString("needMoney");
				// finishOrderUrl from the reply is a relative path appended to a fixed base
				// address.
				String finishOrderUrl = "http://www.mall.example/" + object.getString("finishOrderUrl");
				//需支付金额大于0才发起支付
				if((int)(Float.parseFloat(needMoney) * 100.0F) > 0){
					// PayTools receives payHandler so the payment outcome is delivered back to
					// this activity.
					new PayTools(activity, activity.payHandler).pay(orderNo, needMoney, finishOrderUrl);
				}
			}else{
				ToastUtil.show(returnMsg);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
