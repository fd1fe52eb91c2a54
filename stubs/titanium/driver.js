/*
 * Stand-in for the device's screen and finger: the text driver that TiDriver.java calls. A step carries out one
 * command, runs the queue until it is empty, and returns the log lines since the last step ([info], [alert],
 * [toast], [error]), then the top window: its title, then its views as a tree, each with its path and its
 * text/title/message/image/leftImage/value (an activity indicator only while shown), then the open alert dialogs
 * with their buttons' paths (dN.B).
 * Commands: tap PATH (click on that view, then on each ancestor), type PATH TEXT, back, rotate.
 */
var TiDriver = (function (stub) {
	var SHOWN = ['title', 'text', 'message', 'image', 'leftImage', 'value'];

	function top() {
		return stub.windows[stub.windows.length - 1];
	}

	function kids(view) {
		if (view.type == 'TableView') {
			return view.data.length ? view.data[0].rows : [];
		}
		return view.children || [];
	}

	function chain(path) {
		var views = [top()];
		var steps = path.split('.');
		for (var i = 0; i < steps.length; i++) {
			var view = views[views.length - 1] && kids(views[views.length - 1])[Number(steps[i])];
			if (!view) {
				throw new Error('no view at ' + path);
			}
			views.push(view);
		}
		return views;
	}

	function tap(path) {
		var dialog = /^d(\d+)\.(\d+)$/.exec(path);
		if (dialog) {
			var shown = stub.dialogs[Number(dialog[1])];
			shown.hide();
			stub.fire(shown, 'click', {index: Number(dialog[2])});
			return;
		}
		var views = chain(path);
		var event = {source: views[views.length - 1]};
		for (var i = views.length - 1; i >= 0; i--) {
			if (views[i].type == 'TableView') {
				event.row = event.rowData = views[i + 1];
				event.index = kids(views[i]).indexOf(views[i + 1]);
			}
			stub.fire(views[i], 'click', event);
		}
	}

	function run(command) {
		var words = /^(\S+)\s*(\S*)\s*(.*)$/.exec(command);
		if (words[1] == 'tap') {
			tap(words[2]);
		} else if (words[1] == 'type') {
			chain(words[2]).pop().value = words[3];
		} else if (words[1] == 'back') {
			top().close();
		} else if (words[1] == 'rotate') {
			var width = stub.width;
			stub.width = stub.height;
			stub.height = width;
			stub.later(function () {
				stub.fire(Titanium.Gesture, 'orientationchange');
			});
		} else {
			throw new Error('unknown command: ' + command);
		}
	}

	function shown(value) {
		return typeof value == 'string' ? JSON.stringify(value) : String(value);
	}

	function tree(view, path, indent) {
		var children = kids(view);
		for (var i = 0; i < children.length; i++) {
			var child = children[i];
			var at = path + i;
			if (!child || (child.type == 'ActivityIndicator' && !child.visible)) {
				continue;
			}
			var line = indent + at + ' ' + child.type;
			for (var k = 0; k < SHOWN.length; k++) {
				if (child[SHOWN[k]] != null) {
					line += ' ' + SHOWN[k] + '=' + shown(child[SHOWN[k]]);
				}
			}
			stub.print(line);
			tree(child, at + '.', indent + '  ');
		}
	}

	function guarded(work) {
		try {
			work();
		} catch (e) {
			stub.print('[error] ' + (e.message || e));
		}
	}

	return {
		find: function (path) {
			return chain(path).pop();
		},
		step: function (command) {
			if (command) {
				guarded(function () { run(command); });
			}
			while (stub.queue.length) {
				guarded(stub.queue.shift());
			}
			var win = top();
			stub.print('== ' + (win ? win.title || '' : '(no window)') + ' ==');
			if (win) {
				tree(win, '', '');
			}
			for (var d = 0; d < stub.dialogs.length; d++) {
				var dialog = stub.dialogs[d];
				var buttons = dialog.buttonNames || ['OK'];
				var line = '[dialog] ' + (dialog.title || '') + ': ' + (dialog.message || '');
				for (var b = 0; b < buttons.length; b++) {
					line += ' [d' + d + '.' + b + ' ' + buttons[b] + ']';
				}
				stub.print(line);
			}
			var text = stub.log.join('\n');
			stub.log = [];
			return text;
		}
	};
})(TiStub);
