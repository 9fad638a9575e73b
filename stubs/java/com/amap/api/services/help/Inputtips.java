// Stand-in for com.amap.api.services.help.Inputtips of AMap's search SDK (not served, and AMap's search server
// can't be reached here). Suggests the places of the stand-in's list (com.amap.api.standin.Places) whose name
// or address holds what is typed: only the query's city's when it is limited to it, else that city's first.
// The answer comes on the main thread.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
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
        for (Places.Place p : Places.ALL) {
            if (!p.name.contains(query.keyword) && !p.address.contains(query.keyword)) continue;
            boolean same = p.cityCode.equals(query.city) || p.city.equals(query.city);
            if (!same && query.cityLimit) continue;
            Tip tip = new Tip(p.name, p.province + (p.city.equals(p.province) ? "" : p.city) + p.district, p.address,
                    p.adCode, new LatLonPoint(p.lat, p.lng));
            (same ? inCity : others).add(tip);
        }
        inCity.addAll(others);
        Places.answer(() -> {
            if (listener != null) listener.onGetInputtips(inCity, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
