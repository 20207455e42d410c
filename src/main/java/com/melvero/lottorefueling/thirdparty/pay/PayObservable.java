/*
 * Broadcasts one event's arguments to every registered PayObserver, holding the observer list lock
 * for the whole loop.
 */
package com.melvero.lottorefueling.thirdparty.pay;

import android.database.Observable;

public class PayObservable extends Observable<PayObserver> {

    public void dispatch(Object... args) {
        synchronized (mObservers) {
            for (PayObserver observer : mObservers) {
                observer.onEvent(args);
            }
        }
    }

}
