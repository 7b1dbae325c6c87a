package com.brivivia.sdk.ui.activity;

import app.api.ApiUrls;
import app.async.TaskRunner;
import app.device.DeviceInfo;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import sdk.user.UserManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择代金券：列出本单金额（"money"，分）可用的代金券，选中的返回 "couponinfo"；"不使用代金券"返回 null
 */
public class CouponChooseActivity extends BaseActivity {

    public LinearLayout listLayout;
    // 已选的代金券id
    public String selectedId;

    @Override
    public int getLayoutResId() {
        return DeviceInfo.getResourceId("ppx_activity_coupon_choose", "layout", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = findViewById(DeviceInfo.getResourceId("ppx_layout_container", "id", this));
        selectedId = getIntent().getStringExtra("couponid");
        findViewById(DeviceInfo.getResourceId("ppx_tv_coupon_choose_tips", "id", this)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(null);
            }
        });
        final int money = getIntent().getIntExtra("money", 0);
        TaskRunner.execute(new TaskRunner.BackgroundTask<CouponListRequest>() {
            @Override
            public CouponListRequest run() {
                return new CouponListRequest().requestCoupons(UserManager.getUserName(), UserManager.getToken(), money);
            }
        }, new TaskRunner.ResultCallback<CouponListRequest>() {
            @Override
            public void onResult(CouponListRequest result) {
                if (!result.isSuccess()) {
                    ToastUtil.show(result.getMessage());
                    return;
                }
                for (CouponInfo coupon : result.coupons) {
                    addRow(coupon);
                }
            }
        });
    }

    public void addRow(final CouponInfo coupon) {
        View row = LayoutInflater.from(this).inflate(DeviceInfo.getResourceId("ppx_item_coupon_choose", "layout", this), listLayout, false);
        ((TextView) row.findViewById(DeviceInfo.getResourceId("ppx_tv_title", "id", this)))
                .setText("满" + coupon.getLimitValueText() + "减" + coupon.getValueText() + "代金券");
        ((CheckBox) row.findViewById(DeviceInfo.getResourceId("ppx_cb_choose", "id", this)))
                .setChecked(coupon.getCouponId().equals(selectedId));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(coupon);
            }
        });
        listLayout.addView(row);
    }

    public void choose(CouponInfo coupon) {
        Intent data = new Intent();
        data.putExtra("couponinfo", coupon);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 本单可用的代金券：username, token, money（分）
     */
    public static class CouponListRequest extends NetRequest {
        public List<CouponInfo> coupons = new ArrayList<>();

        @Override
        public boolean onSuccess(int cmd, String data, String message) {
            if (cmd == 304) {
                try {
                    coupons = new Gson().fromJson(new JSONObject(data).optString("list"),
                            new TypeToken<List<CouponInfo>>() {
                            }.getType());
                    // 没有 list 或为空值时按无可用代金券
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                    }
                    setSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setMessage(message);
            }
            return true;
        }

        public CouponListRequest requestCoupons(String username, String token, int money) {
            ArrayList<HashMap<String, Object>> params = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();
            map.put("cmd", 304);
            map.put("username", username);
            map.put("token", RSAUtil.getRASEncrypt(token));
            map.put("money", money);
            params.add(map);
            send(new BaseRequest() {
                @Override
                public String getBaseUrl() {
                    return ApiUrls.baseUrl();
                }
            }, params);
            return this;
        }
    }
}
