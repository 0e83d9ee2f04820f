// Stand-in for the AMap search SDK (com.amap.api:search): input tips for a keyword over the small
// place list in PlaceList instead of AMap's servers. Places in the query's city come first; with
// cityLimit only those are returned.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PlaceList.Place p : PlaceList.PLACES) {
                if (!p.matches(keyword)) continue;
                if (p.inCity(query.city)) inCity.add(new Tip(p));
                else if (!query.getCityLimit()) others.add(new Tip(p));
            }
        }
        inCity.addAll(others);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(inCity, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
