/** 替身 (stand-in for NC): 简单的树, 用法: var t = new dTree('t'); t.add(id, pid, html); el.innerHTML = t.toString(); t.closeAll(); t.openTo(id); */
function dTree(name) {
	this.name = name;
	this.nodes = [];
}
dTree.prototype.add = function (id, pid, html) {
	this.nodes.push({ id: id, pid: pid, html: html });
};
/** 节点 id 的下标, 没有为 -1 */
dTree.prototype.indexOf = function (id) {
	for (var i = 0; i < this.nodes.length; i++) if (this.nodes[i].id == id) return i;
	return -1;
};
/** 下标 i 的节点及其子孙的 HTML; 元素 id: 名字 + 'j'/'d' + 下标 */
dTree.prototype.html = function (i) {
	var n = this.nodes[i], sKids = '';
	for (var k = 0; k < this.nodes.length; k++) if (k != i && this.nodes[k].pid == n.id) sKids += this.html(k);
	var sToggle = sKids ? '<a id="' + this.name + 'j' + i + '" href="javascript:void(0)" style="text-decoration:none" onclick="' + this.name + '.o(' + i + ')">-</a> ' : '';
	return '<div class="dTreeNode">' + sToggle + n.html + (sKids ? '<div id="' + this.name + 'd' + i + '" style="margin-left:16px">' + sKids + '</div>' : '') + '</div>';
};
dTree.prototype.toString = function () {
	var s = '';
	for (var i = 0; i < this.nodes.length; i++) if (this.nodes[i].pid == -1) s += this.html(i);
	return '<div class="dtree">' + s + '</div>';
};
/** 展开或收起下标 i 的节点 (bOpen 缺省时切换) */
dTree.prototype.o = function (i, bOpen) {
	var d = document.getElementById(this.name + 'd' + i), j = document.getElementById(this.name + 'j' + i);
	if (!d) return;
	if (bOpen === undefined) bOpen = d.style.display == 'none';
	d.style.display = bOpen ? '' : 'none';
	j.innerHTML = bOpen ? '-' : '+';
};
dTree.prototype.closeAll = function () {
	for (var i = 0; i < this.nodes.length; i++) if (this.nodes[i].pid != -1) this.o(i, false);
};
/** 展开节点 id 的各级上级, 使它可见 */
dTree.prototype.openTo = function (id) {
	var i = this.indexOf(id), seen = {};
	while (i >= 0 && !seen[i]) {
		seen[i] = true;
		i = this.indexOf(this.nodes[i].pid);
		if (i >= 0) this.o(i, true);
	}
};
