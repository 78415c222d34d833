/*
 * Lists the signed-in user's financial products. On each onStart, and on each retry tap on the
 * empty view, UserProcessor is asked for the list by the user's id. The processor answers through
 * MyHandler, which passes the message to onHandleMessage while the activity is still reachable.
 * onHandleMessage turns the JSON reply into ItemEntity rows, hands them to ListAdapter and sets
 * the empty view to an error text, an encouragement text or a stopped loading state. ItemEntity
 * stores every field as a string and maps the numeric status code to a label only when it is read.
 */
package com.veltezo.finance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.finance.view.EmptyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFinancialActivity extends BaseActivity implements View.OnClickListener {
  private ListView mListView;

  /**
   * Created during field initialization, so it exists by the time init passes it to the
   * UserProcessor.
   */
  private Handler mHandler = new MyHandler(this);

  private ListAdapter mListAdapter;


  private UserProcessor processor;

  @Override
  public void init(Bundle bundle) {
    setContentView(R.layout.activity_my_financial, 3);
    getTitlebarView().setTitle("我的理财");
    mListView = (ListView) findViewById(R.id.list);
    mListAdapter = new ListAdapter();
    mListView.setAdapter(mListAdapter);
    // Results of processor requests come back as messages on mHandler.
    processor = new UserProcessor(mHandler);
    EmptyView mEmptyView = (EmptyView) findViewById(R.id.emptyView);

    mEmptyView.setRetryAction(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processor.getUserFinancial(IApplication.getInstance().getDataManager().getUserInfo()
            .getVeltezoId());
      }
    });
    // The ListView shows this empty view whenever the adapter has no rows, including before the
    // first reply arrives.
    mListView.setEmptyView(mEmptyView);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, so coming back to the screen fetches the list again. getUserInfo() is
    // used without a null check, so user info must be present.
    processor.getUserFinancial(IApplication.getInstance().getDataManager().getUserInfo()
        .getVeltezoId());
  }

  @Override
  public void onClick(View v) {
  }


  /**
   * Only MSG_GET_USER_FINANCIAL is handled; other message codes are ignored.
   */
  protected void onHandleMessage(Message msg) {
    List<ItemEntity> listItems;
    switch (msg.what) {
      // financial product list response
      case HandlerMsg.MSG_GET_USER_FINANCIAL:
        // On success, msg.obj is read as a JSONObject that holds data.memProductList.
        if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
          listItems = new ArrayList<ItemEntity>();
          boolean parseFailed = false;
          JSONObject result = (JSONObject) msg.obj;
          try {
            JSONObject data = result.getJSONObject("data");
            JSONArray array = data.getJSONArray("memProductList");
            for (int i = 0; i < array.length(); i++) {
              JSONObject temp = (JSONObject) array.get(i);
              ItemEntity itemEntity = new ItemEntity();
              itemEntity.setPrdName(temp.getString("prdName"));
              itemEntity.setProductOvertime(temp.getString("productOvertime"));

              // A JSON null total is shown as "0.00".
              itemEntity.setTotalMoney(temp.isNull("totalMoney") ? "0.00" : temp
                  .getString("totalMoney"));
              // Profit falls back to predictProfit when totalProfit is null, and to "0.00" when
              // both are. For example, totalProfit null and predictProfit "12.5" shows 12.5.
              itemEntity.setTotalProfit(temp.isNull("totalProfit") ? (temp.isNull("predictProfit")?"0.00":temp
                  .getString("predictProfit")) : temp.getString("totalProfit")

              );
              itemEntity.setStatus(temp.getString("productStatus"));


              listItems.add(itemEntity);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            // Rows parsed before the failing entry stay in listItems, so a partial list can still
            // be shown with the loading state stopped.
            parseFailed = true;
          }

          // An empty list shows an encouraging message in the empty view, or an error message if
          // the reply could not be read. Otherwise the empty view's loading state is stopped.
          if (listItems.size() == 0) {
            ((EmptyView) mListView.getEmptyView()).showErrMsg(parseFailed ? "网络错误请稍后再试"
                : "你不理财，财不理你，要加油哦！");
          } else {
            ((EmptyView) mListView.getEmptyView()).stopLoading();
          }

          // The adapter takes this list by reference and drops the previous one; the notify call
          // then redraws the rows.
          mListAdapter.setData(listItems);
          mListAdapter.notifyDataSetChanged();
        } else {
          ((EmptyView) mListView.getEmptyView()).showErrMsg("网络错误请稍后再试");
        }
        break;
    }


  }



  public class ItemEntity {
    private String prdName;
    private String productOvertime;
    private String totalMoney;
    private String totalProfit;
    private String status;

    public String getPrdName() {
      return prdName;
    }

    public void setPrdName(String prdName) {
      this.prdName = prdName;
    }

    public String getProductOvertime() {
      return productOvertime;
    }

    public void setProductOvertime(String productOvertime) {
      this.productOvertime = productOvertime;
    }

    public String getTotalMoney() {
      return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
      this.totalMoney = totalMoney;
    }

    public String getTotalProfit() {
      return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
      this.totalProfit = totalProfit;
    }

    /**
     * Status codes 1 to 11 each map to a label, and any other number keeps the default
     * unknown-status label. The string is parsed on every read, not when it is set.
     */
    public String getStatus() {
      String str = "未知状态";
      int s = Integer.parseInt(status);
      switch (s) {
        case 1:
          str = "待审核";
          break;
        case 2:
          str = "待发售";
          break;
        case 3:
          str = "在售中";
          break;
        case 4:
          str = "已售罄";
          break;
        case 5:
          str = "已停售";
          break;
        case 6:
          str = "计息中";
          break;
        case 7:
          str = "待生成回款单";
          break;
        case 8:
          str = "已生成回款单";
          break;
        case 9:
          str = "回款中";
          break;
        case 10:
          str = "已回款";
          break;
        case 11:
          str = "已驳回";
          break;
      }
      return str;
    }

    public void setStatus(String status) {
      this.status = status;
    }
  }

  public class ListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private List<ItemEntity> list = new ArrayList<ItemEntity>();

    public void setData(List<ItemEntity> list) {
      this.list = list;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolderUserInfo holder;
      // getItem returns the ItemEntity at this position, so the cast holds.
      final ItemEntity info = (ItemEntity) getItem(position);
      View view = convertView;
      // Child views are looked up only when a new row is inflated; recycled rows reuse the holder
      // from their tag.
      if (view == null) {
        view = LayoutInflater.from(MyFinancialActivity.this).inflate(R.layout.item_my_financial,
            null);
        holder = new ViewHolderUserInfo();
        holder.productName = (TextView) view.findViewById(R.id.product_name);
        holder.productOvertime = (TextView) view.findViewById(R.id.product_overtime);
        holder.totalMoney = (TextView) view.findViewById(R.id.total_money);
        holder.totalProfit = (TextView) view.findViewById(R.id.total_profit);
        holder.status = (TextView) view.findViewById(R.id.status);
        view.setTag(holder);
      } else {
        holder = (ViewHolderUserInfo) convertView.getTag();
      }
      holder.productName.setText(info.getPrdName());
      holder.productOvertime.setText(info.getProductOvertime());
      holder.totalMoney.setText(info.getTotalMoney());
      holder.totalProfit.setText(info.getTotalProfit());
      holder.status.setText(info.getStatus());

      return view;
    }

    class ViewHolderUserInfo {
      private TextView productName;
      private TextView productOvertime;
      private TextView totalMoney;
      private TextView totalProfit;
      private TextView status;
    }
  }

  /**
   * Static and holding only a weak reference, so queued messages don't keep a finished activity in
   * memory.
   */
  static class MyHandler extends Handler {

    WeakReference<MyFinancialActivity> mActivity;

    MyHandler(MyFinancialActivity activity) {
      mActivity = new WeakReference<MyFinancialActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MyFinancialActivity theActivity = mActivity.get();
      // Once the activity has been collected, the message is dropped.
      if (theActivity != null) {
        theActivity.onHandleMessage(msg);
      }
    }
  }
}
