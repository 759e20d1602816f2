// Stand-in for the Baidu navigation SDK's BNaviEngineManager: holds only the engine-start listener
// that the navigator stand-in (BaiduNaviManager.initEngine) reports to.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {

		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
