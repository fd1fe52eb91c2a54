Ti.include('library.js');
var win = Ti.UI.currentWindow;
var tableView = Ti.UI.createTableView({});
win.add(tableView);

_fql_query("select uid, name from user where uid in (select uid2 from friend where uid1 = me())", function(result) {
	var data = [];
	for (var c = 0; c < result.length; c++) {
		data[c] = Ti.UI.createTableViewRow({title: result[c].name});
	}
	tableView.setData(data);
});
