// Replacement for afinal's AjaxCallBack: what FinalHttp calls, on the main thread, about one
// request. Each method does nothing here; callers override them and call super.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Before the request is sent. */
	public void onStart() {
	}

	/** On a 2xx answer, with its body. */
	public void onSuccess(T t) {
	}

	/** Otherwise: errorNo is the HTTP status, or 0 where no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
