/*
 * Stand-in for Facebook sign-in (Titanium.Facebook): the login button signs in as the user that the setting
 * ti.facebook.user names (default 100, the sample data's own user) or signs out, and fires 'login' / 'logout'
 * later, through the queue. The session is kept in the data directory, so the next start is signed in until a
 * logout. request and requestWithGraphPath hand on to the Graph/FQL replacement over SQLite (FacebookGraph.java).
 */
Titanium.Facebook = (function (stub) {
	var Graph = Packages.ti.modules.titanium.facebook.FacebookGraph;
	var application = org.appcelerator.titanium.TiApplication.getInstance();
	var facebook = stub.create('Facebook', {
		appid: application.getSystemProperties().getString('ti.facebook.appid', null),
		loggedIn: false,
		uid: null
	});

	function session() {
		return new java.io.File(stub.dataDirectory(), 'facebook_session');
	}

	function answer(work) {
		if (!facebook.loggedIn) {
			return {success: false, error: 'Not logged in'};
		}
		try {
			return {success: true, result: String(work())};
		} catch (e) {
			return {success: false, error: String(e.javaException ? e.javaException.getMessage() : e.message)};
		}
	}

	function login() {
		facebook.uid = stub.setting('ti.facebook.user', '100');
		facebook.loggedIn = true;
		java.nio.file.Files.write(session().toPath(), new java.lang.String(facebook.uid).getBytes());
		stub.fire(facebook, 'login', {uid: facebook.uid});
	}

	function logout() {
		facebook.uid = null;
		facebook.loggedIn = false;
		session()['delete']();
		stub.fire(facebook, 'logout');
	}

	if (session().exists()) {
		facebook.uid = String(new java.lang.String(java.nio.file.Files.readAllBytes(session().toPath())));
		facebook.loggedIn = true;
	}

	facebook.createLoginButton = function (props) {
		var button = stub.create('LoginButton', props);
		Object.defineProperty(button, 'title', {get: function () { return facebook.loggedIn ? 'Logout' : 'Connect with Facebook'; }});
		button.addEventListener('click', function () {
			stub.later(facebook.loggedIn ? logout : login);
		});
		return button;
	};

	facebook.request = function (method, params, callback) {
		stub.later(function () {
			callback(answer(function () {
				return Graph.query(stub.dataDirectory(), facebook.uid, params.query);
			}));
		});
	};

	facebook.requestWithGraphPath = function (path, params, httpMethod, callback) {
		stub.later(function () {
			callback(answer(function () {
				if (httpMethod == 'POST' && path == 'me/photos') {
					return '{"id":"' + Graph.addPhoto(stub.dataDirectory(), facebook.uid, params.picture.bytes) + '"}';
				}
				if (httpMethod == 'POST' && path == 'me/feed') {
					return '{"id":"' + Graph.addPost(stub.dataDirectory(), facebook.uid, params.message) + '"}';
				}
				throw new Error('Unsupported ' + httpMethod + ' ' + path);
			}));
		});
	};

	return facebook;
})(TiStub);
