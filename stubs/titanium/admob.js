/*
 * Stand-in for the AdMob module, require('ti.admob'). There is no ad network here: each requestAd answers later,
 * through the queue, with AD_NOT_RECEIVED, or AD_RECEIVED where the setting ti.admob.fill is true.
 */
var require = (function (stub) {
	var admob = {
		AD_RECEIVED: 'didReceiveAd',
		AD_NOT_RECEIVED: 'didFailToReceiveAd',
		createView: function (props) {
			var view = stub.create('AdView', props);
			view.requestAd = function () {
				stub.later(function () {
					stub.fire(view, stub.setting('ti.admob.fill', 'false') == 'true' ? admob.AD_RECEIVED : admob.AD_NOT_RECEIVED);
				});
			};
			return view;
		}
	};
	return function (name) {
		if (name != 'ti.admob') {
			throw new Error('no module named ' + name);
		}
		return admob;
	};
})(TiStub);
