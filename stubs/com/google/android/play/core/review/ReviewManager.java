// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewManager). There is no
// Play Store here: a review flow is granted and "launched" by writing to the log under the tag
// "ReviewManager"; like the real one, it does not tell whether the user reviewed.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo());
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Log.i("ReviewManager", "review flow shown over " + activity.getClass().getName());
        source.setResult(null);
        return source.getTask();
    }
}
