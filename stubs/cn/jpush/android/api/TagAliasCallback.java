package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's tag/alias result callback (see JPushInterface). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
