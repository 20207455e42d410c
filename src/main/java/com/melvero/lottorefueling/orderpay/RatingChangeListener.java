/*
 * Keeps OilSucessActivity's star rating for the review as a string in starValue. It reads the
 * bar's progress, and any value of 1 or below is raised to 1 on the bar as well. Changes from any
 * other rating bar are ignored.
 */
package com.melvero.lottorefueling.orderpay;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final OilSucessActivity activity;

    RatingChangeListener(OilSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int step = 1;
        // The value comes from getProgress, not from the rating argument.
        int rat = ratingBar.getProgress();
        // 提交评论所需要的：星级
        if (ratingBar == activity.starBar) {
            // For example, progress 0 sets the bar to 1 and starValue to "1", while progress 4
            // gives "4".
            if (rat > step) {
                activity.starValue = String.valueOf(rat);
            } else {
                activity.starBar.setRating(step);
                activity.starValue = String.valueOf(step);
            }

        }
    }
}
