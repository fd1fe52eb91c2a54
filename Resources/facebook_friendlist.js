AR.ShowFriends = function() {
	var win = Ti.UI.createWindow({
		title: 'Friends',
		backgroundColor: '#fff',
		fullscreen: true,
		navBarHidden: true
	});
	var friendnames = {};
	var headerbar = createActionBar(win.title);
	win.add(headerbar);
	var tableView = Ti.UI.createTableView({
		top: 61,
		bottom: 0
	});
	win.add(tableView);
	var actInd = Titanium.UI.createActivityIndicator({
		message: 'Loading friends',
		color: 'white'
	});
	win.add(actInd);
	actInd.show();
	win.open();
	getFriends();

	/*
	 We ask Facebook for the signed-in user and the friends, with their names and pictures. The first row opens
	 the recent album updates; every other row is a person, and keeps its uid and name for the click.
	*/
	function getFriends() {
		_fql_query("select uid, name, pic_square from user where uid = me() or uid in (select uid2 from friend where uid1 = me())", function(result) {
			var data = [];
			data[0] = Ti.UI.createTableViewRow({
				height: 70,
				className: 'row',
				title: 'Recent Updates'
			});
			for (var c = 0; c < result.length; c++) {
				var row = result[c];
				var tvRow = Ti.UI.createTableViewRow({
					height: 70,
					className: 'row'
				});
				tvRow.uid = row.uid;
				tvRow.name = row.name;
				friendnames[row.uid] = row.name;
				if (row.uid == Ti.Facebook.uid) {
					AR.mypicture = row.pic_square;
				}
				tvRow.add(Ti.UI.createImageView({
					left: 0,
					top: 0,
					bottom: 0,
					width: 70,
					height: 70,
					image: row.pic_square
				}));
				tvRow.add(Ti.UI.createLabel({
					font: {fontSize: 20, fontWeight: 'bold'},
					left: 80,
					top: 5,
					wordWrap: false,
					ellipsize: true,
					color: '#576996',
					text: row.name
				}));
				data[c + 1] = tvRow;
			}
			tableView.setData(data);
			actInd.hide();
		});
	}

	/*
	 We ask for the friends' albums, the most recently modified first, and hand them to AR.ShowUpdates with the
	 friend's name beside the album's name.
	*/
	function getUpdates() {
		actInd.show();
		_fql_query("select aid, owner, name, modified from album where owner in (select uid2 from friend where uid1 = me()) order by modified desc", function(result) {
			var updates = [];
			for (var c = 0; c < result.length; c++) {
				updates[c] = {
					aid: result[c].aid,
					name: friendnames[result[c].owner],
					albumname: result[c].name,
					modified: result[c].modified
				};
			}
			actInd.hide();
			AR.ShowUpdates(updates);
		});
	}

	tableView.addEventListener('click', function(e) {
		if (e.row.uid) {
			AR.ShowAlbums(e.row.uid, e.row.name, e.row.uid == Ti.Facebook.uid);
		} else {
			getUpdates();
		}
	});
};
