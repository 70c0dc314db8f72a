/*
 * Shows a paged list of the shop's warehouse messages, filtered by a time window picked from a
 * drop-down grid under the title. initViews builds the views and the popup, initEvent wires the
 * popup, pull-to-refresh, load-more and row taps, and initData starts the first load. Every load
 * goes through requestGetMessageList, which sends the shared mPageIndex and searchTime. Its
 * callback reads mPageIndex when the response arrives to choose between replacing and appending
 * rows, then tells the layout whether more records remain.
 */
package com.calverel.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltetro.core.utils.DateUtil;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.NoScrollGridView;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.calverel.order.model.WarehouseMessage;
import com.calverel.order.model.WarehouseMessageShopGetListRespData;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.calverel.order.utils.DensityUtils;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MessageListActivity extends MaterialStyleActivity {

    /**
     * One-based page number. A time pick and a pull-to-refresh set it back to 1, load-more
     * increments it, and a failed later page decrements it again.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 30;

    private EmptyView emptyView;
    private PtrFrameLayoutEx mPtrFrameLayoutEx;
    private Adapter<WarehouseMessage> quickAdapter;
    private TextView tvTitle;
    /**
     * Labels from R.array.select_time, used both as the popup grid items and as the title text;
     * the grid handler maps positions 0 to 4 to 365, 7, 30, 90 and 180 days.
     */
    private String[] mBillTime;

    private View mPopView;
    private LinearLayout mPopContent;
    private PopupWindow mWindow;
    private NoScrollGridView mPopGrid;
    /**
     * Grid position of the highlighted button, kept so the next pick can clear its selected state.
     */
    private int mCurrentType = 0;
    private ListView messageLv;
    /**
     * Day count sent as SearchTime. It starts at 365, matching position 0, and refresh and
     * load-more reuse it so they stay inside the chosen window.
     */
    private int searchTime = 365;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public int getPtrFrameLayoutId() {
        return R.id.messages_ptr_frame_ll;
    }

    @Override
    protected void initViews() {
        super.initViews();

        emptyView = (EmptyView) findViewById(R.id.emptyview);

        // Load-more listening needs the extended type, so the frame that the base class finds
        // through getPtrFrameLayoutId must be a PtrFrameLayoutEx.
        mPtrFrameLayoutEx = (PtrFrameLayoutEx) mPtrFrameLayout;
        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("全部消息");
        mBillTime = getResources().getStringArray(R.array.select_time);
        // The down arrow marks the popup as closed; onClick swaps in the up arrow and the dismiss
        // listener restores this one.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_white_down, 0);

        mPopView = LayoutInflater.from(this).inflate(R.layout.pop_ordertype, null);
        mPopView.setPadding(0, 0, 0, 0);
        mPopContent = (LinearLayout) mPopView.findViewById(R.id.content);
        mPopGrid = (NoScrollGridView) mPopView.findViewById(R.id.gridView);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_btn, R.id.btn, mBillTime);
        mPopGrid.setAdapter(adapter);
        // The window fills the screen and takes focus. The transparent background plus
        // outside-touchable lets touches outside close it, and a tap on the popup's own backdrop
        // closes it through the listener below.
        mWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mWindow.setAnimationStyle(R.style.ZoomAnimation);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);

        messageLv = (ListView) findViewById(R.id.message_list_view);
    }

    @Override
    protected void initEvent() {
        // Title taps are routed to this activity's onClick, which opens the popup.
        tvTitle.setOnClickListener(this);
        mPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        mPopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new search window starts again from the first page.
                mPageIndex = 1;

                // Clears the old highlight by child index, which only matches the grid position
                // while every grid item exists as a child view.
                mPopGrid.getChildAt(mCurrentType).findViewById(R.id.btn).setSelected(false);
                view.findViewById(R.id.btn).setSelected(true);

                // Each case sets the title label, the day window, shows progress and reloads page
                // 1. For example, position 2 gives a 30-day window. A position outside 0 to 4
                // moves the highlight but requests nothing and leaves mCurrentType unchanged.
                switch (position) {
                    case 0:
                        tvTitle.setText(mBillTime[position]);
                        searchTime = 365;
                        showProgressDialog();
                        requestGetMessageList(searchTime);
                        setPosition(position);
                        break;
                    case 1:
                        tvTitle.setText(mBillTime[position]);
                        searchTime = 7;
                        showProgressDialog();
                        requestGetMessageList(searchTime);
                        setPosition(position);
                        break;
                    case 2:
                        tvTitle.setText(mBillTime[position]);
                        searchTime = 30;
                        showProgressDialog();
                        requestGetMessageList(searchTime);
                        setPosition(position);
                        break;
                    case 3:
                        tvTitle.setText(mBillTime[position]);
                        searchTime = 90;
                        showProgressDialog();
                        requestGetMessageList(searchTime);
                        setPosition(position);
                        break;
                    case 4:
                        tvTitle.setText(mBillTime[position]);
                        searchTime = 180;
                        showProgressDialog();
                        requestGetMessageList(searchTime);
                        setPosition(position);
                        break;
                }
                // The popup closes after any pick, whether or not a request was made.
                mWindow.dismiss();
            }
        });
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_white_down, 0);
            }
        });
        // Keeps the list in place while the refresh header is pulled down.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No progress dialog here, since the pulled header already shows the refresh.
                mPageIndex = 1;
                requestGetMessageList(searchTime);
            }
        });

        quickAdapter = new Adapter<WarehouseMessage>(this, new int[]{R.layout.view_message_list_item}) {
            @Override
            protected void convert(AdapterHelper helper, WarehouseMessage item) {
                helper.setText(R.id.msg_title_tv, item.getTitle());

                // Types 0, 1 and 2 each get their own icon; any other type leaves the image view
                // as it was.
                switch (item.getMessageType()) {
                    case 0://通知消息
                        helper.setImageResource(R.id.msg_type_iv, R.mipmap.msg_notification);
                        break;
                    case 1://促销活动
                        helper.setImageResource(R.id.msg_type_iv, R.mipmap.msg_promotion);
                        break;
                    case 2://其他消息
                        helper.setImageResource(R.id.msg_type_iv, R.mipmap.msg_others);
                        break;
                }
                // The begin time is parsed and formatted back with the same minute pattern before
                // it is shown, and the parsed Date is reused for the new-message check below.
                Date beginTime = DateUtil.string2Date(item.getBeginTime(), "yyyy-MM-dd HH:mm");
                String time = DateUtil.format(beginTime, "yyyy-MM-dd HH:mm");
                helper.setText(R.id.time_tv, time);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Current time, formatted with seconds and parsed back with the minute pattern, so
                // it is compared on the same basis as the begin time.
                Date endTime = DateUtil.string2Date(format.format(new Date()), "yyyy-MM-dd HH:mm");
                // The "new" flag shows when DateUtil.getGapDays between begin time and now is at
                // most 7. For example, a 3-day gap shows it and a 10-day gap hides it.
                if (DateUtil.getGapDays(beginTime, endTime) <= 7) {
                    helper.setVisible(R.id.new_msg_flag_tv, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.new_msg_flag_tv, View.GONE);
                }
            }
        };
        messageLv.setAdapter(quickAdapter);
        messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WarehouseMessage item = (WarehouseMessage) parent.getAdapter().getItem(position);
                // Rows with no item open nothing. The message goes to MessageDetailActivity under
                // the "message" extra, so WarehouseMessage must be Serializable or Parcelable.
                if (item != null) {
                    Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                    intent.putExtra("message", item);
                    startActivity(intent);
                }
            }
        });

        mPtrFrameLayoutEx.setOnLoadListener(new PtrFrameLayoutEx.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page advances before the request so the callback appends; onFailure rolls it
                // back.
                mPageIndex++;
                showProgressDialog();
                requestGetMessageList(searchTime);
            }
        });
    }

    @Override
    protected void initData() {
        // First load uses the default 365-day window on page 1.
        showProgressDialog();
        requestGetMessageList(searchTime);
    }

    /**
     * Builds the query from user, warehouse and shop ids, the day window and the current page,
     * then posts the result back through the callback below.
     */
    private void requestGetMessageList(int time) {
        AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("WID", getWID());
        params.put("SearchTime", time);
        params.put("ShopID", getShopID());
        params.put("PageIndex", mPageIndex);
        params.put("PageSize", mPageSize);

        getService().WarehouseMessageShopGetList(params.getUrlParams())
                .enqueue(new SimpleCallback<ApiResponse<WarehouseMessageShopGetListRespData>>() {

                    @Override
                    public void onResponse(ApiResponse<WarehouseMessageShopGetListRespData> result, int code,
                                           String msg) {
                        // Both callback paths end the refresh header and the dialog, so neither
                        // stays open after any reply.
                        mPtrFrameLayout.refreshComplete();
                        dismissProgressDialog();
                        // With no data object the list, empty view and load-more state are all
                        // left unchanged.
                        WarehouseMessageShopGetListRespData respData = result.getData();
                        if (respData != null) {
                            List<WarehouseMessage> messageList = respData.getItemList();
                            if (messageList != null && messageList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                // Page 1 replaces the shown items; later pages append to them.
                                if (mPageIndex == 1) {
                                    quickAdapter.replaceAll(messageList);
                                } else {
                                    quickAdapter.addAll(messageList);
                                }
                            } else if (mPageIndex == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setMode(EmptyView.MODE_NODATA);
                                quickAdapter.clear();
                            }
                            // More loading stays allowed while fewer rows are shown than the
                            // total. For example, with 75 records and pages of 30, the count is 60
                            // after page 2, which allows more, and 75 after page 3, which stops
                            // it.
                            mPtrFrameLayoutEx.onFinishLoading(quickAdapter.getCount() < respData.getTotalRecords());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<WarehouseMessageShopGetListRespData>> call, Throwable t) {
                        super.onFailure(call, t);
                        mPtrFrameLayout.refreshComplete();
                        dismissProgressDialog();
                        // A failed load-more gives its page back, so the next load asks for it again.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                            mPtrFrameLayoutEx.onFinishLoading(true);
                        }
                        // The error view is shown on every failure, including a failed load-more.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setMode(EmptyView.MODE_ERROR);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_tv:
                // Opens the popup 1 dp below the title, zooms the content in separately from the
                // window animation, and flips the arrow up.
                mWindow.showAsDropDown(view, 0, DensityUtils.dip2px(this, 1.0F));
                mPopContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_zoomin2));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_white_up, 0);
                break;
        }
    }

    /**
     * Records the selected grid position so the next pick can clear its highlight.
     */
    public void setPosition(int position) {
        mCurrentType = position;
    }

}
