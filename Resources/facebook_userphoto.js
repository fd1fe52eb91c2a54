AR.ShowPhoto = function(ImageDataArray, index) {
	var photo = ImageDataArray[index];
	// facebook_photodetails.js reads these from its current window.
	var win = Ti.UI.createWindow({
		url: 'facebook_photodetails.js',
		title: photo.caption,
		backgroundColor: '#fff',
		fullscreen: true,
		navBarHidden: true,
		objectid: photo.object_id,
		src_big: photo.src_big,
		src_big_height: photo.src_big_height,
		src_big_width: photo.src_big_width
	});
	win.open();
};
