package nc.bs.ajaxnc.web.node;

import nc.bs.ajaxnc.base.BaseBillController;

public class NormalNodeController extends BaseBillController {

	@Override
	public String getControllerPath() {
		return "normalCtrl.go";
	}

	@Override
	public String getViewDir() {
		return "/bill/normal/";
	}

}
