package nc.vo.pub.bill;

import java.io.Serializable;

/** 替身 (stand-in for NC): 单据模板 = 表头 + 模板项目 */
public class BillTempletVO implements Serializable {
	private BillTempletHeadVO headVO;
	private BillTempletBodyVO[] bodyVO;

	public BillTempletHeadVO getHeadVO() {
		return headVO;
	}

	public void setHeadVO(BillTempletHeadVO headVO) {
		this.headVO = headVO;
	}

	public BillTempletBodyVO[] getBodyVO() {
		return bodyVO;
	}

	public void setBodyVO(BillTempletBodyVO[] bodyVO) {
		this.bodyVO = bodyVO;
	}
}
