/*
 * Stand-in for the Titanium Mobile runtime's JavaScript API (Ti/Titanium, alert, require) and for the device
 * (network state, screen size and rotation, camera, files), run by Rhino in the root scope. Only the members the
 * app's scripts call. Views are plain objects that keep their given properties; a view's children are in
 * `children`, a table's rows in `data[0].rows`. Answers of the device come later, through one queue (TiStub.later)
 * that the driver runs on the main thread, never inside the call that asked.
 *
 * Settings (Java system properties): ti.online (default true), ti.screen (default 480x800), ti.camera (a file;
 * unset = no camera), ti.data (the data directory, default target/appdata).
 */
var TiStub = (function () {
	var System = java.lang.System;
	var size = setting('ti.screen', '480x800').split('x');

	function setting(name, fallback) {
		var value = System.getProperty(name);
		return value == null ? fallback : String(value);
	}

	function dataDirectory() {
		var dir = new java.io.File(setting('ti.data', 'target/appdata'));
		dir.mkdirs();
		return String(dir.getAbsolutePath());
	}

	var Proxy = {
		addEventListener: function (type, listener) {
			(this.listeners[type] = this.listeners[type] || []).push(listener);
		},
		add: function (view) {
			this.children.push(view);
		},
		show: function () {
			this.visible = true;
		},
		hide: function () {
			this.visible = false;
		},
		setMessage: function (message) {
			this.message = message;
		}
	};

	function create(type, props, proto) {
		var proxy = Object.create(proto || Proxy);
		proxy.type = type;
		proxy.listeners = {};
		proxy.children = [];
		for (var key in props) {
			proxy[key] = props[key];
		}
		return proxy;
	}

	function kind(methods) {
		var proto = Object.create(Proxy);
		for (var key in methods) {
			proto[key] = methods[key];
		}
		return proto;
	}

	return {
		queue: [],
		log: [],
		windows: [],
		dialogs: [],
		width: Number(size[0]),
		height: Number(size[1]),
		setting: setting,
		dataDirectory: dataDirectory,
		create: create,
		kind: kind,
		later: function (work) {
			this.queue.push(work);
		},
		print: function (line) {
			this.log.push(line);
		},
		fire: function (target, type, event) {
			event = event || {};
			event.type = type;
			if (!event.source) {
				event.source = target;
			}
			var listeners = (target.listeners[type] || []).slice();
			for (var i = 0; i < listeners.length; i++) {
				listeners[i].call(target, event);
			}
		}
	};
})();

var Titanium = (function (stub) {
	var Window = stub.kind({
		open: function () {
			stub.windows.push(this);
			if (this.url) {
				org.appcelerator.titanium.TiScriptRunner.runInNewContext(this.url);
			}
		},
		close: function () {
			var at = stub.windows.indexOf(this);
			if (at >= 0) {
				stub.windows.splice(at, 1);
			}
		}
	});
	Object.defineProperty(Window, 'width', {get: function () { return stub.width; }});

	var TableView = stub.kind({
		setData: function (rows) {
			var data = [];
			for (var i = 0; i < rows.length; i++) {
				data.push(rows[i] && rows[i].type == 'TableViewRow' ? rows[i] : stub.create('TableViewRow', rows[i]));
			}
			this.data = [{rows: data}];
		}
	});

	var AlertDialog = stub.kind({
		show: function () {
			stub.dialogs.push(this);
		},
		hide: function () {
			stub.dialogs.splice(stub.dialogs.indexOf(this), 1);
		}
	});

	var Notification = stub.kind({
		show: function () {
			stub.print('[toast] ' + this.message);
		}
	});

	function maker(type, proto) {
		return function (props) {
			return stub.create(type, props, proto);
		};
	}

	var Media = {
		MEDIA_TYPE_PHOTO: 'public.image',
		MEDIA_TYPE_VIDEO: 'public.movie',
		NO_CAMERA: 2,
		showCamera: function (options) {
			stub.later(function () {
				var file = stub.setting('ti.camera', null);
				if (file == null) {
					options.error({code: Media.NO_CAMERA});
					return;
				}
				var photo = /\.(png|jpe?g|gif|bmp)$/i.test(file);
				options.success({
					media: {bytes: java.nio.file.Files.readAllBytes(new java.io.File(file).toPath())},
					mediaType: photo ? Media.MEDIA_TYPE_PHOTO : Media.MEDIA_TYPE_VIDEO
				});
			});
		}
	};

	var Network = {};
	Object.defineProperty(Network, 'online', {get: function () { return stub.setting('ti.online', 'true') != 'false'; }});

	var displayCaps = {};
	Object.defineProperty(displayCaps, 'platformWidth', {get: function () { return stub.width; }});
	Object.defineProperty(displayCaps, 'platformHeight', {get: function () { return stub.height; }});

	var Filesystem = {
		getFile: function (dir, name) {
			var file = new java.io.File(dir, name);
			return {
				write: function (data) {
					var out = new java.io.FileOutputStream(file);
					try {
						out.write(data.bytes);
					} finally {
						out.close();
					}
				},
				read: function () {
					return {bytes: java.nio.file.Files.readAllBytes(file.toPath())};
				}
			};
		}
	};
	Object.defineProperty(Filesystem, 'applicationDataDirectory', {get: stub.dataDirectory});

	var UI = {
		setBackgroundColor: function (color) {
			UI.backgroundColor = color;
		},
		currentTab: {
			open: function (win) {
				win.open();
			}
		},
		createWindow: maker('Window', Window),
		createView: maker('View'),
		createLabel: maker('Label'),
		createImageView: maker('ImageView'),
		createTextField: maker('TextField'),
		createButton: maker('Button'),
		createTableViewRow: maker('TableViewRow'),
		createActivityIndicator: maker('ActivityIndicator'),
		createAlertDialog: maker('AlertDialog', AlertDialog),
		createNotification: maker('Notification', Notification),
		createTableView: function (props) {
			var table = stub.create('TableView', props, TableView);
			table.setData(table.data || []);
			return table;
		}
	};
	Object.defineProperty(UI, 'currentWindow', {get: function () { return stub.windows[stub.windows.length - 1]; }});

	return {
		API: {
			info: function (message) {
				stub.print('[info] ' + message);
			}
		},
		UI: UI,
		Network: Network,
		Platform: {displayCaps: displayCaps},
		Gesture: stub.create('Gesture', {}),
		Filesystem: Filesystem,
		Media: Media
	};
})(TiStub);

var Ti = Titanium;

function alert(message) {
	TiStub.print('[alert] ' + message);
}
