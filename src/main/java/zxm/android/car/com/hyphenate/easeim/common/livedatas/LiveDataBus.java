/*
 * Process-wide map from a key to a shared MutableLiveData, created on first request and never
 * removed.
 */
package zxm.android.car.com.hyphenate.easeim.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 共享的 LiveData，用于页面之间传递事件
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // The cast is unchecked. All callers of one key share one LiveData, whatever type they ask
        // for; for example, message_change carries EaseEvent values.
        return (MutableLiveData<T>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
