package app.presenter;

import app.list.base.ListPresenter;
import com.brivivia.sdk.common.entity.PayRecordInfo;

public class PayRecordPresenter extends ListPresenter<PayRecordPresenter.PayRecordView, PayRecordInfo> {

    public interface PayRecordView extends ListPresenter.ListView<PayRecordInfo> {

    }

    public PayRecordPresenter(PayRecordView view) {
        super(view);
    }

    @Override
    public Class getDataClass() {
        return PayRecordInfo.class;
    }

    /**
     * Id the base list presenter uses to fetch pay records; each row parses as PayRecordInfo.
     */
    @Override
    public int getApiId() {
        return 207;
    }

}
