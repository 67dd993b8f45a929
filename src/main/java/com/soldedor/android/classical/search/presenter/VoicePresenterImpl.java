/*
 * Fetches the hot search words over the network and passes them to the view. Each call first
 * cancels the request an earlier call left in mSubscription, so only the latest answer is
 * delivered.
 */
package com.soldedor.android.classical.search.presenter;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.HotWord;

import java.util.List;

import rx.Subscription;

public class VoicePresenterImpl implements VoicePresenter {
    private final VoicePresenter.View mView;
    private Subscription mSubscription;

    public VoicePresenterImpl(VoicePresenter.View view) {
        mView = view;
    }

    /**
     * A non-null list goes to setHotWord; no list or an error to setHotWordFail.
     */
    @Override
    public void getHotWord() {
        // Without this, two quick calls could both deliver a list, and the older one might arrive
        // last.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(mView.getCommandTransfer())
                .getHotWord(new CommandCallback<List<HotWord>>() {
                    @Override
                    public void onSuccess(List<HotWord> hotWords) {
                        // Only a null list fails; an empty list still goes to setHotWord.
                        if (hotWords == null) {
                            mView.setHotWordFail();
                        } else {
                            mView.setHotWord(hotWords);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.setHotWordFail();
                    }
                });
    }
}
