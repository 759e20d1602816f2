// Stand-in for the Baidu LBS SDK's LBSAuthManagerListener: where the navigator stand-in
// (BaiduNaviManager.initEngine) reports its licence check, which always refuses.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {

	/** status 0 means the key was accepted; any other status is a refusal, explained by msg. */
	void onAuthResult(int status, String msg);
}
