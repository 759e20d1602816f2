// Stand-in for the JPush SDK's TagAliasCallback: the answer of the push-service stand-in
// (JPushInterface.setAlias).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** responseCode 0 means the alias was set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
