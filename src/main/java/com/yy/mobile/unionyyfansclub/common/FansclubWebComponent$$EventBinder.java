package com.yy.mobile.unionyyfansclub.common;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent;

import io.reactivex.disposables.Disposable;

/**
 * Binds FansclubWebComponent's @BusEvent method. In the full app the sniper annotation processor
 * writes this class; here it is written by hand.
 */
public class FansclubWebComponent$$EventBinder implements EventBinder {
    private Disposable mDisposable;

    @Override
    public void bindEvent(Object target) {
        FansclubWebComponent component = (FansclubWebComponent) target;
        mDisposable = RxBus.getDefault().register(FansCLubPageDialogCloseEvent.class)
                .subscribe(component::onCloseFansClubPage);
    }

    @Override
    public void unBindEvent() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
