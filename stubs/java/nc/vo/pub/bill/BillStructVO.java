package nc.vo.pub.bill;

import java.io.Serializable;

/** 替身 (stand-in for NC): 单据模板结构 (页签) */
public class BillStructVO implements Serializable {
	private BillTabVO[] billTabVOs;

	public BillTabVO[] getBillTabVOs() {
		return billTabVOs;
	}

	public void setBillTabVOs(BillTabVO[] billTabVOs) {
		this.billTabVOs = billTabVOs;
	}
}
