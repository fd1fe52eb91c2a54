var win = Ti.UI.currentWindow;
var tableView = Ti.UI.createTableView({});
win.add(tableView);

Titanium.Facebook.request('fql.query', {query: "select uid, name from user where uid in (select uid2 from friend where uid1 = me())"}, function(r) {
	if (!r.success) {
		if (r.error) {
			alert(r.error);
		} else {
			alert('call was unsuccessful');
		}
		return;
	}
	var result = JSON.parse(r.result);
	var data = [];
	for (var c = 0; c < result.length; c++) {
		data[c] = Ti.UI.createTableViewRow({title: result[c].name});
	}
	tableView.setData(data);
});
