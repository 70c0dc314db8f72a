package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 结算账单详情
 */
public class BillDetails implements Serializable {

    /**
     * Pairs one settlement header with its detail rows; the list has no initializer, so it stays
     * null unless filled in.
     */
    private SaleSettle SaleSettle; //结算单
    private List<SettleDetail> SaleSettleDetailList; //结算单据明细

    public SaleSettle getSaleSettle() {
        return SaleSettle;
    }

    public List<SettleDetail> getSaleSettleDetailList() {
        return SaleSettleDetailList;
    }
}
