/** 替身 (stand-in for the calendar script): showCalendar(输入框id, 格式, ...) 用浏览器自带的日期选择框, 选中的日期以 YYYY-MM-DD 写入输入框 */
function showCalendar(strInputID) {
	var input = document.getElementById(strInputID);
	var picker = document.getElementById(strInputID + '_CAL');
	if (!picker) {
		picker = document.createElement('input');
		picker.type = 'date';
		picker.id = strInputID + '_CAL';
		picker.style.position = 'absolute';
		picker.onchange = function () {
			if (picker.value) input.value = picker.value;
		};
		picker.onblur = function () {
			picker.style.display = 'none';
		};
		input.parentNode.appendChild(picker);
	}
	picker.value = input.value;
	picker.style.display = '';
	picker.focus();
	try {
		picker.showPicker();
	} catch (e) {
		// 不支持 showPicker 的浏览器: 在显示的日期框中选择
	}
}
