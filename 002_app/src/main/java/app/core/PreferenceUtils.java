package app.core;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import com.brarofen.base.utils.SystemUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 便去化SharePreference工具类
 *
 */
public final class PreferenceUtils {

    // ======================== 单线程线程池执行提交 Editor ============================
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Unlike commit(), which writes its preferences out to persistent storage synchronously,
     * apply() commits its changes to the in-memory SharedPreferences immediately but starts an asynchronous commit to disk.
     * API < Android 2.3 commit(), API >= Android 2.3 apply()
     */
    @TargetApi(value = 9)
    public static void applyPreferences(SharedPreferences.Editor editor) {
        if (SystemUtil.hasGingerbread()) {
            editor.apply();
            return;
        }
        // Before Gingerbread apply() is missing, so commit() runs on the one background thread,
        // which keeps commits in submission order.
        executor.execute(new EditorCommitTask(editor));
    }
}
