var win = Ti.UI.currentWindow;
var properties = ['appid', 'loggedIn', 'uid', 'permissions'];

for (var c = 0; c < properties.length; c++) {
	win.add(Ti.UI.createLabel({
		text: properties[c] + ': ' + Titanium.Facebook[properties[c]],
		font: {fontSize: 14},
		height: 'auto',
		top: 10 + c * 30,
		left: 10
	}));
}
