// Replacement for afinal's AjaxCallBack: what FinalHttp calls about one request. Each method does
// nothing here; callers override them and call super.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Before the request is sent, on the caller's thread. */
	public void onStart() {
	}

	/** On a 2xx answer, with its body, on the main thread. */
	public void onSuccess(T t) {
	}

	/** Otherwise, on the main thread: errorNo is the HTTP status, or 0 where no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
