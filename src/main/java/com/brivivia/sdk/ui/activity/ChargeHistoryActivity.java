/*
 * A recharge-history list screen: the base list activity takes records from PayRecordPresenter and
 * shows them through a PayRecordAdapter, using its own layout and a fixed title.
 */
package com.brivivia.sdk.ui.activity;

import app.sdk.core.common.device.ResourceIds;
import app.presenter.PayRecordPresenter;
import app.sdk.core.ui.adapter.PayRecordAdapter;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListActivity;
import com.brivivia.sdk.common.entity.PayRecordInfo;

public class ChargeHistoryActivity extends BaseListActivity<PayRecordPresenter, PayRecordInfo> implements PayRecordPresenter.PayRecordView {
    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutConstants.activity_charge_history;
    }

    @Override
    public PayRecordPresenter initPresenter() {
        return new PayRecordPresenter(this);

    }

    @Override
    public void initView() {
        super.initView();
        // The title is set after the base initView so that it is applied to the base's prepared
        // views.
        setPageTitle("充值记录");
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new PayRecordAdapter();
    }


}
