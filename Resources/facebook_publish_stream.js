var win = Ti.UI.currentWindow;
var textField = Ti.UI.createTextField({
	hintText: 'Message',
	top: 10,
	left: 10,
	right: 10,
	height: 40
});
win.add(textField);
var button = Ti.UI.createButton({
	title: 'Publish',
	top: 60,
	width: 200,
	height: 40
});
win.add(button);

button.addEventListener('click', function() {
	Titanium.Facebook.requestWithGraphPath('me/feed', {message: textField.value}, 'POST', function(r) {
		if (!r.success) {
			alert(r.error);
			return;
		}
		Titanium.UI.createNotification({
			duration: 2000,
			message: 'Published to your wall.'
		}).show();
	});
});
