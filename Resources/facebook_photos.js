Ti.include('library.js');
var win = Ti.UI.currentWindow;
var tableView = Ti.UI.createTableView({});
win.add(tableView);

_fql_query("select pid, src_small, caption from photo where owner = me()", function(result) {
	var data = [];
	for (var c = 0; c < result.length; c++) {
		var row = Ti.UI.createTableViewRow({height: 70});
		row.add(Ti.UI.createImageView({left: 0, width: 70, height: 70, image: result[c].src_small}));
		row.add(Ti.UI.createLabel({left: 80, text: result[c].caption}));
		data[c] = row;
	}
	tableView.setData(data);
});
