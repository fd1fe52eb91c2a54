var _months = ['Jan', 'Feb', 'Mar', 'Apr', 'May', 'Jun', 'Jul', 'Aug', 'Sep', 'Oct', 'Nov', 'Dec'];

// Returns a readable date, e.g. "Jul 7, 2011 03:06", for a Unix time in seconds.
function _format_date(seconds) {
	var date = new Date(seconds * 1000);
	var hours = date.getHours();
	var minutes = date.getMinutes();
	return _months[date.getMonth()] + ' ' + date.getDate() + ', ' + date.getFullYear() + ' ' + (hours < 10 ? '0' : '') + hours + ':' + (minutes < 10 ? '0' : '') + minutes;
}

// Runs an FQL query and hands its rows on; an unsuccessful answer is alerted.
function _fql_query(query, onRows) {
	Titanium.Facebook.request('fql.query', {query: query}, function(r) {
		if (r.success) {
			onRows(JSON.parse(r.result));
		} else if (r.error) {
			alert(r.error);
		} else {
			alert('call was unsuccessful');
		}
	});
}
