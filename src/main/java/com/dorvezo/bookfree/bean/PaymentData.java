/*
 * Payment page record that holds an auth_id string, a list of PayTypeItem entries, a PayModule and
 * a TipBottom, each null until set.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class PaymentData {

    String auth_id;
    List<PayTypeItem> payTypes;
    PayModule payModule;
    TipBottom tip_bottom;

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    /**
     * The accessors are named getPayType and setPayType, while the field is payTypes. Search for
     * both names when tracing this list.
     */
    public List<PayTypeItem> getPayType() {
        return payTypes;
    }

    public void setPayType(List<PayTypeItem> payTypes) {
        this.payTypes = payTypes;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    public TipBottom getTip_bottom() {
        return tip_bottom;
    }

    public void setTip_bottom(TipBottom tip_bottom) {
        this.tip_bottom = tip_bottom;
    }
}
